// Stand-in for ExoPlayer's Player interface. Its EventListener is reached obfuscated as
// Player.c_2, Events as Player.d_2, PositionInfo as Player.f_2, Commands as Player.b_2. The
// obfuscated listener methods map to: J onPlayerStateChanged, k0 onIsPlayingChanged,
// A onMediaMetadataChanged, D onShuffleModeEnabledChanged, E onEvents, R onMediaItemTransition,
// W onTrackSelectionParametersChanged, b0 onPlayWhenReadyChanged, d0 onPlaybackParametersChanged,
// f onPositionDiscontinuity(old, new, reason), g onPositionDiscontinuity(reason),
// g0 onPlayerError, h onLoadingChanged, i onPlaybackStateChanged, k onTracksChanged,
// n onTracksInfoChanged, p onIsLoadingChanged, q onSeekProcessed, r onPlayerErrorChanged,
// s onAvailableCommandsChanged, u onTimelineChanged, w onPlaybackSuppressionReasonChanged.
package com.google.android.exoplayer2;

import trackselect.SelectionArray;
import trackselect.SelectionParameters;
import tracks.MediaTrackSet;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int DISCONTINUITY_REASON_SEEK = 1;
    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlaying();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void setRepeatMode(int repeatMode);

    void setVolume(float volume);

    float getVolume();

    void release();

    /** Receives the player's changes; every method has an empty default. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onTracksChanged(MediaTrackSet trackGroups, SelectionArray trackSelections) {
        }

        default void onTracksInfoChanged(TracksInfo tracksInfo) {
        }

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        default void onTrackSelectionParametersChanged(SelectionParameters parameters) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onIsLoadingChanged(boolean isLoading) {
        }

        default void onAvailableCommandsChanged(Commands availableCommands) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onPlayerErrorChanged(PlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }

        default void onEvents(Player player, Events events) {
        }
    }

    /** The kinds of change reported together in one onEvents call (this player makes no such call). */
    final class Events {
    }

    /** Where playback stands: the item index and the position in it. */
    final class PositionInfo {
        public final int mediaItemIndex;
        public final long positionMs;

        public PositionInfo(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }

    /** The commands the player accepts at the moment (this player does not report them). */
    final class Commands {
    }
}
