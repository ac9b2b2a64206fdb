/*
 * Turns a serialized protobuf AES-GCM key into a Tink AesGcmKey after checking its type URL,
 * version and key length, and separately rebuilds ExoPlayer playback parameters from a Bundle.
 * parseKey fixes the IV and tag sizes, maps the serialization's output prefix type through
 * toVariant, and wraps the key bytes under the caller's SecretKeyAccess. Protobuf parse errors,
 * bad versions and unknown prefix types all surface as GeneralSecurityException.
 */
package app.shop.query;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.uxcam.internals.hp;
import com.uxcam.internals.ht;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class AesGcmKeyFactory implements Bundleable.Creator, KeyParser.KeyParsingFunction<ProtoKeySerialization>, hp.aa_2 {
    public static final AesGcmKeyFactory OF_KIND_1 = new AesGcmKeyFactory(1);
    public static final AesGcmKeyFactory OF_KIND_10 = new AesGcmKeyFactory(10);
    public final int kind;

    public AesGcmKeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization protoSerialization = serialization;
        // A serialization of any other key type is rejected with an unchecked
        // IllegalArgumentException before any bytes are parsed.
        if (!protoSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            // the parser does not declare the exception it may throw
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            com.google.crypto.tink.proto.AesGcmKey protoKey = com.google.crypto.tink.proto.AesGcmKey.parseFrom(protoSerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // Any key version other than 0 fails with GeneralSecurityException.
            if (protoKey.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int size = protoKey.getKeyValue().size();
            // AES takes 128-, 192- and 256-bit keys, so the byte length must be 16, 24 or 32; a
            // 20-byte key fails with the message Invalid key size 20.
            if (size != 16 && size != 24 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            Integer keySize = size;
            // IV and tag sizes are fixed at 12 and 16 bytes and only the key size comes from the
            // stored key, so a 32-byte key with TINK prefix yields parameters 32/12/16 with the
            // TINK variant.
            Integer ivSize = 12;
            Integer tagSize = 16;
            AesGcmParameters.Variant variant = toVariant(protoSerialization.getOutputPrefixType());
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (ivSize == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if (tagSize == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            AesGcmParameters parameters = AesGcmParameters.builder().setKeySizeBytes(keySize).setIvSizeBytes(ivSize).setTagSizeBytes(tagSize).setVariant(variant).build();
            AesGcmKey.Builder builder = AesGcmKey.builder();
            builder.setParameters(parameters);
            byte[] keyBytes = protoKey.getKeyValue().toByteArray();
            // requireAccess fails when no access token is passed, so the secret bytes are wrapped
            // only under one.
            SecretKeyAccess.requireAccess(access);
            builder.setKeyBytes(SecretBytes.copyFrom(keyBytes, access));
            // The id requirement is copied as given; it is null when the serialization carries
            // none.
            builder.setIdRequirement(protoSerialization.getIdRequirementOrNull());
            return builder.build();
        } catch (InvalidProtocolBufferException e) {
            // The protobuf exception is not attached as the cause, so callers see only this
            // message.
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    /**
     * The key's output prefix kind: TINK keeps the 5-byte Tink prefix, CRUNCHY and LEGACY the
     * crunchy one, RAW none.
     */
    public static AesGcmParameters.Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return AesGcmParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return AesGcmParameters.Variant.CRUNCHY;
            case RAW:
                return AesGcmParameters.Variant.NO_PREFIX;
            // Any prefix type not listed above fails with its enum number in the message.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The keys are Integer.toString(0, 36) and Integer.toString(1, 36), that is "0" and "1"; a
        // missing speed or pitch defaults to 1.0, so an empty bundle gives PlaybackParameters(1.0,
        // 1.0).
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new com.google.android.exoplayer2.PlaybackParameters(speed, pitch);
    }

    @Override
    public void a(Activity activity) {
        ht.a(activity);
    }
}
