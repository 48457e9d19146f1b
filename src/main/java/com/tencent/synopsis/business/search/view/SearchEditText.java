package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The search box. While it holds text (setEditable(true)) a tap on its right-hand drawable clears
 * the text and tells the OnClearListener; the back key closing the soft keyboard is passed to the
 * ImeListener.
 */
public class SearchEditText extends AppCompatEditText {

    public interface OnClearListener {
        void clearClick();
    }

    public interface ImeListener {
        void onImeBack();
    }

    private boolean editable;
    private OnClearListener onClearListener;
    private ImeListener imeListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public void setImeListener(ImeListener imeListener) {
        this.imeListener = imeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (editable && clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            if (onClearListener != null) {
                onClearListener.clearClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && imeListener != null) {
            imeListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
