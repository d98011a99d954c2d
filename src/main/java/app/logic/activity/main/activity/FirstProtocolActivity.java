/*
 * Shows a bundled agreement page and a legal notice before first use, and records the user's
 * acceptance. initView loads an htm asset chosen by language and restricts the web view settings.
 * It also turns one marked span of the notice text into a link that opens UIHelper.toYSZC_YHXY.
 * checkValidURL decides which URLs the web view client lets through. Agreeing clears the
 * FirstLaunch flag and moves on to the screen chosen by the type extra; disagreeing just closes
 * the screen.
 */
package app.logic.activity.main.activity;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.mmm.airpur.R;
import app.utils.common.Public;
import app.utils.helpers.SharepreferencesUtils;
import app.view.QLWebView;

import butterknife.Bind;
import butterknife.OnClick;

import org.ql.views.web.QLWebViewClient;

public class FirstProtocolActivity extends BaseActivity implements QLWebViewClient.onHandleCustomSchemeListener {

    public static final String TYPE = "type";

    @Bind(R.id.webview)
    QLWebView webView;

    @Bind(R.id.text_tv)
    TextView text_tv;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    /**
     * Taken from the type intent extra: after agreeing, 1 leads to phone login, 2 to registration,
     * and any other value to home.
     */
    private int type = 0;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_firstprotocol;
    }

    @Override
    public void initView() {
        type = getIntentInteger("type");
        // Language en or hk picks its own htm file; any other language falls back to the cn file.
        String url = "file:android_asset/" + (Public.getLanguage().equals("en") ? "yszc_yhxk_en.htm" : Public.getLanguage().equals("hk") ? "yszc_yhxk_hk.htm" : "yszc_yhxk_cn.htm");
        webViewClient = new QLWebViewClient();
        webViewClient.setOnHandleCustomSchemeListener(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // These named JavaScript interfaces are removed, and file access, form saving, databases
        // and extra windows are turned off; JavaScript itself stays on for the loaded page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.loadUrl(url);

        String allText = getString(R.string.legal_notice_text);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(allText);

        int start;
        int end;
        // For en, the link runs from the first to the last apostrophe, inclusive; otherwise from
        // the first 《 to the first 》, inclusive. Example: with 《 at index 5 and 》 at 12, end
        // becomes 13, so the span covers indices 5 through 12.
        if (TextUtils.equals(Public.getLanguage(),"en")) {
            start = allText.indexOf("'");
            end = allText.lastIndexOf("'") + 1;
        } else {
            start = allText.indexOf("《");
            end = allText.indexOf("》") + 1;
        }
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toLicence();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.lego_txt_blue));
                ds.setUnderlineText(false);
            }
        }, start, end, 0);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps on the text.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        text_tv.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        //点击文本后text部分背景色
        text_tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }



    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @OnClick({R.id.agree_btn, R.id.disagree_btn})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.agree_btn:
                // The flag is saved before navigating, so it is cleared whichever screen follows.
                SharepreferencesUtils.getShareInstance(this).putBoolean("FirstLaunch", false);
                if (type == 1){
                    UIHelper.toLoginPhoneActivity(this);
                }else if (type == 2){
                    UIHelper.toRegisterActivity(this);
                }else {
                    UIHelper.toHomeActivity(this);
                }
                finish();
                break;
            case R.id.disagree_btn:
                finish();
                break;
        }
    }

    /**
     * Returns false for every URL without acting on it.
     */
    @Override
    public boolean onHandleCustomUrl(WebView view, String url) {
        return false;
    }
    private QLWebViewClient webViewClient;

    @Override
    public boolean checkValidURL(WebView view, String url) {
        if (url == null) {
            return false;
        }
        boolean bValidURL = false;
        if (url.startsWith("file:")) {
            return true;
        }
        boolean preCheckPass = false;

        preCheckPass = QLWebViewClient.crossDomainCheckPass(url, "https", "3m.iotsdk.com", 443);
        if (!preCheckPass){
            preCheckPass = QLWebViewClient.crossDomainCheckPass(url, "https", Public.getLanguage().equals("en") ? "www.3m.com" : Public.getLanguage().equals("hk") ? "www.3m.com.hk" : "www.3m.com.cn", 443);
            if (!preCheckPass){
                return false;
            }
        }

        //Another check:
        if (url.contains("javascript:")) {
            return false;
        }
        if (url.contains("file://")) {
            return false;
        }
        bValidURL = true;
        return bValidURL;
    }

    /**
     * The progress bar appears when a page starts and hides when it finishes; onProgressChanged
     * fills it in between.
     */
    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    public void toLicence() {
        UIHelper.toYSZC_YHXY(this);
    }

}
