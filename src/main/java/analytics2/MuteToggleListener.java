/*
 * Click listener that toggles an ExoPlayer between muted and full volume and swaps the icon to
 * match, loading the icon with Glide.
 */
package analytics2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.variant.DrawableIds;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public final class MuteToggleListener implements View.OnClickListener {
    public final SimpleExoPlayer player;
    public final ViewGroup container;
    public final ImageView muteIcon;

    public MuteToggleListener(SimpleExoPlayer player, ViewGroup container, ImageView muteIcon) {
        this.player = player;
        this.container = container;
        this.muteIcon = muteIcon;
    }

    @Override
    public final void onClick(View view) {
        SimpleExoPlayer player = this.player;
        ViewGroup container = this.container;
        ImageView muteIcon = this.muteIcon;
        // Toggle between muted and full volume
        player.setVolume(player.getVolume() > 0.0F ? 0.0F : 1.0F);
        // The volume is read again after it was set, so the icon shows the new state: from 0.5 the
        // player goes to 0 and the mute icon loads, and from 0 it goes to 1 and the unmute icon
        // loads.
        DrawableTypeRequest<Integer> request = Glide.with(container.getContext())
                .load(player.getVolume() > 0.0F ? DrawableIds.video_unmute_btn : DrawableIds.video_mute_btn);
        request.centerCrop();
        // Caches both the source and the transformed image, so repeated toggles reuse the cached
        // icons.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(muteIcon);
    }
}
