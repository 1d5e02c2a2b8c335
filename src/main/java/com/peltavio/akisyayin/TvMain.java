/*
 * Shows the main menu as a grid of eight fixed entries and turns a tap into an action chosen only
 * by the tapped position: opening another screen with extras, sharing, or opening the store
 * listing. On creation it also loads a banner ad. When no network is active or connecting, it
 * shows a dialog whose only button ends the process. The back key is intercepted so that a dialog
 * asks before leaving, and that dialog's second button opens the store listing instead.
 */
package com.peltavio.akisyayin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peltavio.akisyayin.Adapter.TvKategoriAdapter;
import com.peltavio.akisyayin.Model.TvKategoriModel;

import java.util.ArrayList;
import java.util.List;

public class TvMain extends Activity {

    /**
     * Menu entries in display order; each entry's grid position is its index here, and the click
     * handler depends on that order, so inserting or reordering entries changes which action a
     * tile triggers.
     */
    List<TvKategoriModel> tv_model = new ArrayList<TvKategoriModel>();
    String katagori;
    int deneme = 0;
    GridView tv_listesi;
    ProgressDialog pdia;

    private AdView mAdView;
    private InterstitialAd mInterstitial;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before reklamGoster and findViewById run, since both look up
        // views in it.
        setContentView(R.layout.main_activity);
        reklamGoster();
        tv_listesi = (GridView) findViewById(R.id.tv_listesi);

        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "0", "YAYINDAN KALDIR"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "1", "TÜM KANALLAR"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "2", "KATEGORİLER"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "3", "FAVORİLER"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "4", "İLETİŞİM"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "5", "PAYLAŞ"));
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "6", "OY VER"));
        // This entry's id string is "8" but it sits at position 7, because the ids skip 7; the
        // click handler checks positions, so this tile opens TarayiciAc.
        tv_model.add(new TvKategoriModel("http://www.tv-icons.example/wp-content/tvicon.png", "8", "GİZLİLİK"));
        tv_listesi.setAdapter(new TvKategoriAdapter(this, tv_model));
        tv_listesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the position in tv_model, not the entry's id string or the long id
                // argument.
                if (position == 1) {
                    Intent tv_main = new Intent(TvMain.this, TvListesi.class);
                    // All channels and favorites both open TvListesi with kategoriid "0"; only the
                    // favoriler extra differs, "0" here and "1" for position 3.
                    tv_main.putExtra("kategoriid", "0");
                    tv_main.putExtra("favoriler", "0");
                    startActivity(tv_main);
                } else if (position == 2) {
                    Intent tv_kat = new Intent(TvMain.this, TvKategori.class);
                    startActivity(tv_kat);
                } else if (position == 3) {
                    Intent tv_fav = new Intent(TvMain.this, TvListesi.class);
                    tv_fav.putExtra("kategoriid", "0");
                    tv_fav.putExtra("favoriler", "1");
                    startActivity(tv_fav);
                }else if(position == 4){
                    Intent tv_main = new Intent(TvMain.this, TvContact.class);
                    startActivity(tv_main);
                }else if (position == 5) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text is the app name, two spaces, then the web store address
                    // built from this package name.
                    String shareBody = getString(R.string.app_name)+ " ";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            shareBody + " "
                                    + Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareForSelect)));
                } else if (position == 6) {
                    // The market: scheme is tried first; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the web address is opened
                    // instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                } else if (position == 7) {
                    Intent tv_main = new Intent(TvMain.this, TarayiciAc.class);
                    startActivity(tv_main);
                } else if (position == 0) {
                    Intent tv_main = new Intent(TvMain.this, TvYayindanKaldir.class);
                    startActivity(tv_main);
                }
            }
        });
        //InternetBagla
        if (!isOnline()) {

            // Reached only when isOnline reports no active or connecting network; when online,
            // onCreate ends with the menu already usable.
            AlertDialog alertDialog = new AlertDialog.Builder(TvMain.this).create();

            alertDialog.setTitle("Bağlantı Hatası");

            alertDialog.setMessage("Lütfen internet bağlantınızı kontrol edin.");

            alertDialog.setIcon(R.drawable.close);

            // The only button shows a short toast and then ends the whole process with
            // System.exit(0), not just this activity.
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
     * Returns true for the back key so the activity is not closed directly and the dialog decides
     * instead; every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.app_name));
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setMessage(R.string.cikis);
            alert.setPositiveButton("Evet",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });
            // This button opens the store listing rather than cancelling, trying the market:
            // scheme first and falling back to the web address when no app can handle it.
            alert.setNegativeButton("Oyla", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    final String appName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                + appName)));
                    }
                }
            });
            alert.show();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true when an active network exists and is connected or still connecting;
     * getActiveNetworkInfo gives null when there is none, which yields false.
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

    /**
     * Loads a banner into the adView from the layout with a default request; it must run after
     * setContentView, or findViewById returns null and loadAd throws.
     */
    public void reklamGoster() {
        //ADMOB
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }
}
