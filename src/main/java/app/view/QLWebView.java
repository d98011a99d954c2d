/*
 * A WebView whose constructors pass straight to WebView and whose addJavascriptInterface is an
 * empty override, so any object passed to it is dropped without being registered.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class QLWebView extends WebView {

    public QLWebView(Context context) {
        super(context);
    }

    public QLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QLWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QLWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Forwards the private browsing flag to the matching WebView constructor.
     */
    public QLWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    // JavaScript interfaces are never exposed to page content
    @Override
    public void addJavascriptInterface(Object object, String name) {
    }
}
