// Stand-in for the Firebase encoders library's DataEncoder (renamed encoding.PayloadEncoder in the app's build; an
// AAR not on the registries here): writes a value to a stream in the transport's wire format.
package encoding;

import java.io.IOException;
import java.io.OutputStream;

public interface PayloadEncoder {
    void encode(Object value, OutputStream stream) throws IOException;
}
