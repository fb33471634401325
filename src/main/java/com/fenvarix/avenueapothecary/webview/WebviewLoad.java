/*
 * Shows a web page under the app header: the starting intent's "title" extra labels the header,
 * and its "url" extra is loaded into a WebView with JavaScript on.
 */
package com.fenvarix.avenueapothecary.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

public class WebviewLoad extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_load);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, title);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
