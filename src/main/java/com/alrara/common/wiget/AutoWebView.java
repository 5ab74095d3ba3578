package com.alrara.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows an HTML fragment sized to the view's width.
 */
public class AutoWebView extends WebView {

    public AutoWebView(Context context) {
        super(context);
    }

    public AutoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wraps the fragment in a page whose width follows the view and whose images shrink to fit.
     */
    public void loadHtml(String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
