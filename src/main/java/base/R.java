package base;

/**
 * Resource id holder: the ids of {@code com.belrito.R} that the code reads through {@code base.R}.
 * Every field is the com.belrito.R field of the same name, so each is a compile-time constant.
 */
public final class R {

    public static final class drawable {
        public static final int checkout_billing = com.belrito.R.drawable.checkout_billing;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add_address_tv = com.belrito.R.id.add_address_tv;
        public static final int add_new = com.belrito.R.id.add_new;
        public static final int address_recycler = com.belrito.R.id.address_recycler;
        public static final int backIv = com.belrito.R.id.backIv;
        public static final int container = com.belrito.R.id.container;
        public static final int nextBtn = com.belrito.R.id.nextBtn;
        public static final int paymentTv = com.belrito.R.id.paymentTv;
        public static final int payment_layout = com.belrito.R.id.payment_layout;
        public static final int pickUpListRootLy = com.belrito.R.id.pickUpListRootLy;
        public static final int pickUpListRv = com.belrito.R.id.pickUpListRv;
        public static final int pickupAndShippingSectionRootLy = com.belrito.R.id.pickupAndShippingSectionRootLy;
        public static final int progressBar = com.belrito.R.id.progressBar;
        public static final int reviewTv = com.belrito.R.id.reviewTv;
        public static final int scrollView = com.belrito.R.id.scrollView;
        public static final int sectionPickUpLy = com.belrito.R.id.sectionPickUpLy;
        public static final int sectionPickupIv = com.belrito.R.id.sectionPickupIv;
        public static final int sectionPickupTv = com.belrito.R.id.sectionPickupTv;
        public static final int sectionShippingIv = com.belrito.R.id.sectionShippingIv;
        public static final int sectionShippingLy = com.belrito.R.id.sectionShippingLy;
        public static final int sectionShippingTv = com.belrito.R.id.sectionShippingTv;
        public static final int shippingTv = com.belrito.R.id.shippingTv;
        public static final int shipping_logo = com.belrito.R.id.shipping_logo;
        public static final int tab_bar = com.belrito.R.id.tab_bar;
        public static final int titleTv = com.belrito.R.id.titleTv;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_choose_address = com.belrito.R.layout.activity_choose_address;

        private layout() {
        }
    }

    public static final class string {
        public static final int application_alert_message_gift_card_empty = com.belrito.R.string.application_alert_message_gift_card_empty;
        public static final int button_title_ok = com.belrito.R.string.button_title_ok;
        public static final int checkout_header_title_address_billing_info = com.belrito.R.string.checkout_header_title_address_billing_info;
        public static final int checkout_header_title_address_shipping_info = com.belrito.R.string.checkout_header_title_address_shipping_info;
        public static final int checkout_title_billing = com.belrito.R.string.checkout_title_billing;
        public static final int my_profile_action_button_title_address_book = com.belrito.R.string.my_profile_action_button_title_address_book;

        private string() {
        }
    }

    private R() {
    }
}
