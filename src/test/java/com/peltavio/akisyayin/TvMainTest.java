/*
 * Robolectric tests of TvMain's eight-entry menu, the banner request, the back-key exit dialog and
 * the offline dialog. The assertions fix the positions: 0 TvYayindanKaldir, 1 all channels, 2
 * categories, 3 favourites, 4 contact, 5 share, 6 rate, 7 privacy. Taps go through
 * TvListesiTest.tikla, so each check inspects the next started intent, and fixed screens are then
 * built with TvListesiTest.ac.
 */
package com.peltavio.akisyayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TvMainTest {

    /**
     * The http store address that the share text ends with and that rating falls back to.
     */
    static final String MAGAZA = "http://play.google.com/store/apps/details?id=com.peltavio.akisyayin";

    /**
     * Rebuilt for each test, so dialogs and started intents of one test don't reach the next
     * through this activity.
     */
    TvMain main = Robolectric.buildActivity(TvMain.class).setup().get();

    Intent tikla(int position) {
        return TvListesiTest.tikla(main, position);
    }

    @Test
    public void menuShowsEightEntriesAndLoadsBanner() {
        GridView grid = (GridView) main.findViewById(R.id.tv_listesi);
        // Cell 7 is the last one, GİZLİLİK, which opens the privacy page.
        assertEquals(8, grid.getCount());
        assertEquals("GİZLİLİK", grid.getItemAtPosition(7).toString());
        // The AdView stub only keeps the last request, so a non-null request shows TvMain called
        // loadAd.
        assertNotNull(((AdView) main.findViewById(R.id.adView)).request);
    }

    @Test
    public void channelEntriesOpenTheirLists() {
        // Entry 1 must send both kategoriid and favoriler as "0", the all-channels case of
        // TvListesi.
        Intent tum = tikla(1);
        assertEquals(TvListesi.class.getName(), tum.getComponent().getClassName());
        assertEquals("0", tum.getStringExtra("kategoriid"));
        assertEquals("0", tum.getStringExtra("favoriler"));
        // Entry 3 differs only by favoriler "1".
        assertEquals("1", tikla(3).getStringExtra("favoriler"));
        assertEquals(TvKategori.class.getName(), tikla(2).getComponent().getClassName());
    }

    static View icerik(Activity activity) {
        // These screens set one view as their content, so it is the first child of
        // android.R.id.content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void fixedScreensOpen() {
        TextView eposta = (TextView) icerik(TvListesiTest.ac(TvContact.class, tikla(4)));
        assertEquals("iletisim@peltavio.example.com", eposta.getText().toString());
        // One URL span shows the e-mail auto-link found the address.
        assertEquals(1, eposta.getUrls().length);
        WebView tarayici = (WebView) icerik(TvListesiTest.ac(TarayiciAc.class, tikla(7)));
        assertEquals("http://www.peltavio.example.com/gizlilik.html", shadowOf(tarayici).getLastLoadedUrl());
        TextView metin = (TextView) icerik(TvListesiTest.ac(TvYayindanKaldir.class, tikla(0)));
        assertTrue(metin.getText().toString().contains("hak sahibi"));
    }

    @Test
    public void shareStartsChooserWithAppNameAndStoreLink() {
        Intent secici = tikla(5);
        // Share wraps the send intent in a chooser; the inner intent travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        assertEquals("Paylaşmak için seçin", secici.getStringExtra(Intent.EXTRA_TITLE));
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Akış Yayın", paylas.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(paylas.getStringExtra(Intent.EXTRA_TEXT).startsWith("Akış Yayın"));
        assertTrue(paylas.getStringExtra(Intent.EXTRA_TEXT).endsWith(MAGAZA));
    }

    @Test
    public void rateOpensMarketElseHttpStore() {
        // By default Robolectric does not check that a started intent resolves, so the market:
        // link is recorded as started.
        assertEquals("market://details?id=com.peltavio.akisyayin", tikla(6).getDataString());
        magazaYalnizcaHttp();
        // Once market: links fail to resolve, rating falls back to the http store link.
        assertEquals(MAGAZA, tikla(6).getDataString());
    }

    /** Only the http store link resolves; a market: link throws ActivityNotFoundException. */
    void magazaYalnizcaHttp() {
        // checkActivities makes startActivity throw for an intent that no registered activity
        // handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo tarayici = new ResolveInfo();
        tarayici.activityInfo = new ActivityInfo();
        tarayici.activityInfo.packageName = "tarayici";
        tarayici.activityInfo.name = "Tarayici";
        // Registers a browser for exactly this VIEW intent, so only the http link resolves.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MAGAZA)), tarayici);
    }

    @Test
    public void backAsksBeforeExitAndRates() {
        // onKeyDown must return true: back is consumed and a dialog is shown instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog cikis = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uygulamadan çıkmak istiyor musunuz?", shadowOf(cikis).getMessage().toString());
        magazaYalnizcaHttp();
        // The negative button rates the app; with market: blocked it starts the http link, and
        // TvMain keeps running.
        cikis.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper is
        // idled before results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAGAZA, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A new dialog comes with each back press; its positive button finishes TvMain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsConnectionError() {
        ConnectivityManager baglanti = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state, which both TvMain and TvYayindanKaldir check
        // while being set up.
        shadowOf(baglanti).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TvMain.class).setup();
        assertEquals("Bağlantı Hatası", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clears the recorded dialogs, so the next check can only see the dialog of
        // TvYayindanKaldir.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(TvYayindanKaldir.class).setup();
        assertEquals("Bağlantı Hatası", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
