package app.logic.activity.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.mmm.airpur.R;

import org.ql.activity.customtitle.ActActivity;
import org.ql.views.web.QLWebViewClient;

public class AdsActivity extends ActActivity implements QLWebViewClient.onHandleCustomSchemeListener {

    /**
     * Intent extra keys read in onCreate: kOPEN_URL names the page to load and kWEB_TITLE an
     * optional screen title.
     */
    public static final String kOPEN_URL = "kOPEN_URL";
    public static final String kWEB_TITLE = "kWEB_TITLE";

    private WebView webview;
    private String homeUrl;
    private QLWebViewClient webViewClient;
    private String titleString;

    /**
     * Start Advertise Web View
     *
     * @param context    Context.
     * @param url        Open Url
     * @param webtitle   Web Title
     */
    public static void startAdWebView(Context context, String url, String webtitle) {
        if (context == null || url == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }

        /** Start External WebView */
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ads);
        webview = (WebView) findViewById(R.id.ads_webview);
        webViewClient = new QLWebViewClient();
        // With this activity registered as listener, the client routes url checks and
        // custom-scheme handling back to the overrides below.
        webViewClient.setOnHandleCustomSchemeListener(this);
        webview.setWebViewClient(webViewClient);
        titleString = getIntent().getStringExtra(kWEB_TITLE);

        // Removes these named JavaScript bridges from the WebView before any page loads.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSaveFormData(false);

        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);

        webview.getSettings().setDatabaseEnabled(false);

        webview.getSettings().setSupportMultipleWindows(false);

        homeUrl = getIntent().getStringExtra(kOPEN_URL);
        // When the check fails, nothing loads and the WebView stays blank with no message.
        if (checkValidURL(webview, homeUrl)) {
            webview.loadUrl(homeUrl);
        }

        if (titleString != null){
            setTitle(titleString);
        }
    }

    @Override
    public boolean checkValidURL(WebView view, String url) {
        if (url == null) return false;

        // A missing hit-test result rejects the url before the domain check runs.
        if (view.getHitTestResult() == null) {
            return false;
        }

        // Requires https, the given host and port 443, as decided by QLWebViewClient.
        boolean crossDomainresult = QLWebViewClient.crossDomainCheckPass(url, "https", "ads.vendor.example", 443);

        // This is a substring test, so "javascript:" anywhere in the url, even inside a query
        // string, rejects it.
        boolean result = url.contains("javascript:") == false && url.contains("file://") == false;

        return result && crossDomainresult;
    }

    @Override
    public boolean onHandleCustomUrl(WebView webview, String url) {
        return false;
    }

    @Override
    public void finish() {
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished(WebView webview, String url) {

    }
}
