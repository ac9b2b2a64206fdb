// Stand-in for ExoPlayer's SimpleExoPlayer (reached obfuscated as com.google.android.exoplayer2.w_2:
// v setPlayWhenReady, j isPlaying, H getDuration, S getCurrentPosition, Y seekTo, l0 setVolume,
// field A the volume, i0 prepare(MediaSource), d.a0 addListener). A plain player without decoding:
// it keeps its state (media source, play/pause, position running on the clock while playing,
// repeat mode, volume) and tells its listeners about each change. The duration is unknown
// (TIME_UNSET) because nothing is decoded.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import app.player.ListenerRegistry;

public class SimpleExoPlayer implements ExoPlayer {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler;
    private final ListenerRegistry<EventListener> listeners = new ListenerRegistry<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long positionMs;
    private long playingSinceMs = -1;
    private boolean released;

    public SimpleExoPlayer(Builder builder) {
        builder.buildCalled = true;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public MediaItem getCurrentMediaItem() {
        return mediaSource != null ? mediaSource.getMediaItem() : null;
    }

    @Override
    public void setMediaSource(MediaSource source) {
        if (released) {
            return;
        }
        boolean wasPlaying = isPlaying();
        if (mediaSource != null && mediaSource != source) {
            mediaSource.release();
        }
        mediaSource = source;
        positionMs = 0;
        playingSinceMs = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        Timeline timeline = source != null ? new Timeline(1, TIME_UNSET) : Timeline.EMPTY;
        listeners.sendEvent(l -> l.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED));
        MediaItem item = getCurrentMediaItem();
        listeners.sendEvent(l -> l.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
        if (playbackState != STATE_IDLE) {
            // With a new source a prepared player goes straight to ready here; ExoPlayer takes a
            // prepared player with a non-empty new playlist through buffering first.
            setPlaybackState(source != null ? STATE_READY : STATE_ENDED, wasPlaying);
        }
    }

    /** Sets the source and prepares it. */
    public void prepare(MediaSource source) {
        setMediaSource(source);
        prepare();
    }

    /**
     * Moves from idle to buffering and, on the next turn of the player's looper, to ready (or to
     * ended when there is nothing to play).
     */
    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        setPlaybackState(mediaSource != null ? STATE_BUFFERING : STATE_ENDED, false);
        listeners.sendEvent(l -> l.onLoadingChanged(true));
        listeners.sendEvent(l -> l.onIsLoadingChanged(true));
        if (mediaSource != null) {
            handler.post(() -> {
                if (!released && playbackState == STATE_BUFFERING) {
                    listeners.sendEvent(l -> l.onLoadingChanged(false));
                    listeners.sendEvent(l -> l.onIsLoadingChanged(false));
                    setPlaybackState(STATE_READY, false);
                }
            });
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        listeners.sendEvent(l -> l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST));
        listeners.sendEvent(l -> l.onPlayerStateChanged(playWhenReady, playbackState));
        updateIsPlaying(wasPlaying);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public void seekTo(long targetMs) {
        if (released) {
            return;
        }
        Player.PositionInfo oldPosition = new Player.PositionInfo(0, getCurrentPosition());
        positionMs = Math.max(0, targetMs);
        playingSinceMs = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        Player.PositionInfo newPosition = new Player.PositionInfo(0, positionMs);
        listeners.sendEvent(l -> l.onPositionDiscontinuity(oldPosition, newPosition, DISCONTINUITY_REASON_SEEK));
        listeners.sendEvent(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        listeners.sendEvent(EventListener::onSeekProcessed);
        // A seek never passes through buffering here: ended jumps to ready and ready stays ready,
        // while ExoPlayer puts any player that is not idle into buffering on a seek.
        if (playbackState == STATE_ENDED && mediaSource != null) {
            setPlaybackState(STATE_READY, false);
        }
    }

    /** The position in ms; it runs on with the clock while playing. */
    @Override
    public long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return positionMs;
        }
        return positionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (released || this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        listeners.sendEvent(l -> l.onRepeatModeChanged(repeatMode));
    }

    /** Volume from 0 (silent) to 1 (full). */
    @Override
    public void setVolume(float volume) {
        // The value is only stored here; ExoPlayer also tells its listeners through
        // onVolumeChanged, which never fires in this stub.
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    /** Back to idle; the source is kept and can be prepared again. */
    public void stop() {
        if (!released && playbackState != STATE_IDLE) {
            setPlaybackState(STATE_IDLE, isPlaying());
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        stop();
        if (mediaSource != null) {
            mediaSource.release();
        }
        released = true;
        listeners.release();
        handler.removeCallbacksAndMessages(null);
    }

    private void setPlaybackState(int state, boolean wasPlaying) {
        if (playbackState == state) {
            return;
        }
        positionMs = getCurrentPosition();
        playbackState = state;
        listeners.sendEvent(l -> l.onPlaybackStateChanged(state));
        listeners.sendEvent(l -> l.onPlayerStateChanged(playWhenReady, state));
        updateIsPlaying(wasPlaying);
    }

    private void updateIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        playingSinceMs = playing ? SystemClock.elapsedRealtime() : -1;
        if (playing != wasPlaying) {
            listeners.sendEvent(l -> l.onIsPlayingChanged(playing));
        }
    }
}
