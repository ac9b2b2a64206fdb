package app.shop.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;

import org.junit.Test;

import trackselect.SelectionArray;
import trackselect.TrackSelectorResult;

/**
 * A player state is kept as it was while its copies take the changes, so a saved state can be
 * restored by using it again.
 */
public class PlayerStateTest {
    @Test
    public void savedStateStaysAsItWasWhileCopiesChange() {
        TrackSelectorResult selection = new TrackSelectorResult(new SelectionArray(), TracksInfo.EMPTY);
        PlayerState saved = PlayerState.createEmpty(selection);
        PlayerState playing = saved.copyWithPlaybackState(Player.STATE_READY).copyWithPlayWhenReady(true, Player.REPEAT_MODE_ONE);

        assertEquals(Player.STATE_READY, playing.playbackState);
        assertTrue(playing.playWhenReady);
        assertEquals(Player.STATE_IDLE, saved.playbackState);
        assertFalse(saved.playWhenReady);
    }
}
