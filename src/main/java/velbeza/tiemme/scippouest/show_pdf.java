/*
 * Loads the URL from the "lien" extra into a WebView with JavaScript and built-in zoom controls
 * on; the WebViewClient keeps the page and any links it follows inside this screen. show_video
 * opens its URL the same way.
 */
package velbeza.tiemme.scippouest;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the document at the "lien" extra in a WebView.
 */
public class show_pdf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("lien"));
    }
}
