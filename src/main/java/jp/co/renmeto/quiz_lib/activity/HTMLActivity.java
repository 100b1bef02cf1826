/*
 * Shows a web page inside the common activity layout with a banner. onCreate reads a title and URL
 * from the launching intent's extras, then sets the navigation bar and title and finds the
 * WebView. It then runs the beforeLoad hook and loads the URL with JavaScript enabled. Subclasses
 * can override beforeLoad and use getWebView to adjust the view before loading.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.style.QKStyle;

@SuppressLint("SetJavaScriptEnabled")
public class HTMLActivity extends CommonActivity {

    private WebView mWebView;

    @Override
    protected void setObjectsOnCreate() {

    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.qk_html;
    }

    @Override
    protected QKStyle getQKStyle() {
        return null;
    }

    /**
     * Runs after the WebView is found and before loadUrl, and is empty here.
     */
    protected void beforeLoad() {
    }

    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Intent intent = getIntent();
        // Without an intent, the title, view lookup and load are all skipped, and mWebView stays
        // null.
        if (intent == null) {
            return;
        }
        final String titleName = intent.getStringExtra("jp.co.renmeto.quiz_lib.title_name");
        final String url = intent.getStringExtra("jp.co.renmeto.quiz_lib.url");
        setNavigationBarForTop(false, false, false);
        setTitle(titleName);
        mWebView = (WebView) findViewById(R.id.qk_html);
        beforeLoad();
        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }
}
