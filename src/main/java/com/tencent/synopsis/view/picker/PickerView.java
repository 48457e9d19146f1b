/*
 * Draws a vertical wheel of strings around `selectedIndex`, with the centre item in
 * `selectedColor` and the rest fading and shrinking above and below it. A drag adds the finger's
 * movement to `scrollOffset`. Each time the offset passes half an item height, the selection moves
 * one step, or in loop mode the list rotates. On release, `snapToCenter` schedules a
 * `ScrollTimerTask` every 10 ms that posts to `WeakHandler`. Each tick runs `onScrollTick`, which
 * walks `scrollOffset` back to zero and then reports the centred string to the listener. `setData`
 * resets the index to 0, so `setSelectedIndex` has to come after it.
 */
package com.tencent.synopsis.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    private List<String> items = new ArrayList<>();
    private Paint paint;
    private float centerX;
    private float centerY;
    /**
     * A quarter of the measured height; items this far from the centre line or farther are drawn
     * at minimum size and alpha 120.
     */
    private float visibleRadius;
    private float minTextSize;
    private float textSizeRange;
    private float itemHeight;
    private float halfItemHeight;
    /**
     * Pixel shift of the selected item from the centre line; positive moves it down. During a drag
     * the selection steps keep it within about one half item height.
     */
    private float scrollOffset;
    private float lastTouchY;
    /**
     * Index in `items` drawn at the centre; in loop mode it stays put and the list rotates under
     * it.
     */
    private int selectedIndex;
    private int selectedColor;
    private int unselectedColor;
    private boolean touchEnabled = true;
    private boolean loop = false;
    // Made by the first snap and cancelled on detach, so no timer thread outlives the window.
    private Timer timer;
    private Handler handler = new WeakHandler(this);
    private OnValueSelectedListener listener;
    private TimerTask scrollTask;
    private String unit = "";
    private Context context;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initColors();
    }

    private void initColors() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedColor = ContextCompat.getColor(context, R.color.theme_title);
        unselectedColor = ContextCompat.getColor(context, R.color.modify_hint_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredHeight() / 2f;
        visibleRadius = getMeasuredHeight() / 4f;
        float dimen = DisplayUtils.dpToPxDefault(18f);
        minTextSize = DisplayUtils.dpToPxDefault(14f);
        textSizeRange = dimen - minTextSize;
        // Row pitch is 2.8 times the 14dp minimum text size, so text grows from 14dp at the edges
        // to 18dp at the centre.
        itemHeight = minTextSize * 2.8f;
        halfItemHeight = itemHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before `setData`, `items` is empty and 0 < 0 fails, so nothing is drawn.
        if (selectedIndex < items.size()) {
            drawItem(canvas, selectedColor, scrollOffset, items.get(selectedIndex));
            // Items above the selection sit one `itemHeight` apart, and items below follow in the
            // next loop; both loops stop at the list ends, so nothing wraps on screen.
            for (int i = 1; i <= selectedIndex; i++) {
                drawItem(canvas, unselectedColor, scrollOffset - i * itemHeight, items.get(selectedIndex - i));
            }
            for (int i = 1; i < items.size() - selectedIndex; i++) {
                drawItem(canvas, unselectedColor, scrollOffset + i * itemHeight, items.get(selectedIndex + i));
            }
        }
    }

    // Text size and alpha shrink with the distance from the center line.
    private void drawItem(Canvas canvas, int color, float posOff, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Falls off with the square of the distance: at half the radius normalized is 0.75, giving
        // alpha 135*0.75+120≈221; at the centre it is 1, giving alpha 255.
        float normalized = 1 - (float) Math.pow(posOff / visibleRadius, 2);
        normalized = normalized < 0 ? 0 : normalized;
        paint.setTextSize(minTextSize + textSizeRange * normalized);
        paint.setColor(color);
        paint.setAlpha((int) (135 * normalized) + 120);
        // Trimming starts once the text is wider than two thirds of the view (centerX*4/3).
        // breakText counts how many characters fit the full width, and the text keeps one fewer
        // plus "...". The unit is appended afterwards and is not measured.
        if (paint.measureText(text) > centerX * 4f/3f) {
            int count = paint.breakText(text, 0, text.length(), true, centerX * 2f, null);
            if (count < text.length()) {
                text = text.substring(0, count - 1) + "...";
            }
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Subtracting the midpoint of top and bottom puts the glyph box's vertical middle at
        // centerY+posOff rather than its baseline.
        float baseline = centerY + posOff - (fontMetrics.top + fontMetrics.bottom) / 2;
        canvas.drawText(text + unit, centerX, baseline, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With touch disabled it returns false without dispatching, so `onTouchEvent` never runs.
        return touchEnabled && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a running snap so the finger takes over from the current offset.
                stopScrolling();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToCenter();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                scrollOffset += currentY - lastTouchY;
                // Example with halfItemHeight 58.8 and itemHeight 117.6: an offset of 60 moves the
                // selection up one and leaves the offset at -57.6. There is at most one step per
                // move event.
                if (scrollOffset > halfItemHeight) {
                    if (!loop) {
                        // At the first item the offset is not clamped, so the drag overshoots and
                        // the snap on release pulls it back.
                        if (selectedIndex == 0) {
                            lastTouchY = currentY;
                            invalidate();
                            break;
                        } else {
                            selectedIndex--;
                        }
                    } else {
                        shiftItemsDown();
                    }
                    scrollOffset -= itemHeight;
                } else if (scrollOffset < -halfItemHeight) {
                    if (!loop) {
                        if (selectedIndex == items.size() - 1) {
                            lastTouchY = currentY;
                            invalidate();
                            break;
                        } else {
                            selectedIndex++;
                        }
                    } else {
                        shiftItemsUp();
                    }
                    scrollOffset += itemHeight;
                }
                lastTouchY = currentY;
                invalidate();
                break;
        }
        return true;
    }

    public void snapToCenter() {
        // A near-zero offset is zeroed at once, with no animation and no listener call.
        if (Math.abs(scrollOffset) < 0.01) {
            scrollOffset = 0;
        } else {
            // Any earlier task is cancelled first, so only one task ticks at a time, starting
            // immediately and then every 10 ms.
            stopScrolling();
            if (timer == null) {
                timer = new Timer();
            }
            scrollTask = new ScrollTimerTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A snap cut short by the last detach carries on.
        snapToCenter();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void stopScrolling() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            // `purge` removes cancelled tasks from the timer's queue.
            timer.purge();
        }
    }

    // In loop mode the list is rotated instead of moving the selected index.
    private void shiftItemsDown() {
        // Moves the last item to the front, so the one above the selection becomes selected:
        // [a,b,c] at index 1 becomes [c,a,b], and a is now centred.
        if (loop && !items.isEmpty()) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    private void shiftItemsUp() {
        if (loop && !items.isEmpty()) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void onScrollTick() {
        // Moves 10 px toward zero per tick: 35 goes to 25, 15, 5, then zero, so four ticks in all.
        if (Math.abs(scrollOffset) < 10) {
            scrollOffset = 0;
            // `stopScrolling` clears `scrollTask`, so the listener fires once per snap; a message
            // already queued afterwards only zeroes and redraws.
            if (scrollTask != null) {
                stopScrolling();
                if (listener != null && selectedIndex < items.size()) {
                    listener.onValueSelected(this, items.get(selectedIndex));
                }
            }
        } else if (scrollOffset > 0) {
            scrollOffset -= 10;
        } else {
            scrollOffset += 10;
        }
        invalidate();
    }

    public void setData(List<String> itemList, String unit) {
        if (itemList != null) {
            if (itemList.size() == 0) {
                // The caller's list is stored by reference, so this "-" (the value
                // `getPlaceholder` returns) and any loop rotations change it too.
                itemList.add("-");
            }
            this.unit = unit;
            this.items = itemList;
            this.selectedIndex = 0;
            invalidate();
        }
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            this.selectedIndex = index;
            if (loop) {
                // Rotates until the selection sits at index size/2, leaving items on both sides.
                // With [a,b,c,d,e] and index 4, the offset is -2: two up-shifts give [c,d,e,a,b]
                // and index 2, which is e.
                int offset = items.size() / 2 - selectedIndex;
                if (offset < 0) {
                    for (int i = 0; i < -offset; i++) {
                        shiftItemsUp();
                        selectedIndex--;
                    }
                } else if (offset > 0) {
                    for (int i = 0; i < offset; i++) {
                        shiftItemsDown();
                        selectedIndex++;
                    }
                }
            }
            invalidate();
        }
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public String getPlaceholder() {
        return "-";
    }

    // Posts a tick to the handler every period while snapping back.
    private static class ScrollTimerTask extends TimerTask {
        /**
         * Held weakly so a queued timer task does not keep the handler, and through it the view,
         * reachable.
         */
        private WeakReference<Handler> handlerRef;

        private ScrollTimerTask(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            Handler handler = handlerRef.get();
            if (handler != null) {
                // Runs on the timer's thread; the message is handled on the handler's looper
                // thread.
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Built in a field initializer with no looper argument, so it uses the looper of the thread
     * that constructs the view. The weak reference lets the view be collected while messages are
     * queued.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<PickerView> pickerRef;

        private WeakHandler(PickerView view) {
            pickerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PickerView view = pickerRef.get();
            if (view != null) {
                view.onScrollTick();
            }
        }
    }

    public interface OnValueSelectedListener {
        /**
         * Gets the picker and the chosen string without the unit.
         */
        void onValueSelected(View view, String value);
    }
}
