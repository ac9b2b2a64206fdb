package analytics2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the order lookup result once checkout ends. It stores the order when one is present and
 * always calls finishCheckout.
 */
public final class OrderResultHandler implements Function1 {
    public final CheckoutWebViewClient owner;

    @Override
    public final Object invoke(Object result) {
        CheckoutWebViewClient client = owner;
        ba.b_2 callResult = (ba.b_2) result;
        if (callResult instanceof ba.b_2.b_3) {
            ba.b_2.b_3 success = (ba.b_2.b_3) callResult;
            ba.g_2 response = success.a;
            // The order is read only when flag a is false and the data has a non-null q() value.
            // Otherwise the previously stored order is kept.
            if (!response.a) {
                ea.a_2 data = response.b;
                if (data != null && ((ba.o_2.ea_2) data).q() != null) {
                    ba.o_2.a8_2 order =
                        (ba.o_2.a8_2) ((ba.o_2.l1_2) ((ba.o_2.ea_2) success.a.b).q()).e("order");
                    SessionManager.getInstance().setOrder(order);
                }
            }
            client.finishCheckout();
        } else {
            // A non-success result clears the stored order before finishing.
            SessionManager.getInstance().setOrder(null);
            client.finishCheckout();
        }
        return Unit.INSTANCE;
    }

    public OrderResultHandler(CheckoutWebViewClient owner) {
        this.owner = owner;
    }
}
