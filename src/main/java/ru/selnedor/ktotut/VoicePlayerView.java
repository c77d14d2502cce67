/*
 * Plays one audio URL per view through a MediaPlayer that is created only when first needed, and
 * mirrors its state on a button and a seek bar. setAudio records the URL and drops any old player.
 * The first button tap creates the player and prepares it asynchronously; once prepared, it sets
 * the bar's range and starts playback. While playing, a runnable that reposts itself copies the
 * position to the bar every 200 ms, and user drags seek the player. The player is released on a
 * new URL and on detach, so the next tap builds a fresh one.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/**
 * A voice message row: a play/pause button and the playback progress of the URL given by setAudio.
 */
public class VoicePlayerView extends LinearLayout {
    private final Button play;
    private final SeekBar progress;
    private MediaPlayer player;
    private String url;
    /**
     * Reposts itself only while the player is playing, so a pause, completion or release ends the
     * polling; start posts it again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                progress.setProgress(player.getCurrentPosition());
                postDelayed(this, 200);
            }
        }
    };

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.voice_player, this, true);
        play = findViewById(R.id.voice_play);
        progress = findViewById(R.id.voice_progress);
        play.setOnClickListener(v -> toggle());
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user drags seek the player; the tick's own setProgress calls arrive with
                // fromUser false, so they cause no seek loop.
                if (fromUser && player != null) player.seekTo(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setAudio(String url) {
        // The same URL keeps the current player and its position, so rebinding with an unchanged
        // URL does not restart playback.
        if (url.equals(this.url)) return;
        release();
        this.url = url;
        progress.setProgress(0);
    }

    public void setViewBackgroundColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void toggle() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            try {
                // When the data source fails, the half-built player is released and player is left
                // null, so the next tap starts again from scratch.
                player.setDataSource(url);
            } catch (IOException e) {
                release();
                return;
            }
            player.setOnPreparedListener(mp -> {
                // Duration and current position are both in milliseconds, so the bar's range
                // matches the values tick writes.
                progress.setMax(mp.getDuration());
                start();
            });
            player.setOnCompletionListener(mp -> {
                // The player is kept after completion; the next tap takes the start branch, and
                // MediaPlayer replays a completed track from its beginning.
                play.setText("▶");
                progress.setProgress(0);
            });
            // Preparation runs asynchronously; playback begins in the prepared listener, not here.
            player.prepareAsync();
        } else if (player.isPlaying()) {
            player.pause();
            play.setText("▶");
        } else {
            start();
        }
    }

    private void start() {
        player.start();
        play.setText("❚❚");
        post(tick);
    }

    private void release() {
        if (player != null) {
            player.release();
            // Setting the field to null is what sends the next toggle back to creating a player.
            player = null;
        }
        play.setText("▶");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
