package app.shop.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.source.MediaSource;

import org.junit.Test;

import trackselect.SelectionArray;
import trackselect.TrackSelectorResult;
import tracks.MediaTrackSet;

/**
 * A player state is kept as it was while its copies take the changes, so a saved state can be
 * restored by using it again.
 */
public class PlayerStateTest {
    @Test
    public void savedStateStaysAsItWasWhileCopiesChange() {
        TrackSelectorResult selection = new TrackSelectorResult(new SelectionArray(), TracksInfo.EMPTY);
        PlayerState saved = PlayerState.createEmpty(selection);

        MediaSource.MediaPeriodId period = new MediaSource.MediaPeriodId("video-1");
        PlayerState playing = saved
                .copyWithPlaybackState(Player.STATE_READY)
                .copyWithPlayWhenReady(true, Player.REPEAT_MODE_ONE)
                .copyWithPlaybackParameters(new PlaybackParameters(1.5f, 1f))
                .copyWithNewPosition(period, 4_000_000L, 0L, 0L, 5_000_000L, MediaTrackSet.EMPTY, selection, saved.staticMetadata);

        assertEquals(Player.STATE_READY, playing.playbackState);
        assertTrue(playing.playWhenReady);
        assertEquals(Player.REPEAT_MODE_ONE, playing.repeatMode);
        assertEquals(1.5f, playing.playbackParameters.speed, 0f);
        assertSame(period, playing.periodId);
        assertEquals(4_000_000L, playing.positionUs);
        assertEquals(5_000_000L, playing.bufferedPositionUs);

        // The saved state is unchanged and restores the start.
        assertEquals(Player.STATE_IDLE, saved.playbackState);
        assertFalse(saved.playWhenReady);
        assertSame(PlaybackParameters.DEFAULT, saved.playbackParameters);
        assertSame(PlayerState.EMPTY_PERIOD_ID, saved.periodId);
        assertEquals(0L, saved.positionUs);
        assertNull(saved.playbackError);
        assertTrue(saved.staticMetadata.isEmpty());
    }
}
