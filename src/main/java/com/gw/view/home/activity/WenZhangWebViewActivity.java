/*
 * Shows a web page from the "articleUrl" extra with JavaScript on, titling the toolbar by the
 * "type" extra. The progress bar is hidden once the page finishes, and onDestroy deletes all
 * WebStorage data before the activity goes.
 */
package com.gw.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gw.curedepressivemom.R;
import com.gw.view.BaseActivity;

public class WenZhangWebViewActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenzhang_nitification_webview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.notification);
        initWebID();
        Intent intent = getIntent();
        String url = intent.getStringExtra("articleUrl");
        int intExtra = intent.getIntExtra("type", 1);
        // Types 1, 2 and 3 pick one of three titles; any other value leaves setupBackAsUp
        // uncalled.
        if (intExtra == 1) {
            setupBackAsUp("文章阅读", getResources().getColor(R.color.main_clolr));
        } else if (intExtra == 2) {
            setupBackAsUp("补助说明", getResources().getColor(R.color.main_clolr));
        } else if (intExtra == 3) {
            setupBackAsUp("权限开启说明", getResources().getColor(R.color.main_clolr));
        }
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);     // 加载页面

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar after the first finished page, and nothing here shows it again for
                // later navigations.
                progressbar.setVisibility(View.GONE);


            }
        });


    }

    private void initWebID() {
        webView = (WebView) findViewById(R.id.notification);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

    }

    @Override
    protected void onDestroy() {
        // Clears the JavaScript storage APIs' data for every origin, not only this page's.
        WebStorage.getInstance().deleteAllData();
        super.onDestroy();

    }
}
