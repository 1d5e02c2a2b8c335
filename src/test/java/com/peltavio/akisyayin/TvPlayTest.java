/*
 * Robolectric tests of how TvPlay picks and falls back between stream sources, run against the
 * VideoView stub, which only records the URI, headers and start. Direct URLs are checked as soon
 * as setup returns. Page-scraping cases start a local HttpServer, wait in bekle for the page's
 * answer, then check the URI built from the match and static prefix, the headers sent and the move
 * to the next comma-separated server. Player failures are simulated by calling the stored error
 * listener; total failure shows HATA and a toast.
 */
package com.peltavio.akisyayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class TvPlayTest {

    /**
     * The empty view's text after the last source fails; bekle also stops waiting on it.
     */
    static final String HATA = "Hata oluştu. En kısa sürede çözülecektir.";

    /**
     * Written on the server's thread and read by the test, hence a concurrent map; a header that
     * was not sent is stored as "null" by String.valueOf.
     */
    Map<String, String> gelenBasliklar = new ConcurrentHashMap<String, String>();
    HttpServer sunucu;
    String adres;
    TvPlay play;
    VideoView video;

    /** Serves /sayfa with a stream path after "token=", /bos without one, and 404 elsewhere. */
    void sunucuAc() throws Exception {
        // Port 0 lets the system choose a free port; adres is built from the one chosen.
        sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sunucu.createContext("/", exchange -> {
            String yol = exchange.getRequestURI().getPath();
            gelenBasliklar.put("User-Agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            gelenBasliklar.put("Referer", String.valueOf(exchange.getRequestHeaders().getFirst("Referer")));
            // For /sayfa, token=([^;]+) captures abc\/canli.m3u8; the assertions expect
            // abc/canli.m3u8, so the escaped slash must be undone.
            byte[] sayfa = (yol.equals("/sayfa") ? "oynat(token=abc\\/canli.m3u8;)" : "yayin yok").getBytes(StandardCharsets.UTF_8);
            // Only /yok answers 404; every other path, /bos and /canli.m3u8 included, answers 200
            // with the no-stream text.
            exchange.sendResponseHeaders(yol.equals("/yok") ? 404 : 200, sayfa.length);
            exchange.getResponseBody().write(sayfa);
            exchange.close();
        });
        sunucu.start();
        adres = "http://127.0.0.1:" + sunucu.getAddress().getPort();
    }

    @After
    public void sunucuKapat() {
        // Tests with direct URLs never start the server, so it can be null here.
        if (sunucu != null) {
            sunucu.stop(0);
        }
    }

    void oynat(String server, String userAgent, String headers, String pattern, String statik) {
        Intent intent = new Intent().putExtra("id", "1").putExtra("KanalAdi", "Kanal").putExtra("ServerUrl", server)
                .putExtra("UserAgent", userAgent).putExtra("Headers", headers)
                .putExtra("PatternText", pattern).putExtra("StaticText", statik);
        // setup runs onCreate through onResume, so a direct URL is already set on the video when
        // this returns.
        play = Robolectric.buildActivity(TvPlay.class, intent).setup().get();
        video = (VideoView) play.findViewById(R.id.surface_view);
    }

    /** Idles the main looper until Volley's answer has given the player a URI or shown the error. */
    void bekle() throws InterruptedException {
        // Polls for up to 10000 ms, sleeping 20 ms per pass, because the HTTP answer arrives on
        // another thread and reaches TvPlay through the main looper; on timeout it returns and
        // leaves the verdict to the assertions.
        for (long son = System.currentTimeMillis() + 10000; System.currentTimeMillis() < son; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (video.uri != null || HATA.equals(bos().getText().toString())) {
                return;
            }
        }
    }

    TextView bos() {
        return (TextView) play.findViewById(R.id.empty);
    }

    View yukleniyor() {
        return play.findViewById(R.id.load);
    }

    @Test
    public void directPlayWithAndWithoutUserAgent() {
        // An empty pattern plays the server URL directly; with no user agent no headers map is
        // passed.
        oynat("http://yayin.example.com/canli.m3u8", "", "", "", "");
        assertEquals("http://yayin.example.com/canli.m3u8", video.uri.toString());
        assertNull(video.headers);
        assertEquals(View.VISIBLE, yukleniyor().getVisibility());
        // The stub never fires the prepared callback, so the test calls it; it must hide the
        // loading view and start playback.
        play.onPrepared(null);
        assertEquals(View.GONE, yukleniyor().getVisibility());
        assertTrue(video.playing);

        oynat("http://yayin.example.com/canli.m3u8", "Ajan", "", "", "");
        // A user agent reaches the player as a lower-case user-agent header.
        assertEquals(Map.of("user-agent", "Ajan"), video.headers);
    }

    @Test
    public void extractsStreamWithStaticPrefixAndReferer() throws Exception {
        sunucuAc();
        oynat(adres + "/sayfa", "Ajan", "http://ref.example.com/", "token=([^;]+)", "http://cdn.example.com/");
        bekle();
        assertEquals("http://cdn.example.com/abc/canli.m3u8", video.uri.toString());
        assertEquals("Ajan", gelenBasliklar.get("User-Agent"));
        assertEquals("http://ref.example.com/", gelenBasliklar.get("Referer"));
    }

    @Test
    public void pageWithoutMatchFallsBackToSecondServer() throws Exception {
        sunucuAc();
        // Servers, patterns and static texts pair up by comma position; /bos has no match, so the
        // second page's match plays, with the blank prefix trimmed away.
        oynat(adres + "/bos, " + adres + "/sayfa", "", "", "token=([^;]+), token=([^;]+)", " , ");
        bekle();
        assertEquals("abc/canli.m3u8", video.uri.toString());
    }

    @Test
    public void trailingEmptyPatternPlaysNextServerDirectly() throws Exception {
        sunucuAc();
        // The trailing comma leaves an empty second pattern, so the second server URL is played as
        // it stands.
        oynat(adres + "/sayfa, " + adres + "/canli.m3u8", "", "", "token=([^;]+),", "");
        bekle();
        // A playback error of the scraped stream moves on to the next server.
        video.onError.onError(null, 1, 0);
        assertEquals(adres + "/canli.m3u8", video.uri.toString());

        // A 404 page also moves on, this time with no player error.
        oynat(adres + "/yok, " + adres + "/canli.m3u8", "", "", "token=([^;]+),", "");
        bekle();
        assertEquals(adres + "/canli.m3u8", video.uri.toString());
    }

    @Test
    public void everyServerFailingShowsError() throws Exception {
        sunucuAc();
        // One server answering 404 leaves no source: error text shown, loading view hidden and a
        // toast.
        oynat(adres + "/yok", "", "", "token=([^;]+)", "");
        bekle();
        assertEquals(HATA, bos().getText().toString());
        assertEquals(View.VISIBLE, bos().getVisibility());
        assertEquals(View.GONE, yukleniyor().getVisibility());
        assertEquals("Kanalla ilgili bir problem oluştu. En kısa sürede düzeltilecektir.", ShadowToast.getTextOfLatestToast());

        // Two direct URLs: the first error switches to the second and reports it handled; the
        // second error exhausts the list.
        oynat("http://a.example.com/1.m3u8, http://b.example.com/2.m3u8", "", "", " , ", " , ");
        assertTrue(video.onError.onError(null, 1, 0));
        assertEquals("http://b.example.com/2.m3u8", video.uri.toString());
        video.onError.onError(null, 1, 0);
        assertEquals(HATA, bos().getText().toString());
    }
}
