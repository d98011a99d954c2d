/*
 * Loads one page, passed in the intent under kOPEN_URL, inside a WebView with a progress bar and a
 * title taken from the page. initView configures the view, then loads the URL only if
 * checkValidURL accepts it. When a page starts, the progress bar is shown; when it finishes, the
 * bar is hidden and the page title is copied. Both the back arrow and the Back key step back
 * through the history before closing the screen.
 */
package app.logic.activity.main.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.mmm.airpur.R;
import app.utils.common.Public;

import butterknife.Bind;
import butterknife.OnClick;

import org.ql.views.web.QLWebViewClient;

public class WebViewActivity extends BaseActivity implements QLWebViewClient.onHandleCustomSchemeListener {
    /**
     * Intent extra key for the URL to open; the key string is the same as the constant's name.
     */
    public static final String kOPEN_URL = "kOPEN_URL";

    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    @Bind(R.id.title_tv)
    TextView title_tv;

    private QLWebViewClient webViewClient;
    private String homeUrl;

    @Override
    public void initView() {
        progressBar.setBackgroundColor(Color.BLUE);
        webViewClient = new QLWebViewClient();
        webViewClient.setOnHandleCustomSchemeListener(this);
        // Feeds loading progress into the bar, while the bar's visibility is handled separately in
        // onPageStarted and onPageFinished.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(webViewClient);
        // Removes these named JavaScript interfaces from the view so that page scripts cannot
        // reach them.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSaveFormData(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setDatabaseEnabled(false);
        webview.getSettings().setSupportMultipleWindows(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowContentAccess(true);
        // A missing extra yields null, which checkValidURL rejects, leaving the view blank.
        homeUrl = getIntent().getStringExtra(kOPEN_URL);
        boolean pass = checkValidURL(webview, homeUrl);
        if (pass) {
            webview.loadUrl(homeUrl);
        }

    }

    @OnClick({R.id.ivBack})
    public void onClickbtn(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back navigates within the page history first and closes the screen only once
                // there is nothing left to go back to.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_webview;
    }


    @Override
    public boolean checkValidURL(WebView view, String url) {

        boolean ret = false;
        if (url == null) return ret;
        if (url.startsWith("file:")) return true;

        boolean crossDomainCN = QLWebViewClient.crossDomainCheckPass(url,
                "https", "api.device.example", 443);
        // The host follows the app language: "en" and "hk" each pick their own host, and any other
        // value, for example "zh", falls back to the third.
        String domain = (Public.getLanguage().equals("en") ? "www.store.example" :
                (Public.getLanguage().equals("hk") ? "hk.store.example" : "cn.store.example"));
        boolean crossDomainEN = QLWebViewClient.crossDomainCheckPass(url,
                "https", domain, 443);
        boolean dangerousJS = (url.contains("javascript:") || url.contains("file://"));

        if (!dangerousJS && (crossDomainCN || crossDomainEN)) {
            ret = true;
        }

        return ret;
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        String title = view.getTitle();
        // Keeps the previous title when the page has none.
        if (!TextUtils.isEmpty(title)) {

            title_tv.setText(title);
        }

    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back in the history when it can and consumes the key; otherwise the screen is
        // finished and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onHandleCustomUrl(WebView webView, String url) {
        return false;
    }
}
