/*
 * Click listener that uses a type code to pick one of several unrelated actions, casting the
 * untyped target to the class that code expects. Codes 0 to 4 act on a variant chooser, a language
 * screen, an order note screen, a sign-up screen and a vendor filter fragment. Any other code
 * seeks an ExoPlayer.
 */
package app.listeners2;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

public final class ClickHandler2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickHandler2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Replaces this fragment's filter type in the activity: it removes existing filters of
            // that type, adds the fragment's selections and marks filters as changed, then closes
            // the screen with onBackPressed.
            case 4:
                ((CommonFiltersActivity) ((FilterVendorTypeFragment) this.target).getActivity()).removeFilters(((FilterVendorTypeFragment) this.target).filterType);
                ((CommonFiltersActivity) ((FilterVendorTypeFragment) this.target).getActivity()).selectedFilters.addAll(((FilterVendorTypeFragment) this.target).selectedItems);
                ((CommonFiltersActivity) ((FilterVendorTypeFragment) this.target).getActivity()).filtersChanged = true;
                ((FilterVendorTypeFragment) this.target).getActivity().onBackPressed();
                break;
            case 3:
                ((CommonSignUpActivity) this.target).onBackPressed();
                break;
            case 2:
                ((CommonOrderNoteActivity) this.target).onBackPressed();
                break;
            case 1:
                ((CommonChooseLanguageAndCurrencyActivity) this.target).showLanguageOptions();
                break;
            // Decrements the quantity but never below 1, so 3 becomes 2 while 1 stays 1. parseInt
            // throws NumberFormatException if the text is not a whole number.
            case 0:
                final ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) this.target;
                int int1 = Integer.parseInt(chooseVariantActivity.quantityText.getText().toString());
                if (int1 > 1) {
                    --int1;
                }
                chooseVariantActivity.quantityText.setText(String.valueOf(int1));
                break;
            default:
                // skip forward ten seconds
                ((SimpleExoPlayer) this.target).seekTo(((SimpleExoPlayer) this.target).getCurrentPosition() + 10000L);
                break;
        }
    }
}
