/*
 * Builds and shows the app's modal dialogs: alert variants (warning, success, no connection,
 * discount, order success, info, error, generic, question) plus instant-cart, rating, quantity and
 * e-mail prompts. Each alert method creates a new alert builder, shows it, applies fonts through
 * applyFonts, colors its buttons from the stored shop settings through applyGreenButtonStyle and
 * applyRedButtonStyle, and attaches click listeners that are given this helper. The builder of the
 * latest alert is kept in the public dialogBuilder field, where those listeners and
 * showOrderSuccessAlert(String) reach the live dialog, and opening another alert replaces that
 * reference. Shop settings and fonts are read from the default Realm, which is opened and closed
 * inside each read.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import app.variant.ColorRes;
import app.variant.ContainerIds;
import app.variant.DrawableIds;
import app.variant.LayoutRes;
import app.variant.StringRes;
import app.variant.StyleRes;

import app.listeners2.FilterClickListener;
import app.listeners2.ImageLoader;
import app.listeners2.LoginClickListener;
import app.listeners2.MultiClickListener;
import app.listeners2.SettingsClickListener;
import app.listeners2.ShoppingClickListener;

import app.ui.callbacks.ProfileClickListener;

import actions.RetryClickListener;

import handlers.ConfirmClickListener;
import handlers.SecondaryClickListener;

import com.bumptech.glide.Glide;

import model.BasketItem;
import model.FontStyle;
import model.ProductEntity;
import app.model.ShopEntity;

import io.realm.Realm;

public class BasketDialogHelper {

    /**
     * Host for every dialog; showWarningAlert, showNoInternetAlert, showWarningWithAction and
     * showInstantCartDialog return early when it is null, and showQuantityDialog casts it to
     * Activity.
     */
    public Context context;
    /**
     * Builder of the alert shown last, replaced by each alert method; listeners that receive this
     * helper and showOrderSuccessAlert(String) read it after the alert is up, so if another alert
     * is opened first they act on the newer one.
     */
    public BelritoAlertDialogBuilder dialogBuilder;

    /**
     * Only stores the context; nothing is built until a show method runs.
     */
    public BasketDialogHelper(Context c) {
        this.context = c;
    }
    
    /**
     * Shows a warning with a confirm button that hands action to DelayedTransitionClickListener
     * and, when showAction is true, a cancel button wired to MultiClickListener. Returns without
     * showing anything when context is null, and each button is configured only if the builder
     * returns it.
     */
    public void showWarningAlert(String message, String buttonText, final Runnable action, boolean showAction) {
        if (context == null) {
            return;
        }
        // The title is read from the application instance's resources rather than from context,
        // then upper-cased.
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.alert_title_warning).toUpperCase(), message, null, null, DrawableIds.warning_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        // A null buttonText falls back to the localized OK title, so null gives that title while
        // "retry" becomes "RETRY" on the button.
        String btnTtile = buttonText;
        if (btnTtile == null) {
            btnTtile = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
        }
        if (dialogBuilder.getPositiveButton() != null) {
            // Upper-cased here whatever the text's source.
            dialogBuilder.getPositiveButton().setText(btnTtile.toUpperCase());

            applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
            dialogBuilder.getPositiveButton().setOnClickListener(
                    new DelayedTransitionClickListener(this, action)
            );
            dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        }

        // The cancel button needs both showAction and a non-null negative button; otherwise the
        // negative button is left as the builder made it.
        if (showAction && dialogBuilder.getNegativeButton() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Stretches the button container to full width with 8 dp side margins, converted to
            // pixels by dpToPx, before the second button is shown; the same layout step recurs in
            // each two-button alert below.
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.container.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
            applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

            // Set action button listener
            dialogBuilder.getNegativeButton().setOnClickListener(
                    new MultiClickListener(this, 5)
            );
        }
    }

    /**
     * Shows a success alert whose single OK button hands runnable to DelayedActionClickListener,
     * with the title left as written in resources. Needs a non-null context and a positive button
     * from the builder.
     */
    public void showSuccessAlert(@NonNull String message, String buttonText, Runnable runnable) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.alert_title_success), message, null, null, DrawableIds.ic_success, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        String okMessage = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
        dialogBuilder.getPositiveButton().setText(okMessage.toUpperCase());
        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(
                new DelayedActionClickListener(this, runnable)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-connection alert: a try-again button hands runnable to RetryClickListener, and
     * a cancel button carrying action on DialogActionClickListener is shown only when showAction
     * is true. Returns without showing anything when context is null.
     */
    public void showNoInternetAlert(@Nullable final Runnable runnable, boolean showAction, @Nullable final Runnable action) {
        if (context == null) {
            return;
        }
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.connection_error).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_no_internet_content), null, null, DrawableIds.no_internet_icon, -1);

        dialogBuilder.show();

        applyFonts(dialogBuilder, context);

        // Without a positive button the alert stays shown with the builder's defaults and no
        // button is configured.
        if (dialogBuilder.getPositiveButton() == null) {
            return;
        }

        dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes.application_alert_button_title_try_again).toUpperCase());

        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(
                new RetryClickListener(this, runnable, 1)
        );

        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        dialogBuilder.container.setLayoutParams(params);

        // The negative button is styled and labelled before the showAction check, so it must exist
        // even when it ends up hidden.
        applyRedButtonStyle(context, dialogBuilder.getNegativeButton());
        dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
        if (showAction) {
            dialogBuilder.getNegativeButton().setOnClickListener(
                    new DialogActionClickListener(this, action, 0)
            );
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the button would take.
            dialogBuilder.getNegativeButton().setVisibility(View.GONE);
        }
    }


    /**
     * Shows the discount alert with one go-shopping button wired to ShoppingClickListener; the
     * title and button text are not upper-cased here. Needs a context and a positive button from
     * the builder.
     */
    public void showDiscountAlert() {
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.chat_application_alert_title_discount), BelritoApplication.instance.getResources().getString(StringRes.chat_application_alert_message_discount), null, null, DrawableIds.discount_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);

        dialogBuilder.getPositiveButton().setText(
                BelritoApplication.instance.getResources().getString(StringRes.cart_button_title_go_shopping)
        );
        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new ShoppingClickListener(this, 2));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the thank-you alert for a placed order; its OK button hands action to
     * MultiActionClickListener.
     */
    public void showOrderSuccessAlert(Runnable action) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_thank_you).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes.checkout_alert_message_order_succes), null, null, DrawableIds.order_success_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase());

        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(
                new MultiActionClickListener(this, action, 0)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        // Resets the order state right after the alert appears, before any tap, so the reset does
        // not depend on the user closing the alert.
        AppUtils.resetOrderState(null);
    }

    /**
     * Shows an info alert with iconId, or DrawableIds.info_icon when iconId is null. The OK button
     * hands action to ShowcaseClickListener, and with showAction a cancel button is wired to
     * NegativeButtonDismissListener.
     */
    public void showInfoAlert(@Nullable Integer iconId, String title, String message, String buttonText, @Nullable Runnable action, boolean showAction) {
        int icon = DrawableIds.info_icon;
        if(iconId != null) {
            icon = iconId;
        }

        dialogBuilder = new BelritoAlertDialogBuilder(context, title, message, null, null, icon, -1);

        dialogBuilder.show();
        // Fonts, text and buttons are applied only when the builder returns a positive button;
        // otherwise the else branch dismisses the alert right after it was shown.
        if (dialogBuilder != null && dialogBuilder.getPositiveButton() != null) {
            applyFonts(dialogBuilder, context);

            String btnTtile = buttonText;
            if (btnTtile == null) {
                btnTtile = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
            }
            dialogBuilder.getPositiveButton().setText(btnTtile.toUpperCase());
            applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
            dialogBuilder.getPositiveButton().setOnClickListener(
                    new ShowcaseClickListener(this, action, 0)
            );
            dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

            if (showAction) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
                dialogBuilder.container.setLayoutParams(params);
                dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
                dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
                applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

                // Set action button listener
                dialogBuilder.getNegativeButton().setOnClickListener(
                        new NegativeButtonDismissListener(this, 3)
                );
            }
        } else if (dialogBuilder != null) {
            dialogBuilder.dialog.dismiss();
        }
    }

    /**
     * Shows an error alert with an upper-cased title, so title must not be null. The positive
     * button hands action to DismissDialogClickListener, and with showAction a cancel button wired
     * to LoginClickListener is added.
     */
    public void showErrorAlert(String title, String message, String buttonText, @Nullable Runnable action, boolean showAction) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, DrawableIds.dialog_error_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);

        String btnTtile = buttonText;
        if (btnTtile == null) {
            btnTtile = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
        }
        dialogBuilder.getPositiveButton().setText(btnTtile.toUpperCase());

        // The positive button is green when a cancel button sits beside it and red when it stands
        // alone: showAction true gives green plus a red cancel, false gives one red button.
        if (showAction) {
            applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        } else {
            applyRedButtonStyle(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(
                new DismissDialogClickListener(this, action)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if (showAction) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.container.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
            applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

            // Set action button listener
            dialogBuilder.getNegativeButton().setOnClickListener(
                    new LoginClickListener(this, 1)
            );
        }

    }

    /**
     * Same layout and color rule as showErrorAlert but with the caller's icon; the positive button
     * hands action to DismissDialogWithDelayClickListener and the optional cancel goes to
     * FilterClickListener. title must not be null.
     */
    public void showAlert(int icon, String title, String message, String buttonText, @Nullable Runnable action, boolean showAction) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);

        String btnTtile = buttonText;
        if (btnTtile == null) {
            btnTtile = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
        }
        dialogBuilder.getPositiveButton().setText(btnTtile.toUpperCase());

        if (showAction) {
            applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        } else {
            applyRedButtonStyle(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(
                new DismissDialogWithDelayClickListener(this, action)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if (showAction) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.container.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
            applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

            // Set action button listener
            dialogBuilder.getNegativeButton().setOnClickListener(
                    new FilterClickListener(this, 3)
            );
        }

    }

    /**
     * Shows a yes/no question with both buttons always visible. title, yesMessage and noMessage
     * are upper-cased and so must not be null. Yes hands action to ProfileClickListener, and no
     * goes to SettingsClickListener.
     */
    public void showQuestionAlert(String title, String message, @Nullable Runnable action, String yesMessage, String noMessage) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, DrawableIds.question_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);

        dialogBuilder.getPositiveButton().setText(yesMessage.toUpperCase());

        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(
                new ProfileClickListener(this, action, 1)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        dialogBuilder.container.setLayoutParams(params);

        dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        dialogBuilder.getNegativeButton().setText(noMessage.toUpperCase());
        applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

        // Set action button listener
        dialogBuilder.getNegativeButton().setOnClickListener(
                new SettingsClickListener(this, 4)
        );
    }

    /**
     * Sets shop fonts on the alert only when a user, shop settings and a store key are all stored;
     * otherwise the builder's fonts stay. Title and buttons get the MEDIUM typeface, the message
     * gets DEFAULT.
     */
    public static void applyFonts(BelritoAlertDialogBuilder dialogBuilder, Context context) {
        Realm realm = Realm.getDefaultInstance();
        boolean hasShopFonts = AppSettings.getUser(realm) != null &&
                AppSettings.getShopSettings(realm) != null &&
                AppSettings.getShopSettings(realm).getStoreKey() != null;
        // Closed right after the lookup, since the flag is all that is needed and each
        // getDefaultInstance call opens a reference that must be closed.
        realm.close();
        if (hasShopFonts) {
            // Any exception is swallowed, which keeps the fonts set before it and skips the rest;
            // a null neutral button, for example, still leaves the title, message and other two
            // buttons styled.
            try {
                dialogBuilder.titleView.setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
                dialogBuilder.messageView.setFont(context, AppUtils.getTypeface(context, FontStyle.DEFAULT.toString()));
                dialogBuilder.getPositiveButton().setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
                dialogBuilder.getNegativeButton().setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
                dialogBuilder.getNeutralButton().setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));

            } catch (Exception e) {
            }
        }
    }

    /**
     * Styles btn with the shop's button colors: text color plus a tinted rounded_bg background, or
     * fixed fallback colors when no shop settings are stored.
     */
    public static void applyRedButtonStyle(Context context, TextView btn) {
        String bgColor;
        String textColor;
        Realm realm = Realm.getDefaultInstance();
        ShopEntity shopSettings = AppSettings.getShopSettings(realm);
        if (shopSettings != null) {
            bgColor = shopSettings.getButtonColor();
        } else {
            bgColor = "#F74962";
        }
        if (shopSettings != null) {
            textColor = shopSettings.getButtonTextColor();
        } else {
            textColor = "#FFFFFF";
        }
        // The color strings are read before close, since a Realm-managed object can't be read once
        // its Realm is closed.
        realm.close();
        // Color.parseColor throws on a string that is not a color, so stored values must look like
        // "#RRGGBB".
        btn.setTextColor(Color.parseColor(textColor));
        Drawable drawable = context.getResources().getDrawable(DrawableIds.rounded_bg);
        AppUtils.setDrawableTint(drawable, Color.parseColor(bgColor));
        btn.setBackgroundDrawable(drawable);
    }

    /**
     * Same steps as applyRedButtonStyle but with the shop's green-button colors and its own
     * fallback background; the alerts use it for the confirming button.
     */
    public static void applyGreenButtonStyle(Context context, TextView btn) {
        String bgColor;
        String textColor;
        Realm realm = Realm.getDefaultInstance();
        ShopEntity shopSettings = AppSettings.getShopSettings(realm);
        if (shopSettings != null) {
            bgColor = shopSettings.getGreenButtonColor();
        } else {
            bgColor = "#29D093";
        }
        if (shopSettings != null) {
            textColor = shopSettings.getGreenButtonTextColor();
        } else {
            textColor = "#FFFFFF";
        }
        realm.close();
        btn.setTextColor(Color.parseColor(textColor));
        Drawable drawable = context.getResources().getDrawable(DrawableIds.rounded_bg);
        AppUtils.setDrawableTint(drawable, Color.parseColor(bgColor));
        btn.setBackgroundDrawable(drawable);
    }

    /**
     * Warning alert with a confirm button that hands action to ConfirmClickListener. When
     * showAction is true it adds a second button titled actionText, which must then not be null,
     * that hands secondAction to SecondaryClickListener. Returns when context is null.
     */
    public void showWarningWithAction(String message, String buttonText, @Nullable final Runnable action, boolean showAction, String actionText, @Nullable final Runnable secondAction) {
        if (context == null) {
            return;
        }
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes.alert_title_warning).toUpperCase(), message, null, null, DrawableIds.warning_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        String btnTtile = buttonText;
        if (btnTtile == null) {
            btnTtile = BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase();
        }
        dialogBuilder.getPositiveButton().setText(btnTtile.toUpperCase());

        applyGreenButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(
                new ConfirmClickListener(this, action, 1)
        );
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if (showAction) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.container.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogBuilder.getNegativeButton().setText(actionText.toUpperCase());
            applyRedButtonStyle(context, dialogBuilder.getNegativeButton());

            // Set action button listener
            dialogBuilder.getNegativeButton().setOnClickListener(
                    new SecondaryClickListener(this, secondAction, 1)
            );
        }
    }

    /**
     * Shows the instant-cart prompt only when the shop settings enable it, context is set and
     * context is not a CommonBasketActivity. Go to cart dismisses the dialog and opens the basket
     * activity; continue only dismisses.
     */
    public void showInstantCartDialog() {
        Realm realm = Realm.getDefaultInstance();
        // Shop settings must exist here, as the result of getShopSettings is used directly.
        boolean instantCartEnabled = AppSettings.getShopSettings(realm).isInstantCartEnabled();
        realm.close();
        if (!instantCartEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof CommonBasketActivity) {
            return;
        }
        // Themed with DialogTheme, not cancelable by back press or outside tap, and given a
        // transparent window so the layout's own background shows.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme));
        builder.setView(LayoutRes.layout_instant_cart);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = StyleRes.DialogTheme;
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();

        // Views are looked up after show(), when the AlertDialog has inflated the layout set by
        // setView; before that findViewById would return null.
        ImageView giftDialogIv = (ImageView) dialog.findViewById(ContainerIds.giftDialogIv);
        BelritoTextView goToCartBtn = (BelritoTextView) dialog.findViewById(ContainerIds.goToCartBtn);
        BelritoTextView contentTv = (BelritoTextView) dialog.findViewById(ContainerIds.contentTv);
        BelritoTextView titleTv = (BelritoTextView) dialog.findViewById(ContainerIds.titleTv);
        BelritoTextView continueBtn = (BelritoTextView) dialog.findViewById(ContainerIds.continueBtn);

        AppFontSetter.setFont(FontStyle.DEFAULT, context, goToCartBtn, context);
        AppFontSetter.setFont(FontStyle.DEFAULT, context, continueBtn, context);
        AppFontSetter.setFont(FontStyle.DEFAULT, context, contentTv, context);
        AppFontSetter.setFont(FontStyle.MEDIUM, context, titleTv, context);

        // Hide alpha view
        dialog.findViewById(ContainerIds.alpha).setVisibility(View.GONE);

        ImageLoader.loadImage(DrawableIds.instant_cart_icon, Glide.with(context), giftDialogIv);

        applyGreenButtonStyle(context, goToCartBtn);
        applyRedButtonStyle(context, continueBtn);


        goToCartBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The basket activity class is resolved at click time through
                        // getActivityClass("basket", false).
                        Class<?> basketClass = AppUtils.getActivityClass("basket", false);
                        Intent i = new Intent(context , basketClass);
                        context.startActivity(i);
                    }
                }
        );

        continueBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Builds a RatingDialog preset to three stars, with the rating string as both title and
     * message, and shows it.
     */
    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        builder.stars = 3;
        builder.title = AppUtils.getRatingString();
        builder.message = AppUtils.getRatingString();
        builder.listener = new RatingDialog.Builder.RatingListener() {
            @Override
            public void onFiveStarsSubmitted(View view) {
            }

            @Override
            public void onOneToFourStarsSubmitted(View view) {
            }
        };
        RatingDialog dialog = new RatingDialog(context, builder);
        dialog.show();
    }

    /**
     * Asks for a quantity in a non-cancelable dialog. Apply hands the field, dialog and callback
     * to QuantityConfirmClickListener, and cancel passes the same field and dialog to
     * DismissKeyboardClickListener.
     */
    public void showQuantityDialog(QuantityCallback callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme));

        builder.setView(LayoutRes.layout_basket_amount_dialog);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = StyleRes.DialogTheme;
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        View alphaView = dialog.findViewById(ContainerIds.alpha);
        ImageView dialogIv = (ImageView) dialog.findViewById(ContainerIds.dialogIv);
        BelritoEditText et = (BelritoEditText) dialog.findViewById(ContainerIds.dialogEt);
        BelritoTextView cancelBtn = (BelritoTextView) dialog.findViewById(ContainerIds.dialogCancelBtn);
        BelritoTextView applyBtn = (BelritoTextView) dialog.findViewById(ContainerIds.dialogApplyBtn);

        // The shared layout's overlay and icon are hidden here; showEmailDialog reuses the same
        // layout and shows the icon.
        alphaView.setVisibility(View.GONE);
        dialogIv.setVisibility(View.GONE);

        et.setFont(context, AppUtils.getTypeface(context, FontStyle.DEFAULT.toString()));

        AppFontSetter.setFont(FontStyle.MEDIUM, context, applyBtn, context);
        cancelBtn.setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));

        // Number input with no sign or decimal flags, so only digits can be typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setSingleLine(true);

        et.setTextColor(context.getResources().getColor(ColorRes.text_gray));
        et.setHintTextColor(context.getResources().getColor(ColorRes.text_lgray));
        et.requestFocus();
        // context must be an Activity, or this cast throws ClassCastException.
        AppUtils.showSoftKeyboard((Activity) context);

        et.setHint(BelritoApplication.instance.getResources().getString(StringRes.basket_enter_quantity));
        FlagAndLabelHelpers.setText(BelritoApplication.instance.getResources(), StringRes.button_title_apply, applyBtn);
        FlagAndLabelHelpers.setText(BelritoApplication.instance.getResources(), StringRes.button_title_cancel, cancelBtn);
        applyGreenButtonStyle(context, applyBtn);
        applyRedButtonStyle(context, cancelBtn);

        applyBtn.setOnClickListener(
                new QuantityConfirmClickListener(this, et, dialog, callback)
        );
        cancelBtn.setOnClickListener(
                new DismissKeyboardClickListener(this, et, dialog)
        );
    }


    /**
     * Asks for the e-mail to be told when the sold-out variant is back in stock, prefilled with the stored one.
     * EmailSubmitClickListener keeps a changed e-mail and hands the request on; cancel closes the dialog.
     */
    public void showEmailDialog(BasketItem variant, ProductEntity product) {
        // Reuses the quantity layout; unlike showQuantityDialog it stays cancelable, keeps the
        // default window animation and shows the stock-alert icon.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme));
        builder.setView(LayoutRes.layout_basket_amount_dialog);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        dialog.findViewById(ContainerIds.alpha).setVisibility(View.GONE);
        ((ImageView) dialog.findViewById(ContainerIds.dialogIv)).setImageResource(DrawableIds.stockalert);
        BelritoEditText et = (BelritoEditText) dialog.findViewById(ContainerIds.dialogEt);
        BelritoTextView cancelBtn = (BelritoTextView) dialog.findViewById(ContainerIds.dialogCancelBtn);
        BelritoTextView applyBtn = (BelritoTextView) dialog.findViewById(ContainerIds.dialogApplyBtn);

        et.setFont(context, AppUtils.getTypeface(context, FontStyle.DEFAULT.toString()));
        AppFontSetter.setFont(FontStyle.MEDIUM, context, applyBtn, context);
        cancelBtn.setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
        // Text input with the e-mail variation, which asks the keyboard for an e-mail layout.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        et.setSingleLine(true);
        // The stored e-mail, or an empty field when none is saved; the same string goes to the
        // submit listener as the value shown when the dialog opened.
        String email = BelritoApplication.instance.preferences.getString("email", "");
        et.setText(email);
        et.setTextColor(context.getResources().getColor(ColorRes.text_gray));
        et.setHintTextColor(context.getResources().getColor(ColorRes.text_lgray));
        et.setHint(com.belrito.R.string.product_detail_notify_me_hint);
        et.addTextChangedListener(new ResetTextColorWatcher(this, et));

        applyBtn.setText(com.belrito.R.string.product_detail_notify_me);
        cancelBtn.setText(StringRes.button_title_cancel);
        applyGreenButtonStyle(context, applyBtn);
        applyRedButtonStyle(context, cancelBtn);
        applyBtn.setOnClickListener(new EmailSubmitClickListener(this, et, email, variant, product, dialog));
        cancelBtn.setOnClickListener(new HideKeyboardDismissListener(this, et, dialog));
    }

    /** The order-success alert of a finished basket order, with its order number under the message. */
    public void showOrderSuccessAlert(String orderNumber) {
        // The cast picks the Runnable overload; a bare null would match both one-argument
        // overloads and not compile.
        showOrderSuccessAlert((Runnable) null);
        if (orderNumber != null) {
            // Appends to the alert just built above: order 1001 adds a new line reading "#1001",
            // and a null orderNumber leaves the message as it is.
            dialogBuilder.messageView.append("\n#" + orderNumber);
        }
    }
}
