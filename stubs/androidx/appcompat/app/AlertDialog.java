// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat, an AAR that is not on Maven Central).
// A real dialog built by AlertDialog.Builder: an optional title and the custom view (a View, or a layout inflated
// when the dialog is created, i.e. on first show()).
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog whose content is built by hand as a vertical LinearLayout of an optional title TextView
 * and the custom view, unlike AppCompat's AlertDialog, which lays out its own alert panels for
 * title, message, custom view and buttons.
 */
public class AlertDialog extends AppCompatDialog {
    private CharSequence mTitle;
    private View mView;
    private int mViewLayoutResId;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        View custom = mView;
        if (custom == null && mViewLayoutResId != 0) {
            custom = LayoutInflater.from(context).inflate(mViewLayoutResId, root, false);
        }
        if (custom != null) {
            root.addView(custom);
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
    }

    public void setView(View view) {
        mView = view;
        mViewLayoutResId = 0;
    }

    void setView(int layoutResId) {
        mView = null;
        mViewLayoutResId = layoutResId;
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private View mView;
        private int mViewLayoutResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setView(int layoutResId) {
            mView = null;
            mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            mViewLayoutResId = 0;
            return this;
        }

        public AlertDialog create() {
            // A theme of 0 goes straight to Dialog here, where AppCompat resolves it to the
            // alertDialogTheme attribute.
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mView != null) {
                dialog.setView(mView);
            } else if (mViewLayoutResId != 0) {
                dialog.setView(mViewLayoutResId);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
