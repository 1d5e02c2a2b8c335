/*
 * Shows a fixed layout and checks connectivity at creation; without an active or connecting
 * network, it shows a dialog whose only button ends the whole process.
 */
package com.peltavio.akisyayin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class TvYayindanKaldir extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yayindankaldir);

        //InternetBagla
        if (!isOnline()) {
            // The dialog appears over the layout that is already set; its button calls
            // System.exit(0), which closes every screen of the app, not just this one.
            AlertDialog alertDialog = new AlertDialog.Builder(TvYayindanKaldir.this).create();

            alertDialog.setTitle("Bağlantı Hatası");

            alertDialog.setMessage("Lütfen internet bağlantınızı kontrol edin.");

            alertDialog.setIcon(R.drawable.close);

            alertDialog.setButton("TAMAM", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(getApplicationContext(),
                            "Uygulama kapatılıyor...", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }

            });

            alertDialog.show();
        }


    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
