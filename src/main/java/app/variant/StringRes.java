/*
 * Plain holder of int string ids: each field is set from the field of the same name in the nested
 * string class, and nothing here computes, caches or changes a value. The fields hold ids, not
 * text; the text behind an id is reached through an Android resource lookup such as
 * Context.getString(int), which picks the string for the device's current locale and
 * configuration. Each initializer must name a string id that exists, or the class does not
 * compile.
 */
package app.variant;

import com.belrito.R;

/**
 * Resource id holder: the string ids of {@code com.belrito.R} that the code reads through {@code StringRes}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class StringRes {

    /**
     * The fields run in ASCII order of their names, so entries sharing a prefix such as
     * application_alert_, basket_out_of_stock_ or write_review_ form one run and a new entry has a
     * single place in the list; no name occurs twice.
     */
    public static final int account_deletion_alert_message_success = R.string.account_deletion_alert_message_success;
    public static final int alert_title_info = R.string.alert_title_info;
    public static final int alert_title_logout = R.string.alert_title_logout;
    public static final int alert_title_success = R.string.alert_title_success;
    public static final int alert_title_warning = R.string.alert_title_warning;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int application_alert_button_title_force_update = R.string.application_alert_button_title_force_update;
    public static final int application_alert_button_title_try_again = R.string.application_alert_button_title_try_again;
    public static final int application_alert_message_checkout_no_shipping = R.string.application_alert_message_checkout_no_shipping;
    public static final int application_alert_message_current_version = R.string.application_alert_message_current_version;
    public static final int application_alert_message_disable = R.string.application_alert_message_disable;
    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
    public static final int application_alert_message_please_fill = R.string.application_alert_message_please_fill;
    public static final int application_alert_message_shopify_disable = R.string.application_alert_message_shopify_disable;
    public static final int application_alert_message_thank_you = R.string.application_alert_message_thank_you;
    public static final int basket_enter_quantity = R.string.basket_enter_quantity;
    public static final int basket_out_of_stock_button = R.string.basket_out_of_stock_button;
    public static final int basket_out_of_stock_content = R.string.basket_out_of_stock_content;
    public static final int basket_out_of_stock_title = R.string.basket_out_of_stock_title;
    public static final int button_title_apply = R.string.button_title_apply;
    public static final int button_title_cancel = R.string.button_title_cancel;
    /**
     * button_title_ok also appears in base.R.string, which reads the same com.belrito.R.string
     * field, so both holders give the same id for it.
     */
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int cart_button_title_go_shopping = R.string.cart_button_title_go_shopping;
    public static final int chat_alert_message_warning_account_deletion = R.string.chat_alert_message_warning_account_deletion;
    public static final int chat_alert_title_warning_account_deletion = R.string.chat_alert_title_warning_account_deletion;
    public static final int chat_application_alert_message_discount = R.string.chat_application_alert_message_discount;
    public static final int chat_application_alert_title_discount = R.string.chat_application_alert_title_discount;
    public static final int checkout_alert_message_order_succes = R.string.checkout_alert_message_order_succes;
    public static final int checkout_title_review_free = R.string.checkout_title_review_free;
    public static final int checkout_title_subtotal = R.string.checkout_title_subtotal;
    public static final int checkout_title_tax = R.string.checkout_title_tax;
    public static final int connection_error = R.string.connection_error;
    public static final int login_alert_message_email_cannot_empty = R.string.login_alert_message_email_cannot_empty;
    public static final int login_alert_message_password_cannot_empty = R.string.login_alert_message_password_cannot_empty;
    public static final int logout_alert_message = R.string.logout_alert_message;
    public static final int message_account_delete_body = R.string.message_account_delete_body;
    public static final int message_account_delete_subject = R.string.message_account_delete_subject;
    public static final int no_connection_500_pop_up = R.string.no_connection_500_pop_up;
    public static final int no_connection_shop_web = R.string.no_connection_shop_web;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
    public static final int product_badge_final_sale = R.string.product_badge_final_sale;
    public static final int product_list_text_sold_out = R.string.product_list_text_sold_out;
    public static final int reset_password_alert_message_success = R.string.reset_password_alert_message_success;
    public static final int search_filter_text_filter = R.string.search_filter_text_filter;
    public static final int trial_ended_upgrade = R.string.trial_ended_upgrade;
    public static final int write_review_alert_message_success = R.string.write_review_alert_message_success;
    public static final int write_review_alert_title_success = R.string.write_review_alert_title_success;

    /**
     * The private constructor is the only one, so nothing can create an instance and the class
     * serves only through its static fields.
     */
    private StringRes() {
    }
}
