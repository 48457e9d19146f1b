/*
 * Draws section headers above RecyclerView items, and can also draw a vertical timeline with a dot
 * at each header. A HeaderCallback decides which adapter positions start a section and what each
 * header says. getItemOffsets reserves headerHeight above each header item and a left inset for
 * the line. onDrawOver paints into that space: by default each header sits just above its item,
 * and in floating mode the current section's header stays pinned at the top until the next section
 * pushes it up. setLine must be called before drawing with the line, because it creates linePaint.
 */
package com.tencent.synopsis.business.operation.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
  private int headerHeight;
  private int textColor = Color.BLACK;
  private int bgColor = Color.TRANSPARENT;
  private Paint textPaint;
  private Paint bgPaint;
  private Paint linePaint;
  /**
   * Raw pixel text size used until setTextSize is called.
   */
  private float textSize = 60f;
  private boolean floating = false;
  private boolean centerText = true;
  private boolean drawLine = false;
  private float lineLeft;
  private float lineWidth;
  private float circleRadius;
  private int textOffset;
  private HeaderCallback callback;

  public StickyHeaderDecoration(@NonNull HeaderCallback callback) {
    this.callback = callback;
    // The height is read only once, so later changes in the callback are not seen.
    headerHeight = this.callback.getHeaderHeight();
    textPaint = new Paint();
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setAntiAlias(true);
    textPaint.setDither(true);
    bgPaint = new Paint();
    bgPaint.setColor(bgColor);
    bgPaint.setAntiAlias(true);
    bgPaint.setDither(true);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // Drawing in onDrawOver puts the headers above the item content.
    if (floating) {
      drawFloatingHeaders(c, parent);
    } else {
      drawHeaders(c, parent);
    }
  }

  private void drawHeaders(Canvas c, RecyclerView parent) {
    int childCount = parent.getChildCount();
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int pos = parent.getChildAdapterPosition(child);
      // A child that has no adapter position passes -1 to the callback.
      if (callback.isHeader(pos)) {
        String headerText = callback.getHeaderText(pos);
        int headerBottom = child.getTop();
        // The header fills the headerHeight gap that getItemOffsets reserved above this child.
        int headerTop = headerBottom - headerHeight;
        drawHeaderText(left, headerTop, right, headerBottom, headerText, c);
        if (drawLine) {
          int centerY;
          if (centerText) {
            centerY = (headerBottom + headerTop) / 2;
          } else {
            // With the text not centered, the dot sits half a font height above the header bottom:
            // a bottom of 200 and a font height of 40 give 180.
            centerY = (headerBottom - (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) + headerBottom) / 2;
          }
          c.drawCircle(lineLeft + lineWidth / 2, centerY,
              circleRadius, linePaint);
          // draw head line
          int top = headerTop;
          // For the first header the line starts at the dot, so nothing is drawn above the list
          // start.
          if (isFirstItem(pos)) {
            top = centerY;
          }
          c.drawRect(lineLeft, top, lineLeft + lineWidth, child.getBottom(), linePaint);
        }
      } else {
        if (drawLine) {
          // Items that are not headers get a plain line segment as tall as the child.
          c.drawRect(lineLeft, child.getTop(), lineLeft + lineWidth, child.getBottom(), linePaint);
        }
      }
    }
  }

  private void drawFloatingHeaders(Canvas c, RecyclerView parent) {
    int childCount = parent.getChildCount();
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int pos = parent.getChildAdapterPosition(child);
      // Any child whose top is within headerHeight of the top also draws its section label, which
      // keeps the current section pinned.
      if (callback.isHeader(pos) || child.getTop() <= headerHeight) {
        String headerText = callback.getHeaderText(pos);
        // Clamps the header so it never rises above the top: a headerHeight of 108 and a child top
        // of -30 give 108.
        int headerBottom = Math.max(child.getTop(), headerHeight);
        // Only the pinned header is drawn in bold.
        boolean needBold = headerBottom == headerHeight;
        // The look-ahead stops before the last item so position+1 stays in range.
        if (pos < callback.getItemCount() - 1) {
          // When the next item starts a different section, the header bottom follows this child's
          // bottom: a bottom of 80 with a headerHeight of 108 draws the header from -28 to 80.
          if (!callback.getHeaderText(pos + 1).equals(headerText) && child.getBottom() < headerBottom) {
            headerBottom = child.getBottom();
          }
        }
        int headerTop = headerBottom - headerHeight;
        textPaint.setTypeface(needBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        drawHeaderText(left, headerTop, right, headerBottom, headerText, c);
        if (drawLine) {
          int centerY;
          if (centerText) {
            centerY = (headerBottom + headerTop) / 2;
          } else {
            centerY = (headerBottom - (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) + headerBottom) / 2;
          }
          c.drawCircle(lineLeft + lineWidth / 2, centerY,
              circleRadius, linePaint);
          // draw head line
          int top = headerTop;
          // While every earlier item shares this header text, the line starts at the dot instead
          // of at the header top.
          if (hasSameHeaderBefore(pos)) {
            top = centerY;
          }
          c.drawRect(lineLeft, top, lineLeft + lineWidth, child.getBottom(), linePaint);
        }
      } else {
        if (drawLine) {
          c.drawRect(lineLeft, child.getTop(), lineLeft + lineWidth, child.getBottom(), linePaint);
        }
      }
    }
  }

  private void drawHeaderText(int left, int top, int right, int bottom, String headerText, Canvas c) {
    c.drawRect(left, top, right, bottom, bgPaint);
    // Font height from the metrics; a headerHeight of 108 and a font height of 70 give an offset
    // of 19, which centers the text.
    int itemHeight = (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
    int offset = centerText ? (headerHeight - itemHeight) / 2 : 0;
    // The baseline is set so the font's bottom sits offset above the header bottom; textOffset
    // moves the text right from the padding.
    c.drawText(headerText, left + textOffset, bottom - textPaint.getFontMetrics().bottom - offset, textPaint);
  }

  private boolean isFirstItem(int childAdapterPosition) {
    // True only for position 0, and only when the callback calls it a header.
    return childAdapterPosition == 0 && callback.isHeader(childAdapterPosition);
  }

  // true when every item up to this position shares its header text
  private boolean hasSameHeaderBefore(@IntRange(from = 0) int position) {
    // Walks back to position 0, so the cost grows with the position; position 0 returns true at
    // once.
    while (position > 0) {
      if (!callback.getHeaderText(position).equals(callback.getHeaderText(position - 1))) {
        return false;
      }
      position--;
    }
    return true;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    final int pos = parent.getChildAdapterPosition(view);
    // The line inset applies only after setLine has turned drawLine on.
    int lineLeftInt = drawLine ? (int) lineLeft : 0;
    int lineWidthInt = drawLine ? (int) lineWidth : 0;
    // 设置header区到recyclerview边缘的相对距离
    int leftMini = lineLeftInt * 2 + lineWidthInt;
    // A lineLeft of 20 and a lineWidth of 4 give a left inset of 44, an equal gap on each side of
    // the line; header items also get headerHeight on top.
    if (callback.isHeader(pos)) {
      outRect.set(leftMini, headerHeight, 0, 0);
    } else {
      outRect.set(leftMini, 0, 0, 0);
    }
  }

  /**
   * Values are in pixels; after this is called, line drawing stays on.
   */
  public void setLine(@ColorInt int lineColor, float lineLeft, float lineWidth, float circleRadius) {
    this.lineLeft = lineLeft;
    this.lineWidth = lineWidth;
    this.circleRadius = circleRadius;
    drawLine = true;
    linePaint = new Paint();
    linePaint.setColor(lineColor);
    linePaint.setAntiAlias(true);
    linePaint.setDither(true);
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    bgPaint.setColor(this.bgColor);
  }

  /**
   * Read on every draw, so it can be toggled at any time.
   */
  public void setFloating(boolean floating) {
    this.floating = floating;
  }

  /**
   * In pixels, as Paint expects, and applied to the text paint at once.
   */
  public void setTextSize(int textSize) {
    this.textSize = textSize;
    textPaint.setTextSize(this.textSize);
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    textPaint.setColor(this.textColor);
  }

  public void setTextOffset(int offset) {
    textOffset = offset;
  }

  /**
   * Positions come from getChildAdapterPosition and can be -1; getHeaderText must not return null,
   * because its result is compared with equals.
   */
  public interface HeaderCallback {
    boolean isHeader(int position);

    String getHeaderText(int position);

    /**
     * Pixel height, read once by the constructor.
     */
    int getHeaderHeight();

    int getItemCount();
  }
}
