/*
 * Handles a click by mode. Mode 0 treats the target as a CommonShippingFragment: it resets the
 * app-wide checkout step to 0, shows the form, hides the placeholder and rebinds both list
 * sections. Any other mode treats it as a Theme5CategoryFragment and refreshes it.
 */
package app.ui.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Stored as Object because its type depends on mode; a mismatched pair throws
     * ClassCastException at the cast in onClick.
     */
    public final Object fragment;

    public FragmentClickListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) fragment;
                int requestCode = CommonShippingFragment.REQUEST_CODE;
                // The step is reset before the form is shown and both sections are rebound.
                BelritoApplication.instance.currentStep = 0;
                commonShippingFragment.formView.setVisibility(View.VISIBLE);
                commonShippingFragment.placeholderView.setVisibility(View.GONE);
                commonShippingFragment.bindFirstSection(commonShippingFragment.firstList, commonShippingFragment.firstAdapter);
                commonShippingFragment.bindSecondSection(commonShippingFragment.secondList, commonShippingFragment.secondAdapter);
                return;
            default:
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) fragment;
                String tag = Theme5CategoryFragment.TAG;
                theme5CategoryFragment.refresh();
                return;
        }
    }
}
