package cn.seldarix.operator.ui.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.ui.base.BaseActivity;

/**
 * Shows the web page given by the PREF_WEB_URL extra, with the PREF_WEB_TITLE extra as the app
 * bar title.
 */
public class H5WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_h5_web_view;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return getIntent().getStringExtra(HawkUtils.PREF_WEB_TITLE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView = (WebView) findViewById(R.id.webView);
        // Links on the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(HawkUtils.PREF_WEB_URL));
    }
}
