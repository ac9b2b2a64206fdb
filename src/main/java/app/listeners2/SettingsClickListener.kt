/*
 * Dispatches a button click to one of six screen actions chosen by mode, casting host to the
 * matching type. The largest branch, mode 1, compares the language, currency and store picked on
 * the settings screen with the stored values. It writes each changed value to the app preferences,
 * reports a language change to analytics, and adds every change to one result Intent before
 * closing the screen. The other modes show the promo input, finish a screen, replay a video,
 * dismiss a dialog or forward to the toolbar handler.
 */
package app.listeners2

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.KlaviyoTracker
import analytics.LanguageChangeProperties
import analytics.ProfilePayload
import analytics2.AnalyticsTracker2
import analytics2.AppUtils
import analytics2.BasketDialogHelper
import model.FeatureFlags
import model.CheckoutEvent as TrackingEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderTrackInfoActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.theme5.activity.Theme5MainActivity
import java.util.Locale
import org.json.JSONObject

/**
 * Merged — button actions of several screens; [mode] selects the action.
 * <p> Mode 0: CommonBasketActivity -> shows the promo code input
 * <p> Mode 1: CommonChooseLanguageAndCurrencyActivity -> saves the chosen language, currency and store
 * <p> Mode 2: CommonOrderTrackInfoActivity -> closes the screen
 * <p> Mode 3: VideoFullscreenActivity -> restarts the video if it has ended, then plays it
 * <p> Mode 4: BasketDialogHelper -> dismisses the dialog
 * <p> Mode 5: Theme5MainActivity -> toolbar action
 */

