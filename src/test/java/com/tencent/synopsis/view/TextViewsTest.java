package com.tencent.synopsis.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.synopsis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text views that shorten or label a text, with the attributes a layout gives them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewsTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A layout's one-line limit holds, and a column too narrow for a character and "..." shows "...". */
    @Test
    public void aOneLineTextFromALayoutIsCutToItsEllipsisEvenWhenNarrow() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "1").build();
        EllipsizingTextView review = new EllipsizingTextView(activity(), attrs);
        review.setLayoutParams(new ViewGroup.LayoutParams(12, ViewGroup.LayoutParams.WRAP_CONTENT));
        review.setText("十部值得重温的老电影");
        int width = View.MeasureSpec.makeMeasureSpec(12, View.MeasureSpec.EXACTLY);
        review.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        review.layout(0, 0, 12, review.getMeasuredHeight());
        review.draw(new Canvas(Bitmap.createBitmap(12, 100, Bitmap.Config.ARGB_8888)));
        assertEquals("...", review.getText().toString());
    }

    /** A text that a layout gives the view shows shortened to its lines, with the expand word. */
    @Test
    public void aLongTextFromALayoutShowsShortenedWithItsExpandWord() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("猫咪第一次见到雪。");
        }
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, text.toString()).build();
        ExpandOrShrinkTextView intro = new ExpandOrShrinkTextView(activity(), attrs);
        String shown = intro.getText().toString();
        assertEquals(" 展开", shown.substring(shown.length() - 3));
    }

    /** A label on a video without a title shows the label and an empty title. */
    @Test
    public void aLabelWithoutATitleShowsTheLabel() {
        TitleWithLabelTextView title = new TitleWithLabelTextView(activity());
        title.setText(null, "蓝光");
        assertEquals("蓝光", ((TextView) title.findViewById(R.id.text_label)).getText().toString());
        assertEquals("", ((TextView) title.findViewById(R.id.text_title)).getText().toString());
    }

    /** A title and a label given to a view made in code are drawn, as their texts have a size. */
    @Test
    public void aTitleAndLabelOnAViewMadeInCodeShow() {
        TitleWithLabelTextView title = new TitleWithLabelTextView(activity());
        title.setText("星际回声", null);
        title.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        title.layout(0, 0, 200, title.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(200, title.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        title.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel != 0));
        title.setText("星际回声", "蓝光");
        assertTrue(title.findViewById(R.id.text_label).getMeasuredWidth() > 0);
    }
}
