/*
 * Carries one of two UI jobs to run later, chosen by mode: finishing a type-2 collection page
 * load, or finishing an address pick on a shipping fragment. The constructor takes untyped data
 * and extra values whose real types depend on the mode. run casts them without checks, so a caller
 * must pair the mode with matching values.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import analytics2.AppSettings;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import storefront.ApiModels;

import dialogs.ErrorAlertTask;

import loading.Callback;
import loading.CallbackImpl;

public final class DeferredUiAction implements Runnable {
    /**
     * 0 selects the collection update. Every other value selects the shipping branch.
     */
    public final int mode;
    public final Object target;
    public final boolean success;
    public final Object data;
    public final Object extra;

    public DeferredUiAction(BaseFragment baseFragment, boolean z, Object obj, Object obj2, int i2) {
        this.mode = i2;
        this.target = baseFragment;
        this.success = z;
        this.data = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) this.target;
                    boolean success = this.success;
                    List list = (List) this.data;
                    AllCollectionsType2Adapter allCollectionsType2Adapter = (AllCollectionsType2Adapter) this.extra;
                    RelativeLayout relativeLayout = fragment.loadingLayout;
                    if (relativeLayout != null) {
                        // The layout is hidden whatever the outcome.
                        relativeLayout.setVisibility(View.GONE);
                    }
                    if (fragment.page == 0) {
                        Callback callback = fragment.loadingCallback;
                        if (callback != null) {
                            ((CallbackImpl) callback).hide();
                        }
                    }
                    // On success, the list is saved and the adapter is refreshed from the
                    // fragment's collections and page. On failure, only the loading views change.
                    if (success) {
                        AppSettings.saveCollections(PageCollections.of(list));
                        allCollectionsType2Adapter.updateItems(fragment.collections, fragment.page);
                    }
                    return;
                }
            default:
                {
                    CommonShippingFragment fragment2 = (CommonShippingFragment) this.target;
                    boolean success2 = this.success;
                    // In the shipping branch, data holds the result array and extra holds the
                    // error details.
                    Object[] objArr = (Object[]) this.data;
                    Object[] objArr2 = (Object[]) this.extra;
                    // On success, the first result becomes the app-wide selected address before
                    // the host activity goes back. On failure, the error details go to
                    // ErrorAlertTask mode 2, and nothing happens if the fragment has no activity.
                    if (success2) {
                        BelritoApplication.instance.selectedAddress = (ApiModels.Address) objArr[0];
                        fragment2.hostActivity.onBackPressed();
                    } else if (fragment2.getActivity() != null) {
                        fragment2.getActivity().runOnUiThread(new ErrorAlertTask(fragment2, objArr2, 2));
                    }
                    return;
                }
        }
    }
}
