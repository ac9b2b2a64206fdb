/*
 * Builds the dialog's content in code from a Builder's fields and keeps a flag in app-private
 * SharedPreferences. submit saves the flag, picks the listener method by the rating bar's value
 * and dismisses. show() reads the flag and does nothing once it is set, so the flag outlasts
 * restarts. Dismissing without submitting leaves the flag unset, and the dialog can show again.
 */
package com.belrito.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The "rate the app" dialog: a title, a message, five stars (starting at {@link Builder#stars}) and a submit
 * button. Five stars go to {@link Builder.RatingListener#onFiveStarsSubmitted}, fewer to
 * {@link Builder.RatingListener#onOneToFourStarsSubmitted}. Once the customer has submitted a rating the
 * dialog is not shown again.
 */
public class RatingDialog extends Dialog {

    /**
     * Preferences file and key that hold the submitted flag, shared by every RatingDialog.
     */
    private static final String PREFERENCES = "RatingDialog";
    private static final String KEY_SUBMITTED = "submitted";

    public final Builder builder;
    public RatingBar ratingBar;

    public static class Builder {

        public interface RatingListener {
            void onFiveStarsSubmitted(View view);

            void onOneToFourStarsSubmitted(View view);
        }

        public final Context context;
        /**
         * Defaults are five stars preselected and "OK" on the submit button; title, message and
         * listener start null.
         */
        public int stars = 5;
        public String title;
        public String message;
        public String submitText = "OK";
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        // Must come before setContentView, as Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent(context));
    }

    private View createContent(Context context) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        content.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(builder.message);
        messageView.setGravity(Gravity.CENTER);
        // The message is hidden when empty or equal to the title, so the same text is not shown
        // twice.
        messageView.setVisibility(TextUtils.isEmpty(builder.message) || builder.message.equals(builder.title) ? View.GONE : View.VISIBLE);
        content.addView(messageView);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // Clamps the start value to 0..5, so 7 shows five stars and -2 none; step size 1 keeps
        // ratings to whole stars.
        ratingBar.setRating(Math.max(0, Math.min(5, builder.stars)));
        content.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(view);
            }
        });
        content.addView(submit);
        return content;
    }

    private void submit(View view) {
        // The flag is saved before the listener runs; apply() writes it in the background.
        preferences().edit().putBoolean(KEY_SUBMITTED, true).apply();
        if (builder.listener != null) {
            // Only a full five stars takes the first path; zero, e.g. from a stars value of 0,
            // also goes to onOneToFourStarsSubmitted. With no listener the rating is only recorded
            // as submitted.
            if (ratingBar.getRating() >= 5f) {
                builder.listener.onFiveStarsSubmitted(view);
            } else {
                builder.listener.onOneToFourStarsSubmitted(view);
            }
        }
        dismiss();
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Shows the dialog unless a rating was already submitted. */
    @Override
    public void show() {
        if (preferences().getBoolean(KEY_SUBMITTED, false)) {
            return;
        }
        super.show();
    }
}
