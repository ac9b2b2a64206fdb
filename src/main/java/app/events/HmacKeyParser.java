package app.events;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import crashshield.CrashShieldHandler;

import extractors.ExtractorsProvider;

import hmac.HmacParams;
import hmac.HmacSecretKey;
import hmac.HmacSerialization;

import hmacproto.HmacKeyProto;

import integrity.IntegrityChecker;

import sdkinternal.FeatureManager;

import secrets.SecretBytes;

import tinkcore.CryptoKey;
import tinkcore.KeyAccess;

import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Parses serialized HMAC keys, and also serves as an extractor provider and feature callback.
 * INSTANCE and LEGACY_INSTANCE behave identically in the code here.
 */
public final class HmacKeyParser implements FeatureManager.Callback, ExtractorsProvider, com.google.crypto.tink.internal.b_2.a_2 {
    public static final HmacKeyParser INSTANCE = new HmacKeyParser();
    public static final HmacKeyParser LEGACY_INSTANCE = new HmacKeyParser();

    @Override
    public Extractor[] extractorsFor(Uri uri, Map responseHeaders) {
        return this.createFragmentedExtractors();
    }

    @Override
    public final CryptoKey d(com.google.crypto.tink.internal.u_2 serialization, KeyAccess access) throws GeneralSecurityException {
        com.google.crypto.tink.internal.s_2 protoSerialization = (com.google.crypto.tink.internal.s_2) serialization;
        com.google.crypto.tink.internal.n_2<HmacParams, com.google.crypto.tink.internal.t_2> parametersParser = HmacSerialization.PARAMETERS_PARSER;
        if (!protoSerialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        } else {
            try {
                HmacKeyProto keyProto = HmacKeyProto.parseFrom(protoSerialization.c, com.google.crypto.tink.shaded.protobuf.j_2.a());
                // Only key version 0 is accepted. Any other version fails before parameters are
                // built.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    HmacParams.Builder paramsBuilder = new HmacParams.Builder(null);
                    // The key size comes from the stored key bytes, so a 32-byte key value gives
                    // keySizeBytes 32. Tag size and hash come from the proto params.
                    paramsBuilder.keySizeBytes = keyProto.getKeyValue().size();
                    paramsBuilder.tagSizeBytes = keyProto.getParams().getTagSize();
                    paramsBuilder.hashType = HmacSerialization.toHashType(keyProto.getParams().getHash());
                    // The output variant and the ID requirement come from the serialization
                    // wrapper, not from the key proto.
                    paramsBuilder.variant = HmacSerialization.toVariant(protoSerialization.e);
                    // Any IllegalArgumentException thrown while building the params or the key is
                    // reported as the generic parse failure.
                    HmacParams params = paramsBuilder.build();
                    HmacSecretKey.Builder keyBuilder = new HmacSecretKey.Builder(null);
                    keyBuilder.parameters = params;
                    byte[] keyBytes = keyProto.getKeyValue().q();
                    // Access is checked before the raw key bytes are wrapped as secret bytes.
                    KeyAccess.requireAccess(access);
                    keyBuilder.keyBytes = SecretBytes.copyFrom(keyBytes, access);
                    keyBuilder.idRequirement = protoSerialization.f;
                    return keyBuilder.build();
                }
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        }
    }
    public final Extractor[] createFragmentedExtractors() {
        // No extractor flags are set.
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
