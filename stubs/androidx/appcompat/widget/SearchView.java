// Stand-in for androidx.appcompat.widget.SearchView (AndroidX AppCompat, an AAR that is not on Maven Central).
// A row holding a single-line query field: each text change goes to OnQueryTextListener.onQueryTextChange, and the
// keyboard's search/enter action (or setQuery with submit) to onQueryTextSubmit.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the query field is shown, always expanded, unlike AppCompat's SearchView, which starts
 * iconified behind a search button and adds a close button.
 */
public class SearchView extends LinearLayout {
    private final EditText mQueryTextView;
    private OnQueryTextListener mOnQueryChangeListener;
    private CharSequence mOldQueryText = "";

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mQueryTextView = new EditText(context);
        mQueryTextView.setSingleLine(true);
        mQueryTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        mQueryTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mQueryTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChangedInternal(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mQueryTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitQuery();
                return true;
            }
        });
        addView(mQueryTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void onTextChangedInternal(CharSequence newText) {
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
            mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
        mOldQueryText = newText.toString();
    }

    private void onSubmitQuery() {
        CharSequence query = mQueryTextView.getText();
        // The listener's return value is ignored here, while AppCompat's SearchView, when the
        // listener returns false or is absent, also hides the keyboard and, if searchable info is
        // set, launches a search.
        if (query != null && TextUtils.getTrimmedLength(query) > 0 && mOnQueryChangeListener != null) {
            mOnQueryChangeListener.onQueryTextSubmit(query.toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public CharSequence getQuery() {
        return mQueryTextView.getText();
    }

    public void setQuery(CharSequence query, boolean submit) {
        mQueryTextView.setText(query);
        if (query != null) {
            mQueryTextView.setSelection(mQueryTextView.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }
}
