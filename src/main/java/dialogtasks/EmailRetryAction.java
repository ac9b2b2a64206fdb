package dialogtasks;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * OK on the failed e-mail change of the shipping step (kind 3): back to the e-mail field to try
 * again.
 */
public final class EmailRetryAction implements Runnable {
    public final CommonShippingFragment.EmailChangeCallback holder;
    public final int kind;

    public EmailRetryAction(CommonShippingFragment.EmailChangeCallback holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.fragment.emailInput.requestFocus();
    }
}
