/*
 * Plays one TV channel full screen, trying a comma-separated list of sources in turn until one
 * plays. A shared index, deneme, picks the current entry of four lists built from the intent
 * extras and matched by position: source address, regex, prefix and Referer value. An entry with
 * an empty regex is played directly through init; otherwise kanalayikla fetches the source page,
 * extracts the stream address from the first regex group and passes it to init. A player error, a
 * failed request or a page with no match advances the index, and once the index reaches the number
 * of sources, hatabildir shows the error state.
 */
package com.peltavio.akisyayin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvPlay extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener {
    private VideoView mVideoView;
    private TextView empty;
    private ProgressBar load;
    String id;
    String tv_Adi;
    String tv_url;
    String UserAgent;
    /**
     * Comma-separated Referer values, one per source; when the whole string is empty, no Referer
     * is sent.
     */
    String Headers;
    /**
     * Comma-separated regular expressions, one per source; an empty entry means the source address
     * is itself the stream.
     */
    String PatternText;
    /**
     * Comma-separated prefixes put in front of the matched text, one per source; an empty entry
     * uses the match as is.
     */
    String StaticText;
    String[] server_list;
    String[] bolme_text;
    String[] statik_text;
    String[] header_bol;
    /**
     * Index of the source being tried, shared by onCreate, onError and both request callbacks; it
     * only grows, from 0 up to server_list.length, where trying stops.
     */
    int deneme = 0;
    RequestQueue kuyruk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Vitamio reports it is not initialized, onCreate returns before setting the layout
        // or reading extras, so the screen stays empty and nothing plays.
        if (!Vitamio.isInitialized(getApplicationContext())) {
            return;
        }else{
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tv);
        load = (ProgressBar) findViewById(R.id.load);
        empty = (TextView) findViewById(R.id.empty);
        mVideoView = (VideoView) findViewById(R.id.surface_view);

          /*Intent*/
        id = getIntent().getStringExtra("id");
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");


        // All four extras must be present, or split throws on null. Values cannot contain commas,
        // so a pattern like a{1,3} is cut in two. The limit -1 keeps trailing empty entries, so
        // "x," gives length 2 like "a,b".
        server_list = tv_url.split(",", -1);
        bolme_text = PatternText.split(",", -1);
        statik_text = StaticText.split(",", -1);
        header_bol = Headers.split(",", -1);


        // Chooses the path for the first source, at index 0: a non-empty regex means the address
        // must first be fetched and parsed, while an empty one means it is played at once.
        if (!bolme_text[deneme].trim().equals("") && bolme_text[deneme].trim() != null) {
            kanalayikla();
        } else {
            init(server_list[deneme].trim());
        }
    }}

    /**
     * Registers a media controller and this activity as every player listener before setting the
     * URI, so onPrepared or onError report on this attempt. It is called again for each next
     * source and reuses the same VideoView.
     */
    public void init(String url) {
        Toast.makeText(TvPlay.this, "Lütfen Bekleyin...", Toast.LENGTH_SHORT).show();
        Toast.makeText(TvPlay.this, "İyi seyirler...", Toast.LENGTH_SHORT).show();
        mVideoView.setMediaController(new MediaController(TvPlay.this));

        mVideoView.setOnCompletionListener(TvPlay.this);
        mVideoView.setOnPreparedListener(TvPlay.this);
        mVideoView.setOnErrorListener(TvPlay.this);
        mVideoView.setOnBufferingUpdateListener(TvPlay.this);
        mVideoView.setOnInfoListener(TvPlay.this);

        Uri videoUri = Uri.parse(url);

        // The user-agent header is passed only when UserAgent is non-null and non-empty; otherwise
        // the plain setVideoURI is used and the map goes unused.
        HashMap<String, String> basliklar = new HashMap<String, String>();
        basliklar.put("user-agent", UserAgent);

        if (UserAgent != null && !UserAgent.equals("")) {
            mVideoView.setVideoURI(videoUri, basliklar);
        } else {
            mVideoView.setVideoURI(videoUri);
        }

        mVideoView.requestFocus();
        loading();
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Called from onPrepared; hides both the spinner and the message view, then starts playback.
     */
    private void loadComplete(MediaPlayer mediaPlayer) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    /**
     * Leaves only the message view visible; a null msg keeps the view's existing text.
     */
    private void error(String msg) {
        Log.d("ONLINE TV", "Error");
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (msg != null) {
            empty.setText(msg);
        }
    }

    public void onPrepared(MediaPlayer mp) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mp);
    }

    /**
     * Returning true marks the error as handled. Example with three sources: failures at index 0
     * and 1 move the index to 1 and then 2; a third failure makes deneme 3, which equals the
     * length, so the error state is shown.
     */
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.d("ONLINE TV", "Error");
        deneme = deneme + 1;

        // No servers left to try
        if (deneme == server_list.length) {
            hatabildir();
            return true;
        }


        // The next source is routed as in onCreate: an empty regex plays it directly, otherwise
        // the page is fetched.
        if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
            init(server_list[deneme].trim());
        } else {
            kanalayikla();
        }

        return true;
    }

    public void onCompletion(MediaPlayer mp) {
        Log.d("ONLINE TV", "Complete");
    }

    /**
     * Returns true for every info event without acting on it.
     */
    public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
        return true;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Fetches the current source address as text with a GET request and searches the response for
     * the regex. The first capture group is the stream address, so each regex needs at least one
     * group. Example: prefix "base/" and group "live\/ch1.m3u8" give "base/live/ch1.m3u8", because
     * escaped slashes are turned back into plain ones.
     */
    public void kanalayikla() {
        Toast.makeText(this, "Lütfen Bekleyin...", Toast.LENGTH_SHORT).show();

        StringRequest query = new StringRequest(Request.Method.GET, server_list[deneme].trim(), new Response.Listener<String>() {
            public void onResponse(String response) {

                Log.d("ONLINETV", "Kanal Ayikla ");
                // The regex is compiled for each response from the entry at the current index;
                // find searches anywhere in the page rather than requiring a full match.
                Matcher matcher = Pattern.compile(bolme_text[deneme].trim()).matcher(
                        response);
                Log.d("ONLINETV", response);
                if (matcher.find()) {
                    if (!statik_text[deneme].trim().equals("") && statik_text[deneme].trim() != null) {
                        String url = statik_text[deneme].trim() +matcher.group(1);
                        url = url.replace("\\/", "/");
                        if (url.equals("") || url == null) {
                            hatabildir();
                        } else {
                            init(url);
                        }
                    } else {
                        String url = matcher.group(1);
                        url = url.replace("\\/", "/");
                        if (url.equals("") || url == null) {
                            hatabildir();
                        } else {
                            Log.d("ONLINETV",url);
                            init(url);
                        }
                    }

                } else {
                    // No match counts as a failed source: the index moves on, and the next entry
                    // is routed by whether its regex is empty, or the error state is shown once
                    // all sources are used.
                    deneme = deneme + 1;

                    if (deneme == server_list.length) {
                        hatabildir();
                    } else if (bolme_text[deneme].trim().equals("")) {
                        init(server_list[deneme].trim());
                    } else {
                        kanalayikla();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure advances the index in the same way as a missing match.
            public void onErrorResponse(VolleyError error) {
                deneme = deneme + 1;
                if (deneme == server_list.length) {
                    hatabildir();
                } else if (bolme_text[deneme].trim().equals("")) {
                    init(server_list[deneme].trim());
                } else {
                    kanalayikla();
                }
            }
        }) {

            // The Referer is read from the entry at the current deneme when Volley asks for
            // headers; an empty UserAgent or Headers string leaves that header out.
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> basliklar = new HashMap<String, String>();

                if (!UserAgent.equals("")) {
                    basliklar.put("User-Agent", UserAgent);
                }

                if (!Headers.equals("")) {
                    basliklar.put("Referer", header_bol[deneme].trim());
                }

                return basliklar;
            }

        };
            // One request queue serves every attempt; onDestroy stops it.
            if (kuyruk == null) {
                kuyruk = Volley.newRequestQueue(this);
            }
            kuyruk.add(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after kanalayikla has run; stopping it keeps queued requests from
        // being dispatched after the activity is gone.
        if (kuyruk != null) {
            kuyruk.stop();
        }
    }

    /**
     * Final failure path: shows a long toast and switches the screen to its error message through
     * error.
     */
    public void hatabildir() {
        Toast.makeText(TvPlay.this, "Kanalla ilgili bir problem oluştu. En kısa sürede düzeltilecektir.", Toast.LENGTH_LONG).show();
        error("Hata oluştu. En kısa sürede çözülecektir.");
    }
}
