/*
 * Turns a serialized HMAC key record into a key object, and also supplies a fragmented-MP4
 * extractor and a feature callback that starts the integrity checker. Parsing checks the type URL,
 * decodes the key proto and rejects any version but 0. It then derives the parameters from the key
 * bytes, the proto params and the output prefix, and builds the key from the raw bytes and the id
 * requirement. INSTANCE and LEGACY_INSTANCE carry no fields, so they behave the same.
 */
package app.events;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import extractors.ExtractorsProvider;

import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;

import integrity.IntegrityChecker;

import com.facebook.internal.FeatureManager;

import com.google.crypto.tink.util.SecretBytes;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;

import java.security.GeneralSecurityException;
import java.util.Map;

public final class HmacKeyParser implements FeatureManager.Callback, ExtractorsProvider, KeyParser.KeyParsingFunction<ProtoKeySerialization> {
    public static final HmacKeyParser INSTANCE = new HmacKeyParser();
    public static final HmacKeyParser LEGACY_INSTANCE = new HmacKeyParser();

    @Override
    public Extractor[] extractorsFor(Uri uri, Map responseHeaders) {
        return this.createFragmentedExtractors();
    }

    @Override
    public final Key parseKey(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization protoSerialization = serialization;
        // This check sits outside the try, so a wrong type URL leaves as IllegalArgumentException,
        // while an IllegalArgumentException thrown inside the try becomes
        // GeneralSecurityException.
        if (!protoSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        } else {
            try {
                // Uses an empty extension registry; a malformed value throws
                // InvalidProtocolBufferException, which is reported below only as "Parsing HmacKey
                // failed".
                com.google.crypto.tink.proto.HmacKey keyProto = com.google.crypto.tink.proto.HmacKey.parseFrom(protoSerialization.getValue(), ExtensionRegistryLite.getEmptyRegistry());
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    HmacParameters.Builder paramsBuilder = HmacParameters.builder();
                    // Key size comes from the byte length of the key value: a 32-byte value with
                    // tag size 16, hash SHA256 and prefix RAW yields parameters of 32, 16, SHA256
                    // and NO_PREFIX.
                    paramsBuilder.setKeySizeBytes(keyProto.getKeyValue().size());
                    paramsBuilder.setTagSizeBytes(keyProto.getParams().getTagSize());
                    paramsBuilder.setHashType(toHashType(keyProto.getParams().getHash()));
                    paramsBuilder.setVariant(toVariant(protoSerialization.getOutputPrefixType()));
                    HmacParameters params = paramsBuilder.build();
                    HmacKey.Builder keyBuilder = HmacKey.builder();
                    keyBuilder.setParameters(params);
                    byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                    // requireAccess rejects a missing access token before the secret bytes are
                    // wrapped in SecretBytes.
                    SecretKeyAccess.requireAccess(access);
                    keyBuilder.setKeyBytes(SecretBytes.copyFrom(keyBytes, access));
                    // The id requirement comes from the serialization, not from the proto value.
                    keyBuilder.setIdRequirement(protoSerialization.getIdRequirementOrNull());
                    return keyBuilder.build();
                }
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        }
    }

    /**
     * The hash of the key proto's params as a parameters hash type.
     */
    public static HmacParameters.HashType toHashType(HashType hash) throws GeneralSecurityException {
        // A null hash fails here with NullPointerException, as Java enum switches do; any constant
        // other than the five SHA hashes throws GeneralSecurityException with its numeric value.
        switch (hash) {
            case SHA1:
                return HmacParameters.HashType.SHA1;
            case SHA224:
                return HmacParameters.HashType.SHA224;
            case SHA256:
                return HmacParameters.HashType.SHA256;
            case SHA384:
                return HmacParameters.HashType.SHA384;
            case SHA512:
                return HmacParameters.HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    /**
     * The output prefix kind of the serialization as a parameters variant.
     */
    public static HmacParameters.Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // RAW is the one name that changes, becoming NO_PREFIX; any other prefix type throws
        // GeneralSecurityException naming its number.
        switch (outputPrefixType) {
            case TINK:
                return HmacParameters.Variant.TINK;
            case CRUNCHY:
                return HmacParameters.Variant.CRUNCHY;
            case LEGACY:
                return HmacParameters.Variant.LEGACY;
            case RAW:
                return HmacParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }

    public final Extractor[] createFragmentedExtractors() {
        // Builds one FragmentedMp4Extractor with flags 0, new on each call; extractorsFor returns
        // this for any URI and headers.
        byte flags = 0;
        return new Extractor[] { (Extractor)(new FragmentedMp4Extractor(flags))};
    }

    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            IntegrityChecker checker = IntegrityChecker.INSTANCE;
            if (!CrashShieldHandler.isObjectCrashing(IntegrityChecker.class)) {
                try {
                    IntegrityChecker.enabled = true;
                    checker.start();
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, IntegrityChecker.class);
                }
            }
        }

    }
}
