/*
 * Robolectric tests that walk from the TvMain menu into channel lists, checking the names each
 * list shows, the favourite toggle and the extras a tap hands to TvPlay. The static helpers are
 * shared with TvMainTest: tikla taps a grid cell and returns the intent it started, ac checks that
 * intent's target and builds that screen, and kanallar reads the grid's labels. Menu position 1
 * opens all channels, 2 the categories and 3 the favourites.
 */
package com.peltavio.akisyayin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TvListesiTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh TvMain.
     */
    TvMain main = Robolectric.buildActivity(TvMain.class).setup().get();

    /** Taps an entry of the screen's grid and returns the intent that it starts. */
    static Intent tikla(Activity ekran, int position) {
        ((GridView) ekran.findViewById(R.id.tv_listesi)).performItemClick(null, position, position);
        // The started intent is only recorded by the shadow and taken off its queue; the caller
        // decides whether to build the next screen from it.
        return shadowOf(ekran).getNextStartedActivity();
    }

    static <T extends Activity> T ac(Class<T> ekran, Intent intent) {
        // Fails early when a tap starts a different screen than the one expected.
        assertEquals(ekran.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ekran, intent).setup().get();
    }

    /**
     * Labels come from each model's toString, i.e. the name the cell shows.
     */
    static List<String> kanallar(Activity liste) {
        GridView grid = (GridView) liste.findViewById(R.id.tv_listesi);
        List<String> adlar = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            adlar.add(grid.getItemAtPosition(i).toString());
        }
        return adlar;
    }

    @Test
    public void allChannelsListed() {
        // Entry 1 sends kategoriid "0", so every channel is listed in the data file's order.
        assertEquals(List.of("Örnek Haber", "Örnek Ekonomi", "Örnek Belgesel"), kanallar(ac(TvListesi.class, tikla(main, 1))));
    }

    @Test
    public void categoryListsOnlyItsChannels() {
        // Entry 2 opens the category grid; its cell 1, BELGESEL, must send favourites "0" and list
        // only the documentary channel.
        TvKategori kategori = ac(TvKategori.class, tikla(main, 2));
        assertEquals(List.of("HABER", "BELGESEL"), kanallar(kategori));
        Intent belgesel = tikla(kategori, 1);
        assertEquals("0", belgesel.getStringExtra("favoriler"));
        assertEquals(List.of("Örnek Belgesel"), kanallar(ac(TvListesi.class, belgesel)));
    }

    @Test
    public void longPressTogglesFavourite() {
        TvListesi tum = ac(TvListesi.class, tikla(main, 1));
        GridView grid = (GridView) tum.findViewById(R.id.tv_listesi);
        // Calls the listener directly on position 1, Örnek Ekonomi; the listener ignores the view,
        // so null is enough.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals("Favorilere eklendi", ShadowToast.getTextOfLatestToast());
        // The preference is stored for the whole app, so a newly built favourites list (entry 3)
        // sees the channel just added.
        assertEquals(List.of("Örnek Ekonomi"), kanallar(ac(TvListesi.class, tikla(main, 3))));
        // A second long press on the same channel removes it, leaving the favourites list empty.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals("Favorilerden çıkarıldı", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), kanallar(ac(TvListesi.class, tikla(main, 3))));
    }

    @Test
    public void tappedChannelStartsTvPlayWithItsFields() {
        // Taps cell 2 of the full list, Örnek Belgesel, and checks every field of KANAL_ALANLARI.
        Intent oynat = tikla(ac(TvListesi.class, tikla(main, 1)), 2);
        assertEquals(TvPlay.class.getName(), oynat.getComponent().getClassName());
        assertEquals("3", oynat.getStringExtra("id"));
        assertEquals("Örnek Belgesel", oynat.getStringExtra("KanalAdi"));
        // ServerUrl and StaticText pass through as the comma-separated text stored in the data;
        // TvListesi does not split them.
        assertEquals("http://sayfa.example.com/belgesel, http://yedek.example.com/belgesel", oynat.getStringExtra("ServerUrl"));
        // Fields that are empty or missing in the data arrive as empty strings, not null.
        assertEquals("", oynat.getStringExtra("UserAgent"));
        assertEquals("", oynat.getStringExtra("Headers"));
        assertEquals("source: '([^']+)', token=([a-z0-9]+)", oynat.getStringExtra("PatternText"));
        assertEquals(" , http://yedek.example.com/canli/", oynat.getStringExtra("StaticText"));
    }
}
