package events;

import java.io.Serializable;

/**
 * Event: play this video of the product in full screen, from this position.
 */
public class VideoFullscreenEvent {

    public Serializable media;
    public long position;

    public VideoFullscreenEvent(Serializable media, long position) {
        this.media = media;
        this.position = position;
    }
}
