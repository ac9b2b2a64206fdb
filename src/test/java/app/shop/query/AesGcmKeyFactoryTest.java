/*
 * Writes an AES-GCM key record of a chosen size, parses it with AesGcmKeyFactory.OF_KIND_1 and
 * uses the parsed key for an encrypt and decrypt round trip. A record of a size the factory
 * refuses must throw.
 */
package app.shop.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.subtle.AesGcmJce;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import bytes.ImmutableBytes;

/**
 * A stored AES-GCM key is parsed into a key that encrypts and decrypts; its ciphertexts start with
 * the key's Tink output prefix.
 */
public class AesGcmKeyFactoryTest {
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    /**
     * The key bytes follow i * 7 + 3, so the key is the same on every run; keySize sets the key
     * length the parser sees.
     */
    private static ProtoKeySerialization serialized(int keySize) throws GeneralSecurityException {
        byte[] keyValue = new byte[keySize];
        for (int i = 0; i < keySize; i++) {
            keyValue[i] = (byte) (i * 7 + 3);
        }
        com.google.crypto.tink.proto.AesGcmKey proto = com.google.crypto.tink.proto.AesGcmKey.newBuilder()
                .setVersion(0).setKeyValue(ByteString.copyFrom(keyValue)).build();
        // TINK prefix with id 0x01020304, which appears in the ciphertext prefix checked below.
        return ProtoKeySerialization.create(TYPE_URL, proto.toByteString(), KeyData.KeyMaterialType.SYMMETRIC,
                OutputPrefixType.TINK, 0x01020304);
    }

    @Test
    public void parsedKeyEncryptsAndDecrypts() throws Exception {
        AesGcmKey key = (AesGcmKey) AesGcmKeyFactory.OF_KIND_1.parseKey(serialized(32), InsecureSecretKeyAccess.get());
        assertEquals(32, key.getParameters().getKeySizeBytes());

        Aead aead = AesGcmJce.create(key);
        byte[] plaintext = "basket 4 items".getBytes(StandardCharsets.UTF_8);
        byte[] associatedData = "belrito".getBytes(StandardCharsets.UTF_8);
        byte[] ciphertext = aead.encrypt(plaintext, associatedData);

        assertArrayEquals(plaintext, aead.decrypt(ciphertext, associatedData));
        // A TINK prefix is the byte 0x01 followed by the id in four big-endian bytes, so id
        // 0x01020304 gives 01 01 02 03 04, five bytes, and the ciphertext's first five bytes must
        // equal it.
        ImmutableBytes prefix = ImmutableBytes.of(key.getOutputPrefix().toByteArray());
        assertEquals(prefix, new ImmutableBytes(ciphertext, 0, 5));
        assertEquals("Bytes(0101020304)", prefix.toString());
    }

    @Test(expected = GeneralSecurityException.class)
    public void refusesAKeyOfAnotherSize() throws Exception {
        // A 20-byte key must make parsing throw GeneralSecurityException.
        AesGcmKeyFactory.OF_KIND_1.parseKey(serialized(20), InsecureSecretKeyAccess.get());
    }
}
