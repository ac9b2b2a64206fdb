/*
 * Sets up an ExoPlayer full-screen player and shares it across the activity's lifecycle. onCreate
 * builds the player, attaches it to the layout's PlayerView and, when the intent carries a Media
 * extra, plays that URL as a progressive source from the passed position. Back reads the same
 * player to return where it stopped, onPause pauses it, and onDestroy releases it.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.Serializable;

import app.listeners2.MuteToggleClickListener;
import app.listeners2.SettingsClickListener;
import app.listeners2.ToolbarActionListener;

/**
 * Plays a video of the product page in full screen (extras "media", the ProductDetailImagePagerAdapter.Media,
 * and "media_position", where to start in ms), with close, ten-second rewind, replay and mute. It hands the
 * position it stopped at back as "media_position".
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {

    public SimpleExoPlayer player;
    public PlayerView playerView;

    /**
     * Returns null once onDestroy has released the player.
     */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        playerView = findViewById(R.id.videoPlayerView);
        // The player is built whether or not a usable Media extra is present, so the controls are
        // always wired to a player.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        Serializable media = getIntent().getSerializableExtra("media");
        // A missing or differently typed extra skips loading; the screen then shows an idle
        // player.
        if (media instanceof ProductDetailImagePagerAdapter.Media) {
            Uri uri = Uri.parse(((ProductDetailImagePagerAdapter.Media) media).getUrl());
            player.setMediaSource(new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(this, getPackageName())).createMediaSource(uri));
            player.prepare();
            // Math.max turns a negative start into 0: a passed -500 seeks to 0, while 12000 starts
            // 12 seconds in.
            player.seekTo(Math.max(0L, getIntent().getLongExtra("media_position", 0L)));
            player.setPlayWhenReady(true);
        }

        ImageView muteButton = findViewById(R.id.videoMuteIv);
        muteButton.setOnClickListener(new MuteToggleClickListener(this, muteButton));
        findViewById(R.id.videoRewindIv).setOnClickListener(new ToolbarActionListener(this, 3));
        findViewById(R.id.videoReplayIv).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(R.id.videoCloseIv).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // The position is read before super.onBackPressed finishes the activity, so the caller
        // gets where playback stopped; the close button also goes through here.
        result.putExtra("media_position", player != null ? player.getCurrentPosition() : 0L);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing rather than releasing keeps the position, but nothing in this class resumes
            // playback when the screen returns.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Nulling the field after release makes the null checks in back and pause skip the
            // released player.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
