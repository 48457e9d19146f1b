/*
 * Search bar holding a SearchEditText and a button whose label switches between cancel and go.
 * Setup installs a filter that refuses whitespace-only text in an empty box and a watcher that
 * recomputes the label on each edit; setHint recomputes it as well. The other public methods pass
 * listeners and state through to the edit box or the button.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;

public class SearchTopView extends LinearLayout {
    private View rootView;
    private SearchEditText editText;
    private TextView cancelView;
    private TextWatcher textWatcher;

    public SearchTopView(Context context) {
        super(context);
        initView(context);
    }

    public SearchTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_search_top, this, true);
        cancelView = (TextView) rootView.findViewById(R.id.search_cancelView);
        editText = (SearchEditText) rootView.findViewById(R.id.search_editText);
        // 4% of screen width on each side; a 1080 px wide screen gives 43 px.
        int paddingPixels = (int) (DisplayUtils.getScreenWidth(context) * 0.04);
        rootView.setPadding(paddingPixels, 0, paddingPixels, 0);
        setBackgroundColor(getResources().getColor(R.color.white));
        // setFilters replaces any filters already on the editable, leaving only the whitespace
        // filter.
        editText.getEditableText().setFilters(new InputFilter[]{new WhitespaceInputFilter(SearchTopView.this)});
        editText.addTextChangedListener(new SearchTextWatcher(SearchTopView.this));
        // Sets the starting label from the initial text, trimmed.
        updateCancelText(editText.getText().toString().trim());
    }

    /**
     * Empty text shows cancel when the hint is missing or equals the default search tip, and go
     * when any other hint is set. Any non-empty text shows go.
     */
    void updateCancelText(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            if ((editText.getHint() == null || editText.getHint().toString().trim().equals(getResources().getString(R.string.tip_search)))) {
                cancelView.setText(R.string.search_cancel);
            } else {
                cancelView.setText(R.string.search_go);
            }
        } else {
            cancelView.setText(R.string.search_go);
        }
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    /**
     * The button is made focusable, including in touch mode, before asking for focus, since
     * requestFocus has no effect on a view that cannot take focus.
     */
    public void requestCancelFocus() {
        cancelView.setFocusable(true);
        cancelView.setFocusableInTouchMode(true);
        cancelView.requestFocus();
    }

    public void setEditEnabled(boolean enable) {
        editText.setEditable(enable);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        editText.setOnEditorActionListener(editorActionListener);
    }

    public void setEditClickListener(OnClickListener clickListener) {
        editText.setOnClickListener(clickListener);
    }

    public void setCancelClickListener(OnClickListener clickListener) {
        cancelView.setOnClickListener(clickListener);
    }

    public void setOnClearListener(SearchEditText.OnClearListener onClearListener) {
        editText.setOnClearListener(onClearListener);
    }

    public void setImeListener(SearchEditText.ImeListener imeListener) {
        editText.setImeListener(imeListener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public SearchEditText getEditText() {
        return editText;
    }

    /**
     * Only the last watcher added is remembered. Earlier ones stay attached, and removeTextWatcher
     * cannot remove them. The internal SearchTextWatcher is not affected.
     */
    public void addTextWatcher(TextWatcher watcher) {
        textWatcher = watcher;
        editText.addTextChangedListener(watcher);
    }

    /**
     * The field is kept after removal, so calling this again removes nothing more.
     */
    public void removeTextWatcher() {
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
        // Recomputes the label as for an empty box, because the cancel-or-go choice for empty text
        // depends on the hint.
        updateCancelText("");
    }

    public String getCancelText() {
        return cancelView.getText().toString().trim();
    }
}
