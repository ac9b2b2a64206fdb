package app.listeners2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import trackselect.SelectionArray
import trackselect.SelectionParameters
import tracks.MediaTrackSet as TrackGroupList

/**
 * Reacts to playback changes of an ExoPlayer-based video view.
 *
 * Hides [rootLayout] when playback ends, hides the two images once the
 * player is playing, and shows [rootLayout] and [controlsView] whenever the
 * playing state changes. All other callbacks are no-ops.
 */
class PlayerStateListener(
    /** Layout hidden when playback ends and shown when the playing state changes. */
    private val rootLayout: RelativeLayout,
    /** Image hidden once playback starts. */
    private val placeholderView: ImageView,
    /** Second image hidden once playback starts. */
    private val artworkView: ImageView,
    /** Player view whose controller is set to hide on touch. */
    private val playerView: PlayerView,
    /** Button shown whenever the playing state changes. */
    private val controlsView: ImageView
) : Player.EventListener {

    /**
     * Only playbackState is used and playWhenReady is ignored. Any state other than 4 leaves
     * rootLayout as it is.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Playback state 4 means the media has ended.
        if (playbackState == 4) {
            rootLayout.setVisibility(View.GONE)
        }
    }

    /**
     * When isPlaying is false, the images keep their current visibility; nothing in this class
     * shows them again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Once playback starts, drop both images; the controls are shown
        // on every change of the playing state.
        if (isPlaying) {
            placeholderView.setVisibility(View.GONE)
            artworkView.setVisibility(View.GONE)
        }
        // This is re-applied on every call, so the controller keeps hiding on touch after any
        // change of the playing state.
        playerView.setControllerHideOnTouch(true)
        // This undoes the GONE set in J, so rootLayout reappears after playback ended if k0 is
        // called again.
        rootLayout.setVisibility(View.VISIBLE)
        controlsView.setVisibility(View.VISIBLE)
    }

    /**
     * The remaining overrides are required by Player.c_2 and have empty bodies; only J and k0
     * react to the player.
     */
    override fun onMediaMetadataChanged(metadata: MediaMetadata?) {}

    override fun onShuffleModeEnabledChanged(enabled: Boolean) {}

    override fun onEvents(player: Player?, events: Player.Events?) {}

    override fun onMediaItemTransition(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {}

    override fun onTrackSelectionParametersChanged(parameters: SelectionParameters?) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: com.google.android.exoplayer2.PlaybackParameters?) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo?, newPosition: Player.PositionInfo?, reason: Int) {}

    override fun onPositionDiscontinuity(value: Int) {}

    override fun onPlayerError(error: PlaybackException?) {}

    override fun onLoadingChanged(enabled: Boolean) {}

    override fun onPlaybackStateChanged(value: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupList?, selections: SelectionArray?) {}

    override fun onTracksInfoChanged(info: com.google.android.exoplayer2.TracksInfo?) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onIsLoadingChanged(enabled: Boolean) {}

    override fun onSeekProcessed() {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands?) {}

    override fun onTimelineChanged(timeline: com.google.android.exoplayer2.Timeline?, reason: Int) {}

    override fun onPlaybackSuppressionReasonChanged(value: Int) {}
}
