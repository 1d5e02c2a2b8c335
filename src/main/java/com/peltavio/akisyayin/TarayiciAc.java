package com.peltavio.akisyayin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser with the privacy policy page; links open inside it.
 */
public class TarayiciAc extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView tarayici = new WebView(this);
        tarayici.setWebViewClient(new WebViewClient());
        setContentView(tarayici);
        tarayici.loadUrl(getString(R.string.gizlilik_adresi));
    }
}
