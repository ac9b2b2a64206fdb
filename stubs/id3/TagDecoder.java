// Stand-in for ExoPlayer's Id3Decoder (its FramePredicate: which ID3 frames to decode).
package id3;

public final class TagDecoder {
    private TagDecoder() {
    }

    /** Decides from the tag's major version and the four frame-id bytes whether to decode a frame. */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
