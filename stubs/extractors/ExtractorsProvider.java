// Stand-in for ExoPlayer's ExtractorsFactory: the extractors to try for a media URI.
package extractors;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.List;
import java.util.Map;

public interface ExtractorsProvider {
    Extractor[] extractorsFor(Uri uri, Map<String, List<String>> responseHeaders);
}
