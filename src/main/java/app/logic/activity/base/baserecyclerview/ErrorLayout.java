/*
 * Overlay that shows one of four list states, inside a layout inflated from view_load_error:
 * loading, load error, no data or hidden. setErrorType records the state and updates the image,
 * text and visibility. The overridden setVisibility resets the recorded state to HIDE_LAYOUT
 * whenever the view becomes GONE. The button retries only while clicks are enabled: it switches to
 * loading and forwards the click to the listener set through setOnLayoutClickListener.
 */
package app.logic.activity.base.baserecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.xpg.common.useful.NetworkUtils;

public class ErrorLayout extends LinearLayout {

    private final Context context;
    /**
     * 加载中
     */
    public final static int NETWORK_LOADING = 0x02;
    /**
     * 加载错误
     */
    public final static int NETWORK_ERROR = 0x01;
    /**
     * 加载完成、结束
     */
    public final static int HIDE_LAYOUT = 0x04;
    /**
     * 无数据
     */
    public final static int NODATA = 0x03;

    private ImageView img;
    private Button btn;
    private TextView tv, tvNet;
    /**
     * Starts at 0, which matches none of the constants, so isLoading and isLoadError are false
     * until setErrorType is first called.
     */
    private int mErrorState;
    private View.OnClickListener listener;
    private String strNoDataContent = "";
    /**
     * Cleared while loading so repeated taps cannot start another retry; the error and no-data
     * states enable it again.
     */
    private boolean clickEnable = true;

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ErrorLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.view_load_error, null);
        img = (ImageView) view.findViewById(R.id.img_error_layout);
        btn = (Button) view.findViewById(R.id.btn_error_layout);
        tv = (TextView) view.findViewById(R.id.tv_error_layout);
        tvNet = (TextView) view.findViewById(R.id.tv_status);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable) {
                    setErrorType(ErrorLayout.NETWORK_LOADING);
                    if (listener != null)
                        listener.onClick(v);
                }
            }
        });

        addView(view);
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        this.setVisibility(View.GONE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    /**
     * 加载出错
     */
    public boolean isLoadError() {
        return mErrorState == NETWORK_ERROR;
    }

    /**
     * 加载中
     */
    public boolean isLoading() {
        return mErrorState == NETWORK_LOADING;
    }

    public void setErrorType(int i) {
        // Values other than the four constants are ignored.
        switch (i) {
            case NETWORK_LOADING:
                // Loading only records the state and blocks the button; the image, text and
                // visibility stay as they were.
                mErrorState = NETWORK_LOADING;
                clickEnable = false;
                break;
            case NETWORK_ERROR:
                mErrorState = NETWORK_ERROR;
                // The message and image depend on whether a network connection is present at the
                // moment the error is shown.
                if (NetworkUtils.isNetworkConnected(context)) {
                    tv.setText("点击重新加载");
                    img.setImageResource(R.drawable.nodata_logo);
                    tvNet.setVisibility(View.GONE);
                } else {
                    tv.setText("未连接网络");
                    img.setImageResource(R.drawable.no_network_logo);
                    tvNet.setVisibility(View.VISIBLE);
                }
                clickEnable = true;
                this.setVisibility(View.VISIBLE);
                break;
            case NODATA:
                mErrorState = NODATA;
                img.setImageResource(R.drawable.nodata_logo);
                setTvNoDataContent();
                tvNet.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
            case HIDE_LAYOUT:
                // The state becomes HIDE_LAYOUT through the setVisibility override.
                this.setVisibility(View.GONE);
                break;
        }
    }

    public void setNoDataContent(String noDataContent) {
        strNoDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setTvNoDataContent() {
        // strNoDataContent must not be null, since equals is called on it; an empty string selects
        // the default text.
        if (!strNoDataContent.equals(""))
            tv.setText(strNoDataContent);
        else
            tv.setText("没有数据");
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps the recorded state in step when the view is hidden by any caller, including
        // dismiss.
        if (visibility == View.GONE)
            mErrorState = HIDE_LAYOUT;
        super.setVisibility(visibility);
    }
}
