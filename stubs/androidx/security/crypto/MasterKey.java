// Stand-in for androidx.security.crypto.MasterKey (AndroidX Security, an AAR that is not on Maven Central): names the
// key alias and scheme for EncryptedSharedPreferences. No key is made in a keystore (see EncryptedSharedPreferences).
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public static final String DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_";

    public enum KeyScheme {
        AES256_GCM
    }

    private final String mKeyAlias;
    private final KeyScheme mKeyScheme;

    MasterKey(String keyAlias, KeyScheme keyScheme) {
        mKeyAlias = keyAlias;
        mKeyScheme = keyScheme;
    }

    @Override
    public String toString() {
        return "MasterKey{keyAlias=" + mKeyAlias + ", scheme=" + mKeyScheme + "}";
    }

    public static final class Builder {
        private final String mKeyAlias;
        private KeyScheme mKeyScheme;

        public Builder(Context context) {
            this(context, DEFAULT_MASTER_KEY_ALIAS);
        }

        public Builder(Context context, String keyAlias) {
            mKeyAlias = keyAlias;
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            mKeyScheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            if (mKeyScheme == null) {
                throw new IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.");
            }
            return new MasterKey(mKeyAlias, mKeyScheme);
        }
    }
}
