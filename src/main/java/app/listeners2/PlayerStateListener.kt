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
import tracks.TrackGroupList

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
) : Player.c_2 {

    /**
     * Only playbackState is used and playWhenReady is ignored. Any state other than 4 leaves
     * rootLayout as it is.
     */
    override fun J(playWhenReady: Boolean, playbackState: Int) {
        // Playback state 4 means the media has ended.
        if (playbackState == 4) {
            rootLayout.setVisibility(View.GONE)
        }
    }

    /**
     * When isPlaying is false, the images keep their current visibility; nothing in this class
     * shows them again.
     */
    override fun k0(isPlaying: Boolean) {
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
    override fun A(metadata: MediaMetadata?) {}

    override fun D(enabled: Boolean) {}

    override fun E(player: Player?, events: Player.d_2?) {}

    override fun R(mediaItem: com.google.android.exoplayer2.p_2?, reason: Int) {}

    override fun W(parameters: SelectionParameters?) {}

    override fun b0(playWhenReady: Boolean, reason: Int) {}

    override fun d0(mediaMetadata: com.google.android.exoplayer2.t_2?) {}

    override fun f(oldPosition: Player.f_2?, newPosition: Player.f_2?, reason: Int) {}

    override fun g(value: Int) {}

    override fun g0(error: PlaybackException?) {}

    override fun h(enabled: Boolean) {}

    override fun i(value: Int) {}

    override fun k(trackGroups: TrackGroupList?, selections: SelectionArray?) {}

    override fun n(info: com.google.android.exoplayer2.b0_2?) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun p(enabled: Boolean) {}

    override fun q() {}

    override fun r(error: PlaybackException?) {}

    override fun s(availableCommands: Player.b_2?) {}

    override fun u(timeline: com.google.android.exoplayer2.a0_2?, reason: Int) {}

    override fun w(value: Int) {}
}
