/*
 * Holds one immutable snapshot of player state: timeline, current and loading period ids,
 * positions, playback state, error, tracks, metadata and playback settings. Changes go through the
 * copyWith methods, each building a new PlayerState that replaces only the named fields and passes
 * every other value through, so callers must keep the returned instance. Only the three
 * buffered-duration and position fields are volatile and non-final, so they can be updated in
 * place on a shared snapshot and read across threads.
 */
package app.shop.query;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import trackselect.TrackSelectorResult;
import tracks.MediaTrackSet;

public final class PlayerState {
    /**
     * One shared id built from a fresh Object, used by createEmpty for both the playing and the
     * loading period, so every empty state refers to the same instance.
     */
    public static final MediaSource.MediaPeriodId EMPTY_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    public final long requestedPosition;
    public final long contentPosition;
    public final int playbackState;
    /**
     * Null when there is no error; listeners receive this value directly through
     * onPlayerErrorChanged.
     */
    @Nullable
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final MediaTrackSet trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final List<Metadata> staticMetadata;
    public final MediaSource.MediaPeriodId loadingPeriodId;
    public final boolean playWhenReady;
    public final int repeatMode;
    public final PlaybackParameters playbackParameters;
    /**
     * These three fields can change after construction without a new snapshot; copies take
     * whatever values they hold at the moment of copying.
     */
    public volatile long totalBufferedDurationUs;
    public volatile long bufferedPositionUs;
    public volatile long positionUs;
    public final boolean sleepingForOffload;
    public final boolean isWaitingForOffload;

    public PlayerState(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedPosition,
            long contentPosition, int playbackState, @Nullable ExoPlaybackException playbackError, boolean isLoading,
            MediaTrackSet trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> staticMetadata, MediaSource.MediaPeriodId loadingPeriodId,
            boolean playWhenReady, int repeatMode, PlaybackParameters playbackParameters,
            long totalBufferedDurationUs, long bufferedPositionUs, long positionUs, boolean sleepingForOffload,
            boolean isWaitingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPosition = requestedPosition;
        this.contentPosition = contentPosition;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.repeatMode = repeatMode;
        this.playbackParameters = playbackParameters;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.positionUs = positionUs;
        this.sleepingForOffload = sleepingForOffload;
        this.isWaitingForOffload = isWaitingForOffload;
    }

    /**
     * Builds the starting state: empty timeline and track set, the shared empty period id,
     * requested position one above Long.MIN_VALUE, content position 0, playback state 1, no error,
     * not loading, an empty metadata list, play-when-ready off, repeat mode 0, default playback
     * parameters, zero buffered and current positions and both offload flags false. Only the track
     * selector result comes from the caller.
     */
    public static PlayerState createEmpty(TrackSelectorResult trackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        MediaSource.MediaPeriodId periodId = EMPTY_PERIOD_ID;
        MediaTrackSet trackGroups = MediaTrackSet.EMPTY;
        return new PlayerState(timeline, periodId, -9223372036854775807L, 0L, 1, null, false, trackGroups,
                trackSelectorResult, (List) com.google.common.collect.ImmutableList.of(), periodId, false, 0,
                PlaybackParameters.DEFAULT, 0L, 0L, 0L, false, false);
    }

    /**
     * Replaces only the loading period id; the playing period id and all positions carry over
     * unchanged.
     */
    @CheckResult
    public PlayerState copyWithLoadingPeriodId(MediaSource.MediaPeriodId loadingPeriodId) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Moves to a new period and position together with its tracks, selector result and metadata,
     * while totalBufferedDurationUs, loadingPeriodId and the rest are kept; e.g. passing
     * positionUs 5000000 for a new period yields that position while isLoading stays as it was.
     */
    @CheckResult
    public PlayerState copyWithNewPosition(MediaSource.MediaPeriodId periodId, long positionUs, long requestedPosition,
            long contentPosition, long bufferedPositionUs, MediaTrackSet trackGroups, TrackSelectorResult trackSelectorResult,
            List<Metadata> staticMetadata) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Changes only sleepingForOffload; isWaitingForOffload is kept, so the two flags are set
     * independently.
     */
    @CheckResult
    public PlayerState copyWithSleepingForOffload(boolean sleepingForOffload) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Sets play-when-ready and repeat mode together from the two arguments; all other fields carry
     * over.
     */
    @CheckResult
    public PlayerState copyWithPlayWhenReady(boolean playWhenReady, int repeatMode) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Passing null clears the error; playbackState is left as it is, so an error and a state
     * change take two copies.
     */
    @CheckResult
    public PlayerState copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Replaces the playback parameters only; positions already recorded are not rescaled.
     */
    @CheckResult
    public PlayerState copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Changes only the playback state number; error, positions and loading flag are kept.
     */
    @CheckResult
    public PlayerState copyWithPlaybackState(int playbackState) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }

    /**
     * Swaps only the timeline; period ids and positions are kept as they are, even when they came
     * from the previous timeline.
     */
    @CheckResult
    public PlayerState copyWithTimeline(Timeline timeline) {
        return new PlayerState(timeline, periodId, requestedPosition, contentPosition, playbackState, playbackError,
                isLoading, trackGroups, trackSelectorResult, staticMetadata, loadingPeriodId, playWhenReady, repeatMode,
                playbackParameters, totalBufferedDurationUs, bufferedPositionUs, positionUs, sleepingForOffload,
                isWaitingForOffload);
    }
}
