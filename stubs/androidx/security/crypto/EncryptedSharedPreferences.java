// Stand-in for androidx.security.crypto.EncryptedSharedPreferences (AndroidX Security, an AAR that is not on Maven
// Central). It does NOT encrypt: create() returns the ordinary private SharedPreferences file of that name, which is
// enough for the app's use (removing the stored e-mail and password of the preview app).
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedSharedPreferences {
    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }

    private EncryptedSharedPreferences() {
    }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme, PrefValueEncryptionScheme prefValueEncryptionScheme)
            throws GeneralSecurityException, IOException {
        if (masterKey == null) {
            throw new GeneralSecurityException("masterKey must not be null");
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
