// Stand-in for com.hbb20.CountryCodePicker (an AAR not on the registries here): a row with the picked country's flag
// and its two-letter code; a tap opens a list of the ISO countries, and picking one keeps it and tells the country
// change listener. Country names come from java.util.Locale (English).
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends LinearLayout {

    /** Called after the user picks a country (not when the code sets one). */
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private final ImageView imageViewFlag;
    private final TextView textViewSelected;
    private String selectedNameCode;
    private OnCountryChangeListener countryChangeListener;
    private String[] masterCodes;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageViewFlag = new ImageView(context);
        textViewSelected = new TextView(context);
        addView(imageViewFlag);
        addView(textViewSelected);
        String defaultCode = Locale.getDefault().getCountry();
        setCountryForNameCode(defaultCode.length() == 2 ? defaultCode : "US");
        setOnClickListener(v -> showCountryList());
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        countryChangeListener = listener;
    }

    /** Selects the country of that ISO 3166 two-letter code; an unknown code leaves the selection as it is. */
    public void setCountryForNameCode(String nameCode) {
        if (nameCode == null) {
            return;
        }
        String code = nameCode.toUpperCase(Locale.ROOT);
        for (String known : Locale.getISOCountries()) {
            if (known.equals(code)) {
                selectedNameCode = code;
                textViewSelected.setText(code);
                imageViewFlag.setImageDrawable(new FlagDrawable(code));
                return;
            }
        }
    }

    public String getSelectedCountryNameCode() {
        return selectedNameCode;
    }

    public String getSelectedCountryName() {
        return new Locale("", selectedNameCode).getDisplayCountry(Locale.ENGLISH);
    }

    public ImageView getImageViewFlag() {
        return imageViewFlag;
    }

    /** Limits the list to these comma-separated two-letter codes (all countries when empty). */
    public void setCustomMasterCountries(String codes) {
        masterCodes = codes == null || codes.trim().isEmpty() ? null : codes.toUpperCase(Locale.ROOT).split("\\s*,\\s*");
    }

    private void showCountryList() {
        String[] codes = masterCodes != null ? masterCodes : Locale.getISOCountries();
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH);
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> {
                    setCountryForNameCode(codes[which]);
                    if (countryChangeListener != null) {
                        countryChangeListener.onCountrySelected();
                    }
                })
                .show();
    }

    /** The country's flag as its emoji: the two regional indicator letters of the code. */
    static final class FlagDrawable extends Drawable {
        private final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FlagDrawable(String code) {
            emoji = new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                    + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(48);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawText(emoji, getBounds().exactCenterX(), getBounds().exactCenterY() + paint.getTextSize() / 3,
                    paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return 64;
        }

        @Override
        public int getIntrinsicHeight() {
            return 48;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
