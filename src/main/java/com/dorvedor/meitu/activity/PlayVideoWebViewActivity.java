/*
 * Opens a web page in an in-app WebView with JavaScript turned on. The start methods put the
 * address into the "url" extra, and onCreate loads whatever that extra holds.
 */
package com.dorvedor.meitu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvedor.meitu.R;

/**
 * 直播网页
 */
public class PlayVideoWebViewActivity extends AppCompatActivity {
    // 四个直播分类共用的页面，不带 gid
    private static final String LIVE_URL = "http://hd.huya.com/liveoperation/?promoter=huya_app_213";
    private static final String EXTRA_URL = "url";

    public static void start(Context context) {
        // Opens the shared live page, the one used when no other address is given.
        start(context, LIVE_URL);
    }

    /**
     * Any caller can pass its own page; onCreate reads it back under EXTRA_URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayVideoWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_web_view);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
