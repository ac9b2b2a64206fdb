// Stand-in for the Google data transport CCT backend's encoder configuration (renamed logtransport.LogEncoders in the
// app's build; an AAR not on the registries here): ENCODER writes a LogBatch as JSON, {"logRequest":[...]}.
package logtransport;

import com.google.gson.Gson;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import encoding.PayloadEncoder;
import logbatch.LogBatch;

public final class LogEncoders {
    public static final PayloadEncoder ENCODER = (value, stream) -> {
        Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        new Gson().toJson(Collections.singletonMap("logRequest", ((LogBatch) value).logRequests), writer);
        writer.flush();
    };

    private LogEncoders() {
    }
}