class SettingsClickListener(
    private val host: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> { // CommonBasketActivity - show promo code
                val activity = host as CommonBasketActivity
                activity.promoLayout.visibility = View.VISIBLE
                // The input is emptied before focus and keyboard are given, so each opening starts
                // from a blank code.
                activity.promoInput.setText("")
                activity.promoInput.requestFocus()
                AppUtils.showKeyboard(activity)
            }
            1 -> { // CommonChooseLanguageAndCurrencyActivity - save
                val activity = host as CommonChooseLanguageAndCurrencyActivity
                val outIntent = Intent()

                // Language is compared case-insensitively. For example, stored "EN" and selected
                // "en" count as unchanged and skip tracking, saving and the result extra.
                if (!FeatureFlags.getLanguageCode().lowercase(Locale.getDefault())
                        .equals(activity.selectedLanguage.lowercase(Locale.getDefault()))
                ) {
                    val previousLanguage = FeatureFlags.getLanguageCode()
                    val newLanguage = activity.selectedLanguage
                    if (!TextUtils.isEmpty(newLanguage)) {
                        // Report the language change to the app analytics and to Klaviyo
                        val tracker = AnalyticsTracker2.getInstance()
                        val event = tracker.event
                        event.action = TrackingEvent.Action.LANGUAGE_CHANGED.toString()
                        event.category = TrackingEvent.Category.APPLICATION.toString()
                        // The label is the new language alone when none was stored, otherwise "old
                        // to new", for example "en to de".
                        if (TextUtils.isEmpty(previousLanguage)) {
                            event.label = newLanguage
                        } else {
                            event.label = "$previousLanguage to $newLanguage"
                        }
                        event.value = null
                        tracker.send(event)

                        // Any exception while building the event leaves payload null, and the
                        // request below is sent in both cases.
                        var payload: JSONObject? = null
                        try {
                            val eventJson = KlaviyoTracker.createEvent("Language Changed")
                            eventJson.put(
                                "properties",
                                KlaviyoTracker.toJsonObject(LanguageChangeProperties(previousLanguage, newLanguage))
                            )
                            eventJson.put("customer_properties", KlaviyoTracker.toJsonObject(ProfilePayload()))
                            payload = eventJson
                        } catch (e: Exception) {
                        }
                        KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(payload))
                    }

                    // commit writes synchronously and returns a success flag. The language is
                    // saved even when selectedLanguage is empty, because only the tracking sits
                    // inside the emptiness check.
                    BelritoApplication.instance.preferences.edit().putString("languageCode", activity.selectedLanguage).commit()

                    outIntent.putExtra("languageCode", activity.selectedLanguage)
                    // Each changed setting calls setResult with the same Intent, so the result
                    // carries every extra added so far.
                    activity.setResult(Activity.RESULT_OK, outIntent)
                }

                // There are two currency paths. With Shopify multi-currency, the currency object
                // is compared by code and saved through AppUtils. Otherwise the plain currency
                // code is stored, and only when the multi-currency feature flag is on.
                if (AppUtils.isShopifyMultiCurrency()) {
                    if (!activity.selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                        AppUtils.setSelectedCurrency(activity.selectedCurrency)
                        // The currency's own language overwrites the saved language only when
                        // currentLanguage equals selectedLanguage and currency-language is
                        // enabled. Because this write comes after the language write above, it
                        // takes effect last.
                        if (activity.selectedCurrency != null && !TextUtils.isEmpty(activity.selectedCurrency.languageCode) && activity.currentLanguage.equals(
                                activity.selectedLanguage
                            ) && AppUtils.isCurrencyLanguageEnabled()
                        ) {
                            BelritoApplication.instance.preferences.edit()
                                .putString("languageCode", activity.selectedCurrency.languageCode).commit()
                        }

                        outIntent.putExtra("currencyCode", activity.selectedCurrency)
                        activity.setResult(Activity.RESULT_OK, outIntent)
                    }
                } else {
                    if (FeatureFlags.isMultiCurrencyEnabled()) {
                        if (!activity.selectedCurrencyCode.equals(FeatureFlags.getCurrencyCode())) {
                            BelritoApplication.instance.preferences.edit().putString("currencyCode", activity.selectedCurrencyCode)
                                .commit()

                            FeatureFlags.setCurrencyCode(activity.selectedCurrencyCode);
                            BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true)
                                .commit()

                            outIntent.putExtra("shopneyMCSelectedCurrencyCode", activity.selectedCurrencyCode)
                            activity.setResult(Activity.RESULT_OK, outIntent)
                        }
                    }
                }

                // The preference write is part of the condition, so it runs only after the null
                // and changed checks pass, and the extra is added only when commit reports
                // success.
                if (activity.selectedStore != null && !BelritoApplication.instance.preferences.getString(
                        "multiStoreSelectedStore", ""
                    ).equals(activity.selectedStore) && BelritoApplication.instance.preferences.edit()
                        .putString("multiStoreSelectedStore", activity.selectedStore).commit()
                ) {
                    outIntent.putExtra("multiStoreSelectedStore", activity.selectedStore)
                    activity.setResult(Activity.RESULT_OK, outIntent)
                }

                // The screen closes after all writes, which delivers the result set above. If
                // nothing changed, this branch never called setResult.
                activity.onBackPressed()
            }
            2 -> { // CommonOrderTrackInfoActivity - close
                val activity = host as CommonOrderTrackInfoActivity
                activity.finish()
            }
            3 -> { // VideoFullscreenActivity - replay from the start once the video has ended
                val activity = host as VideoFullscreenActivity
                // seekTo(0L) runs only when the duration is at most the position; playing resumes in every case.
                if (activity.player.duration <= activity.player.currentPosition) {
                    activity.player.seekTo(0L)
                }
                activity.player.playWhenReady = true
            }
            4 -> { // BasketDialogHelper - dismiss dialog
                val helper = host as BasketDialogHelper
                helper.dialogBuilder.dialog.dismiss()
            }
            else -> { // Theme5MainActivity - toolbar action
                val activity = host as Theme5MainActivity
                // Toolbar behaviour for this screen lives entirely in AppUtils.handleToolbarClick.
                AppUtils.handleToolbarClick(activity)
            }
        }
    }
}
