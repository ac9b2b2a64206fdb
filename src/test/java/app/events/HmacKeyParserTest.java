/*
 * Builds a stored HmacKey record by hand, parses it with HmacKeyParser.INSTANCE and checks each
 * parameter read from it. It then uses the parsed key to compute a tag and check it.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.subtle.PrfMac;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * A stored HMAC key is parsed with its hash, tag size, prefix and id, and the key computes a tag
 * that verifies.
 */
public class HmacKeyParserTest {
    @Test
    public void parsesAStoredHmacKey() throws Exception {
        // A fixed 32-byte key value; its length is what the parser must report as the key size.
        byte[] keyValue = new byte[32];
        for (int i = 0; i < keyValue.length; i++) {
            keyValue[i] = (byte) (255 - i);
        }
        com.google.crypto.tink.proto.HmacKey proto = com.google.crypto.tink.proto.HmacKey.newBuilder()
                .setVersion(0)
                .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(16))
                .setKeyValue(ByteString.copyFrom(keyValue))
                .build();
        // TINK output prefix with id 7, so the parsed key must carry the TINK variant and 7 as its
        // id requirement.
        ProtoKeySerialization serialization = ProtoKeySerialization.create(
                "type.googleapis.com/google.crypto.tink.HmacKey", proto.toByteString(),
                KeyData.KeyMaterialType.SYMMETRIC, OutputPrefixType.TINK, 7);

        HmacKey key = (HmacKey) HmacKeyParser.INSTANCE.parseKey(serialization, InsecureSecretKeyAccess.get());

        HmacParameters parameters = key.getParameters();
        // The key size comes from the key bytes (32), while the tag size and hash come from the
        // params.
        assertEquals(32, parameters.getKeySizeBytes());
        assertEquals(16, parameters.getCryptographicTagSizeBytes());
        assertEquals(HmacParameters.HashType.SHA256, parameters.getHashType());
        assertEquals(HmacParameters.Variant.TINK, parameters.getVariant());
        assertEquals(Integer.valueOf(7), key.getIdRequirementOrNull());

        Mac mac = PrfMac.create(key);
        byte[] data = "order 1001".getBytes(StandardCharsets.UTF_8);
        // verifyMac throws when the tag does not match, so a passing run needs no assertion here.
        mac.verifyMac(mac.computeMac(data), data);
    }
}
