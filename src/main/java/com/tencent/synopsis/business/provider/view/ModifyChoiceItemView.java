/*
 * Compound view made of a bold title line and an editable value line, inflated from
 * layout_modify_choice_item into itself. The title and the value's hint come from XML attributes
 * when they are present. The value text is read and written through setEditText and getEditText,
 * and both treat empty text as an empty string.
 */
package com.tencent.synopsis.business.provider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;

public class ModifyChoiceItemView extends ConstraintLayout {
    private View rootView;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Both strings stay empty when the view is built from code, since only the attribute
     * constructors pass a set.
     */
    private String itemTitle = "";
    private String editHint = "";

    public ModifyChoiceItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ModifyChoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ModifyChoiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_modify_choice_item, this);
        }

        ButterKnife.bind(this, rootView);

        // Index 0 of the styleable is the title and index 1 is the hint; getString can return null
        // for an attribute that is not set.
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, ResourceIds.Styleable.modifyChoiceItemView);
            itemTitle = typedArray.getString(0);
            editHint = typedArray.getString(1);
            typedArray.recycle();
        }
        tvItem.setText(itemTitle);
        tvEdit.setHint(editHint);
        // Fake bold makes the paint draw the title bold instead of using a bold typeface.
        tvItem.getPaint().setFakeBoldText(true);
    }

    public void setEditText(String text) {
        // Null and empty input both clear the field to an empty string.
        if (TextUtils.isEmpty(text)) {
            tvEdit.setText("");
        } else {
            tvEdit.setText(text);
        }
    }

    public String getEditText() {
        // Returns an empty string, never null, when the field is missing or empty.
        if (tvEdit != null && !TextUtils.isEmpty(tvEdit.getText())) {
            return tvEdit.getText().toString();
        }
        return "";
    }
}
