// Stand-in for the Vitamio player's view: the player is not rebuilt. It keeps the URI, headers and
// listeners that it is given, and whether start was called; nothing in it plays or decides.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.util.Map;

public class VideoView extends View {
    public Uri uri;
    public Map<String, String> headers;
    public boolean playing;
    public MediaController controller;
    public MediaPlayer.OnCompletionListener onCompletion;
    public MediaPlayer.OnPreparedListener onPrepared;
    public MediaPlayer.OnErrorListener onError;
    public MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    public MediaPlayer.OnInfoListener onInfo;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
        this.controller = controller;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * Vitamio's view opens the stream here and later reports to the prepared or error listener;
     * this stub never calls a stored listener, so tests call them.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    public void start() {
        playing = true;
    }

    public void resume() {
    }
}
