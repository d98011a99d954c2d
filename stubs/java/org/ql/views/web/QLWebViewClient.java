// Stand-in for the ql framework's web view client (org.ql.views.web.QLWebViewClient).
package org.ql.views.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes page start/finish to the listener and lets it vet every URL the page navigates to:
 * URLs failing checkValidURL are blocked, non-http(s) URLs go to onHandleCustomUrl and, but for file:, are
 * not loaded.
 */
public class QLWebViewClient extends WebViewClient {

    public interface onHandleCustomSchemeListener {
        boolean checkValidURL(WebView view, String url);

        /** Returns true when it handled the URL, so the web view does not load it. */
        boolean onHandleCustomUrl(WebView view, String url);

        void onPageStarted();

        void onPageFinished(WebView view, String url);
    }

    private onHandleCustomSchemeListener listener;

    public void setOnHandleCustomSchemeListener(onHandleCustomSchemeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener == null) {
            return false;
        }
        if (!listener.checkValidURL(view, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            // A web view shows no page of another scheme but file: (checkValidURL may have passed it on, e.g. to the dialler).
            return listener.onHandleCustomUrl(view, url) || !"file".equalsIgnoreCase(scheme);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    /**
     * True when url has exactly this scheme, host and port (a URL without a port uses its
     * scheme's default: 80 for http, 443 for https).
     */
    public static boolean crossDomainCheckPass(String url, String scheme, String host, int port) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String urlScheme = uri.getScheme();
        if (urlScheme == null || !urlScheme.equalsIgnoreCase(scheme) || !host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        int urlPort = uri.getPort();
        if (urlPort == -1) {
            urlPort = "https".equalsIgnoreCase(urlScheme) ? 443 : "http".equalsIgnoreCase(urlScheme) ? 80 : -1;
        }
        return urlPort == port;
    }
}
