package status;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Applies a status string to a screen on the UI thread; kind chooses what the string is. Kind 1:
 * the comma-joined codes of the countries the shop ships to, which become the only countries the
 * shipping form's country picker offers.
 */
public final class StatusTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public StatusTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((CommonShippingFragment) target).countryPicker.setCustomMasterCountries(value);
        } else {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
