// Stand-in for ExoPlayer's ui.PlayerView: a FrameLayout that holds the player it shows. It
// draws no controller and no video, so the controller's hide-on-touch and the resize mode change nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setResizeMode(int resizeMode) {
    }
}
