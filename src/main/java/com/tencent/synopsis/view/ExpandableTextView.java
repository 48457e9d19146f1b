/*
 * Shows a block of text cut to a set number of lines, with a toggle label below it that expands or
 * collapses the text through a height animation. Attributes are read in the constructor and
 * applied to the two inflated children in onFinishInflate. The first measure while visible finds
 * the full text height and the collapsed height. Clicks on either child flip isCollapsed, update
 * the label and icon, and animate between those heights, with touches intercepted while
 * isAnimating is true.
 */
package com.tencent.synopsis.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.Styleable;

public class ExpandableTextView extends LinearLayout
  implements View.OnClickListener
{
  int animationDuration;
  int baseHeight;
  private int collapsedHeight;
  private int collapsedMaxLines;
  protected TextView contentText;
  private String expandText;
  private String collapseText;
  private Drawable expandIcon;
  private Drawable collapseIcon;
  private int iconGravity;
  private float textSize;
  private int textColor;
  private float lineSpacingMultiplier;
  /**
   * Height of the text with every line shown plus its compound padding; set by onMeasure only when
   * the text overflows collapsedMaxLines.
   */
  private int fullTextHeight;
  boolean isCollapsed = true;
  boolean isAnimating;
  private boolean needsMeasure = true;
  protected TextView toggleText;
  private int toggleTextColor;
  private SparseBooleanArray expandStates;
  private int statePosition;
  private Runnable maxLinesRunnable = new MaxLinesRunnable(this);
  ExpandListener expandListener;

  public ExpandableTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  @TargetApi(11)
  public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  /**
   * Passing 0 (LinearLayout.HORIZONTAL) throws, so the toggle always sits under the text.
   */
  public void setOrientation(int orientation)
  {
    if (orientation == 0) {
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  public void onClick(View view)
  {
    // 0 is View.VISIBLE; the toggle is shown only when the text overflows, so clicks on short text
    // do nothing.
    if (this.toggleText.getVisibility() == 0) {
      this.isCollapsed = (!this.isCollapsed);
      this.toggleText.setText(this.isCollapsed ? this.expandText : this.collapseText);
      this.toggleText.setCompoundDrawablesWithIntrinsicBounds(this.isCollapsed ? this.expandIcon : this.collapseIcon, null, null, null);
      if (this.expandStates != null) {
        this.expandStates.put(this.statePosition, this.isCollapsed);
      }
      this.isAnimating = true;
      Animation localAnimation;
      if (this.isCollapsed)
        localAnimation = new HeightAnimation(this, this, getHeight(), this.collapsedHeight);
      else {
        // Grows by the hidden part of the text: e.g. view height 200, fullTextHeight 500 and text
        // view height 150 give a target of 550.
        localAnimation = new HeightAnimation(this, this, getHeight(), getHeight() + this.fullTextHeight - this.contentText.getHeight());
      }
      localAnimation.setFillAfter(true);
      localAnimation.setAnimationListener(new ExpandAnimationListener(this));
      clearAnimation();
      startAnimation(localAnimation);
    }
  }

  /**
   * Returns isAnimating, so while a toggle animation runs the children get no touch events.
   */
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return this.isAnimating;
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.contentText = ((TextView)findViewById(R.id.expandable_text));
    this.toggleText = ((TextView)findViewById(R.id.expand_collapse));
    this.contentText.setTextColor(this.textColor);
    this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    this.contentText.setLineSpacing(0.0F, this.lineSpacingMultiplier);
    this.contentText.setOnClickListener(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
    // iconGravity 0, 1 and 2 map to Gravity.START, CENTER_HORIZONTAL and END; any other value
    // keeps the default gravity of the wrap-content params.
    if (this.iconGravity == 0)
      layoutParams.gravity = 8388611;
    else if (this.iconGravity == 1)
      layoutParams.gravity = 1;
    else if (this.iconGravity == 2)
      layoutParams.gravity = 8388613;
    this.toggleText.setLayoutParams(layoutParams);
    this.toggleText.setText(this.isCollapsed ? this.expandText : this.collapseText);
    this.toggleText.setTextColor(this.toggleTextColor);
    this.toggleText.setCompoundDrawablesWithIntrinsicBounds(this.isCollapsed ? this.expandIcon : this.collapseIcon, null, null, null);
    toggleText.setCompoundDrawablePadding(10);
    this.toggleText.setOnClickListener(this);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the first measure while visible does the work below; the view starts GONE from
    // initAttributes, so that work waits until it is shown.
    if ((!this.needsMeasure) || (getVisibility() == GONE)) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    this.needsMeasure = false;
    // Hides the toggle and lifts the line cap so this pass measures the whole text; if it fits in
    // collapsedMaxLines the method returns with the toggle left hidden.
    this.toggleText.setVisibility(GONE);
    this.contentText.setMaxLines(Integer.MAX_VALUE);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.contentText.getLineCount() <= this.collapsedMaxLines) {
      return;
    }
    TextView contentTextView = this.contentText;
    // getLineTop(lineCount) is the bottom of the last line, so e.g. 12 lines at 40 px plus 10 px
    // padding on each side give fullTextHeight 500.
    int top = contentTextView.getLayout().getLineTop(contentTextView.getLineCount());
    int paddingTop = contentTextView.getCompoundPaddingTop();
    this.fullTextHeight = (top + paddingTop + contentTextView.getCompoundPaddingBottom());
    if (this.isCollapsed)
    {
      this.contentText.setMaxLines(this.collapsedMaxLines);
    }
    this.toggleText.setVisibility(VISIBLE);
    // Measures again with the cap and the toggle in place, so the collapsed height includes the
    // toggle row.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // maxLinesRunnable is posted to run after this pass; collapsedHeight becomes the target used
    // when collapsing in onClick.
    if (this.isCollapsed) {
      this.contentText.post(this.maxLinesRunnable);
      this.collapsedHeight = getMeasuredHeight();
    }
  }

  private void initAttributes(Context context, AttributeSet attrs)
  {
    // Inflates the layout straight into this view, which supplies the two children found in
    // onFinishInflate.
    LayoutInflater.from(context).inflate(R.layout.expandable_textview, this, true);

    setOrientation(1);
    setVisibility(GONE);
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.ExpandableTextView);
    // Values are read by index into the Styleable array; defaults are 8 lines, 300 ms, 16 sp, a
    // 1.0 spacing multiplier and opaque black (-16777216 is 0xFF000000).
    this.collapsedMaxLines = typedArray.getInt(0, 8);
    this.animationDuration = typedArray.getInt(1, 300);

    this.textSize = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, getResources().getDisplayMetrics()));
    this.lineSpacingMultiplier = typedArray.getFloat(4, 1.0F);
    this.textColor = typedArray.getColor(3, -16777216);
    this.expandIcon = typedArray.getDrawable(5);
    this.collapseIcon = typedArray.getDrawable(7);
    this.iconGravity = typedArray.getInt(10, 2);
    this.expandText = typedArray.getString(6);
    this.collapseText = typedArray.getString(8);
    this.toggleTextColor = typedArray.getColor(9, -16777216);

    // Missing icons and labels fall back to the bundled drawables and built-in Chinese strings.
    if (this.expandIcon == null) {
      this.expandIcon = loadDrawable(getContext(), R.drawable.ic_expand_more_black_12dp);
    }
    if (this.collapseIcon == null) {
      this.collapseIcon = loadDrawable(getContext(), R.drawable.ic_expand_less_black_12dp);
    }
    if (this.expandText == null) {
      this.expandText = "查看全部";
    }
    if (this.collapseText == null) {
      this.collapseText = "收起";
    }
    typedArray.recycle();
  }
  @TargetApi(21)
  private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int drawableRes)
  {
    Resources res = context.getResources();
    // From API 21 the theme-aware overload is used; older releases only have the single-argument
    // getDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return res.getDrawable(drawableRes, context.getTheme());
    }
    return res.getDrawable(drawableRes);
  }
}
