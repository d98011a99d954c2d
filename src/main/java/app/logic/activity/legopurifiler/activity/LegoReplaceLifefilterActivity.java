/*
 * Shows a single drawable in a photo view whose height is set from the screen width, with a back
 * button that closes the screen.
 */
package app.logic.activity.legopurifiler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.common.device.ScreenUtils;

import org.canson.view.photoview.PhotoView;

public class LegoReplaceLifefilterActivity extends BaseActivity {
    @Bind(R.id.photo_img)
    PhotoView photo_img;
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_replace_lifefilter;
    }

    @Override
    public void initView() {
        photo_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo_img.setImageResource(R.drawable.lego_lifefilter_replace);
        // The height is 2.6 times the screen width; for example, a screen 1080 px wide gives 2808
        // px, and the image is fitted and centred inside that box. The cast requires the view's
        // parent to be a LinearLayout.
        int width = ScreenUtils.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo_img.getLayoutParams();
        layoutParams.height = (int) (2.6*width);
        photo_img.setLayoutParams(layoutParams);
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }


    @OnClick(R.id.ivBack)
    public void onClickBtn(View view){
        // Only the back id is bound to this handler, and any other id falls through and does
        // nothing.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

}
