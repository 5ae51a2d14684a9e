/*
 * Both the title bar and the WebView take their content from the starting Intent, one extra each,
 * and the activity keeps no other state.
 */
package com.bribeza.smap.Activtiy;

import android.webkit.WebView;

import com.bribeza.smap.R;
import com.bribeza.smap.Utils.TitleBarTools;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivtiy {

    @Override
    protected void contentView() {
        setContentView(R.layout.aty_web);
    }

    @Override
    protected void initView() {
        TitleBarTools.setTitler(getIntent().getStringExtra("title"), findViewById(R.id.title), this);
    }

    @Override
    protected void initData() {
        ((WebView) findViewById(R.id.aty_web_webview)).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initEvent() {

    }
}
