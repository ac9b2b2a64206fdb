package app.listeners2

import android.view.View
import android.widget.ImageView
import app.variant.DrawableIds
import com.belrito.base.activity.VideoFullscreenActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.Glide as ImageLoader

/**
 * Toggles a video player's mute state.
 *
 * Flip the player's volume between silent and full, then swap the on-screen
 * speaker icon to show which state the player is now in.
 */
class MuteToggleClickListener(
    /** The video full-screen activity that owns the player and volume state. */
    private val activity: VideoFullscreenActivity,
    /** The speaker button whose drawable should reflect the new volume. */
    private val icon: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mute when currently audible, unmute when currently silent.
        activity.getPlayer().setVolume(if (activity.getPlayer().volume > 0.0f) 0.0f else 1.0f)
        // A is read again after the l0 call, so the icon shown follows whatever value A holds once
        // l0 has run, not the value that chose the branch above.
        val request = ImageLoader
            .with(activity)
            .load(
                if (activity.getPlayer().volume > 0.0f) DrawableIds.video_unmute_btn
                else DrawableIds.video_mute_btn
            )
        // Set before into(icon), so the request carries this strategy when it is handed to the
        // view.
        request.diskCacheStrategy(CacheStrategy.ALL)
        request.into(icon)
    }
}
