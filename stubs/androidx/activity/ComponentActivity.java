// Stand-in for androidx.activity.ComponentActivity (AndroidX Activity, an AAR that is not on Maven Central).
// An android.app.Activity that can register result launchers: launch() starts the contract's Intent for a result
// under a request code of its own, and onActivityResult hands that result, parsed, to the registered callback.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ComponentActivity extends Activity {
    // Request codes of registered launchers; they stay below 0x10000, where FragmentActivity keeps fragment codes.
    private static final int FIRST_LAUNCHER_CODE = 0xF000;

    private final SparseArray<Registration<?, ?>> mRegistrations = new SparseArray<>();
    private int mNextLauncherCode = FIRST_LAUNCHER_CODE;

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void dispatch(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = mNextLauncherCode++;
        mRegistrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = mRegistrations.get(requestCode);
        if (registration != null) {
            registration.dispatch(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
