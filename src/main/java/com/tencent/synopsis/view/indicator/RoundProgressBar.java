/*
 * Circular progress view that paints a full background circle and then a progress sweep starting
 * at the top, either as filled wedges or as stroked rings. initPaints first creates the paints
 * with defaults, then the constructor overrides the maximum, fill mode, stroke width and colours
 * from styled attributes read by index. When progress equals max and textValue is positive, the
 * number is centred in the circle, or an ellipsis is drawn when the number is too wide or too
 * long.
 */
package com.tencent.synopsis.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.synopsis.ResourceIds;

public class RoundProgressBar extends View {
	private Paint progressPaint;
	private Paint backgroundPaint;
	private Paint textPaint;
	private int max;
	private int progress;
	private int strokeWidth;
	private int backgroundColor;
	private int progressColor;
	private float textStrokeWidth;
	private int textColor;
	private RectF progressRect;
	/**
	 * Public flag set to true by every onDraw; nothing in this class sets it back.
	 */
	public boolean drawn = false;
	private int startAngle;
	private boolean fill;
	/**
	 * 当前的数字文字
	 */
	private int textValue;
	/**
	 * Selects among the hand-tuned text offsets in onDraw; it starts at 3.
	 */
	private float textScale = 3;

	/**
	 * When nonzero, this padding replaces the view's own padding in onSizeChanged.
	 */
	private int padding = 0;
	private Context context;
	/**
	 * 数字文字在圆中的范围
	 */
	private Rect textBounds = new Rect();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The paints must exist before the attribute values below are applied to them.
		initPaints(); // 初始化画笔
		this.context = context;

		//RoundProgressBar      max, fill, strokeWidth, fgColor, bgColor, textColor
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RoundProgressBar);
		// Attributes are read by position in the styleable array: 0 is max, 1 fill, 2 stroke
		// width, 3 progress colour, 4 background colour, 5 text colour. The defaults given here
		// apply when an attribute is absent.
		max = typedArray.getInt(0, 100); // 最大刻度
		fill = typedArray.getBoolean(1, true); // 填充
		// In stroke mode both arcs are drawn as rings of strokeWidth instead of filled shapes.
		if (!fill) {
			progressPaint.setStyle(Style.STROKE);
			backgroundPaint.setStyle(Style.STROKE);
		}

		strokeWidth = typedArray.getInt(2, 10); // 线的宽度
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundColor = typedArray.getInt(4, 0x55ffffff);
		backgroundPaint.setColor(backgroundColor);
		progressPaint.setStrokeWidth(strokeWidth);

		progressColor = typedArray.getColor(3, 0xff00a3d9); // progress颜色
		textColor = typedArray.getColor(5, 0xff00a3d9);
		textPaint.setColor(textColor);
		progressPaint.setColor(progressColor);
		typedArray.recycle();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		strokeWidth = 10; // 线宽
		progressColor = 0xff00a3d9; // 默认progress颜色

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Style.FILL);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(progressColor);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Style.FILL);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(backgroundColor);

		textPaint = new Paint();
		textPaint.setStrokeWidth(textStrokeWidth);
		textPaint.setColor(textColor);
		textPaint.setStyle(Style.FILL_AND_STROKE);

		startAngle = -90; // 起始角度
		progress = 0;
		max = 100;
		fill = true;

		padding = 0;
		progressRect = new RectF(0f, 0f, 0f, 0f);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The oval is inset by half the stroke width so a stroked ring stays inside the view. A
		// 100x100 view with stroke 10 and no padding gives an oval from 5,5 to 95,95.
		if (padding != 0) {
			progressRect.set(strokeWidth / 2 + padding, strokeWidth / 2 + padding, w - strokeWidth / 2 - padding, h
					- strokeWidth / 2 - padding);
		} else {
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			progressRect.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2, w
					- paddingRight - strokeWidth / 2, h - paddingBottom - strokeWidth
					/ 2);

		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(progressRect, 0, 360, fill, backgroundPaint);
		// Float division gives the fraction to sweep: progress 25 of max 100 sweeps 90 degrees
		// clockwise from -90, the top. With max 0 the division yields infinity or NaN rather than
		// throwing.
		float percentage = (float) progress / max;
		canvas.drawArc(progressRect, startAngle, 360 * percentage, fill, progressPaint);
		drawn = true;
		// Text is drawn only for a completed circle with a positive textValue.
		if (percentage == 1 && textValue > 0) {
			String text = String.valueOf(textValue);

			// 让文字居中
			// textBounds is populated
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			int viewWidth = textBounds.width();
			int viewHeight = textBounds.height();
			int textlength = text.length();

            // Values of three or more digits, or text wider than the view, are replaced by an
            // ellipsis centred the same way.
            if(viewWidth > getWidth() || textlength > 2) {
                String pointText = "...";
                textPaint.getTextBounds(pointText, 0, pointText.length(), textBounds);

                viewWidth = textBounds.width();
                viewHeight = textBounds.height();
                canvas.drawText(pointText, (this.getWidth() - viewWidth) / 2f, (viewHeight+this.getHeight()) / 2f -2, this.textPaint);
            }else {
				// Placing the baseline at half of (view height + text height) centres the measured
				// text vertically.
				float y = (viewHeight+this.getHeight()) / 2f;
				int offset = viewWidth;
                // The x offset uses hand-tuned pixel widths chosen by value and textScale instead
                // of the measured width. Value 1 at textScale 3 uses 14 and raises the baseline by
                // 2 px, value 11 at scale 3 or more uses 19, and values 2 to 10 keep the measured
                // width.
                if (textValue == 1) {
                    if (textScale > 2) {
						offset = 14;
						y -= 2;
                    } else if (textScale == 2) {
						offset = 8;
                    } else {
						offset = 6;
						y -= 1;
                    }
                } else if(textValue > 10) {
                    if (textScale == 2) {
						offset = 14;
                    } else if(textScale >= 3) {
						if (textValue == 11) {
							offset = 19;
						}
						y -= 2;
                    } else {
						offset = 12;
						y -= 1;
                    }
                } else {
                    if(textScale > 2) {
						y -= 2;
                    }
                }
				// A left edge of (width - offset) / 2 centres text that is offset pixels wide.
				canvas.drawText(text, (this.getWidth()-offset) / 2f, y, this.textPaint);
            }
		}


	}

}
