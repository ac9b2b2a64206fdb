// Stand-in for the Google data transport CCT backend's batched log request (renamed logbatch.LogBatch in the app's
// build; an AAR not on the registries here): the log events of one upload, each a map of its fields.
package logbatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LogBatch {
    public final List<Map<String, Object>> logRequests = new ArrayList<>();
}
