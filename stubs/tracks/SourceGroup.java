// Stand-in for ExoPlayer's list of the player's media sources (MediaSourceList and its holders):
// each Entry holds one source, released when the list is released.
package tracks;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

import playerutil.ValueConsumer;

public final class SourceGroup {
    public static final class Entry {
        public final MediaSource source;

        public Entry(MediaSource source) {
            this.source = source;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void add(MediaSource source) {
        entries.add(new Entry(source));
    }

    /** Hands every entry to the releaser (e.g. one that calls entry.source.release()) and empties the list. */
    public void release(ValueConsumer<Entry> releaser) {
        for (Entry entry : entries) {
            releaser.accept(entry);
        }
        entries.clear();
    }
}
