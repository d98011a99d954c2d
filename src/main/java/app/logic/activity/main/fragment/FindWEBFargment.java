/*
 * Embedded browser page that loads the discover address from HttpConfig into a WebView and offers
 * back and forward buttons. initView sets up the web view and a QLWebViewClient that calls back
 * into this fragment to check URLs and report page start and finish, while a WebChromeClient feeds
 * the progress bar. isShowing follows whether the page is on screen, from resume and pause and
 * from menu visibility changes.
 */
package app.logic.activity.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.config.http.HttpConfig;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import org.ql.views.web.QLWebViewClient;

public class FindWEBFargment extends BaseFragment implements QLWebViewClient.onHandleCustomSchemeListener {
    private static final String PARAM = "param";
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    @Bind(R.id.left_img)
    ImageView left_img;
    @Bind(R.id.right_img)
    ImageView right_img;
    private QLWebViewClient webViewClient;

    /**
     * True after onResume or when shown, false after onPause or when hidden; read through
     * isShowing().
     */
    private boolean isShowing = false;

    public static FindWEBFargment newInstance(String param) {
        FindWEBFargment fragment = new FindWEBFargment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {
        progressBar.setBackgroundColor(Color.BLUE);
        webViewClient = new QLWebViewClient();
        // Registering this fragment makes the client route URL checks and page start and finish
        // events to the methods below.
        webViewClient.setOnHandleCustomSchemeListener(this);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(webViewClient);
        // Drops these named JavaScript bridges so page scripts cannot call objects exposed under
        // those names.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSaveFormData(false);
        // Pages loaded from file URLs may not read other files or other origins, while the WebView
        // itself may still open files.
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);

        webview.getSettings().setDatabaseEnabled(false);
        // 支持多窗口时，必须实现onCreateWindow()
        webview.getSettings().setSupportMultipleWindows(false);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowContentAccess(true);

        String url = HttpConfig.getFindUrl();
        // The start URL is loaded only if checkValidURL accepts it; a null URL loads nothing.
        if (checkValidURL(webview, url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public boolean onHandleCustomUrl(WebView webView,String url) {
        return false;
    }

    @Override
    public boolean checkValidURL(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("file:")) {
            return true;
        }
        if (url.startsWith("http")) {
            if (url.contains("javascript:") || url.contains("file://")) {
                return false;
            }
            return true;
        } else {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // A detached fragment or no app able to open the scheme ends up here and is only
                // printed; true is returned either way.
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_img, R.id.right_img})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // Each button moves only when history exists in that direction, so taps at either
                // end do nothing.
                if (webview.canGoBack())
                    webview.goBack();
                break;
            case R.id.right_img:
                if (webview.canGoForward())
                    webview.goForward();
                break;
        }
    }

    public boolean canGoBack() {
        // Returns true only when it actually went back, so a caller can tell whether a back step
        // was taken here.
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Fragment是否显示、隐藏
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // isShowing changes here only while the view exists; before that, onResume is what sets
        // it.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            if(menuVisible) {
                isShowing = true;
            }else{
                isShowing = false;
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void initData() {

    }



        @Override
        public int getLayoutId() {
            return R.layout.fragment_findweb;
        }


}
