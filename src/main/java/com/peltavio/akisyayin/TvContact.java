package com.peltavio.akisyayin;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Contact screen: the contact address, which a tap opens in a mail app.
 */
public class TvContact extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView eposta = new TextView(this);
        eposta.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        eposta.setText(R.string.eposta);
        setContentView(eposta);
    }
}
