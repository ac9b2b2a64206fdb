package app.shop.query;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.exoplayer2.f_2;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.uxcam.internals.hp;
import com.uxcam.internals.ht;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class AesGcmKeyFactory implements f_2.a_2, com.google.crypto.tink.internal.b_2.a_2, hp.aa_2 {
    public static final AesGcmKeyFactory OF_KIND_1 = new AesGcmKeyFactory(1);
    public static final AesGcmKeyFactory OF_KIND_10 = new AesGcmKeyFactory(10);
    public final int kind;

    public AesGcmKeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public f5.d_2 d(com.google.crypto.tink.internal.u_2 serialization, f5.u_2 access) throws GeneralSecurityException {
        com.google.crypto.tink.internal.s_2 protoSerialization = (com.google.crypto.tink.internal.s_2) serialization;
        // Any key type other than AES-GCM is refused before its bytes are parsed.
        if (!protoSerialization.a.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            // the parser does not declare the exception it may throw
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            q5.r_2 protoKey = q5.r_2.K(protoSerialization.c, com.google.crypto.tink.shaded.protobuf.j_2.a());
            // Only version 0 keys are accepted.
            if (protoKey.H() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int size = protoKey.G().size();
            // AES only takes 16, 24 or 32 byte keys, which are 128, 192 and 256 bits.
            if (size != 16 && size != 24 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            Integer keySize = size;
            // The IV and tag sizes are fixed at 12 and 16 bytes here rather than read from the
            // serialization.
            Integer ivSize = 12;
            Integer tagSize = 16;
            g5.o_2.b_2 variant = g5.p_2.a(protoSerialization.e);
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (ivSize == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if (tagSize == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            g5.o_2 parameters = new g5.o_2(keySize, ivSize, tagSize, variant, null);
            g5.m_2.b_2 builder = new g5.m_2.b_2(null);
            builder.a = parameters;
            byte[] keyBytes = protoKey.G().q();
            f5.u_2.a(access);
            builder.b = u5.b_2.a(keyBytes, access);
            builder.c = protoSerialization.f;
            return builder.a();
        } catch (InvalidProtocolBufferException e) {
            // Malformed key bytes come out as GeneralSecurityException, the only checked exception
            // the method declares.
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    @Override
    public f_2 e(Bundle bundle) {
        // Missing keys "0" and "1" default speed and pitch to 1.0.
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new com.google.android.exoplayer2.t_2(speed, pitch);
    }

    @Override
    public void a(Activity activity) {
        ht.a(activity);
    }
}
