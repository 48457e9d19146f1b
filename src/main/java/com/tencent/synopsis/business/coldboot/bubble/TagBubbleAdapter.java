/*
 * Feeds interest tags to a BubbleLayout as round text bubbles whose drawable depends on the tag's
 * uiLevel and its selection state. The constructor groups tags by level and interleaves the levels
 * into one display order, which getCount and getItem then read. createView builds each bubble and
 * routes its clicks through BubbleClickListener to onBubbleClicked. Both creation and taps update
 * selectedTags and notify the optional SelectionListener.
 */
package com.tencent.synopsis.business.coldboot.bubble;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.coldboot.view.BubbleLayout;
import com.tencent.synopsis.business.coldboot.view.CircleTextImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TagBubbleAdapter implements BubbleLayout.BubbleAdapter {

    /**
     * Tags sharing one uiLevel, with that level's share of all tags.
     */
    private static class LevelGroup {
        int                   level;
        List<TagOfInterest>   tags;
        /**
         * For example, 3 of 12 tags gives a ratio of 0.25.
         */
        float ratio;
        float remainingRatio;

        LevelGroup(int level, List<TagOfInterest> tags, int totalTagsCount) {
            this.level = level;
            this.tags = tags;
            ratio = (float) tags.size() / totalTagsCount;
            remainingRatio = ratio;
        }
    }

    private static final int selectedColor = Color.parseColor("#FF2B50");
    /**
     * Display order once the constructor has interleaved the levels.
     */
    private final        LinkedList<TagOfInterest> tags           = new LinkedList<>();
    private final        List<TagOfInterest>       unselectedTags = new LinkedList<>();
    /**
     * Package-visible so onBubbleClicked can add and remove entries through the adapter reference.
     */
    final                List<TagOfInterest>       selectedTags   = new ArrayList<>();
    SelectionListener listener;
    private final List<LevelGroup> levelGroups = new ArrayList<>();

    public TagBubbleAdapter(List<TagOfInterest> tags) {
        this.tags.addAll(tags);


        SparseArray<List<TagOfInterest>> levels     = new SparseArray<>();
        // The min and max bound the ascending scan that builds levelGroups, so groups end up
        // ordered from lowest to highest level and gaps are skipped.
        int                              maxlevel   = Integer.MIN_VALUE;
        int                              minlevel   = Integer.MAX_VALUE;
        for (TagOfInterest item : this.tags) {
            List<TagOfInterest> temp = levels.get(item.uiLevel);
            if (null == temp) {
                temp = new ArrayList<>();
                if (minlevel > item.uiLevel) minlevel = item.uiLevel;
                if (maxlevel < item.uiLevel) maxlevel = item.uiLevel;
                levels.put(item.uiLevel, temp);
            }
            temp.add(item);
        }
        for (int i = minlevel; i <= maxlevel; i++) {
            List<TagOfInterest> temp = levels.get(i);
            if (null != temp) {
                levelGroups.add(new LevelGroup(i, temp, this.tags.size()));
            }
        }

        // interleave the tags of each level into one list, level by level
        List<TagOfInterest> temp       = new LinkedList<>();
        int                 startLevel = 0;
        // An empty input skips the loop, so a zero levelGroups size never reaches the modulo.
        // Levels are visited round-robin until every tag has been placed.
        while (temp.size() != this.tags.size()) {
            LevelGroup group = levelGroups.get(startLevel % (levelGroups.size()));
            // The lowest level forms the base list; its tags are moved out of its group.
            if (temp.isEmpty()) {
                temp.addAll(group.tags);
                group.tags.clear();
            } else {
                int size = group.tags.size();
                if (size != 0) {
                    // Spacing between inserts, rounded to nearest. For example, 6 placed tags and
                    // 3 new ones give step 2: inserts land at 0, 3 and 6, giving B A A B A A B A
                    // A.
                    int step = (int) (1.0f * temp.size() / size + 0.5f);
                    // temp.size() is re-read after each insert, so the bound grows as tags go in.
                    // Any tags still left in the group are placed when the round-robin returns to
                    // it.
                    for (int i = 0; i <= temp.size(); i += (1 + step)) {
                        if (group.tags.isEmpty()) {
                            break;
                        }
                        temp.add(i, group.tags.remove(0));
                    }
                }
            }
            startLevel++;
        }
        this.tags.clear();
        this.tags.addAll(temp);
    }

    @Override
    public TagOfInterest getItem(int position) {
        // LinkedList lookup walks the list and throws for an out-of-range position.
        TagOfInterest tagOfInterest = tags.get(position);
        return normalizeLevel(tagOfInterest);
    }

    /**
     * Changes the tag in place: a level outside 1 to 4 becomes 1, so getBubbleDrawable finds one
     * of its four drawables.
     */
    private TagOfInterest normalizeLevel(TagOfInterest tagOfInterest){
        if (tagOfInterest.uiLevel < 1 || tagOfInterest.uiLevel > 4){
            tagOfInterest.uiLevel = 1;
        }
        return tagOfInterest;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public View createView(final TagOfInterest tag, Context context) {
        final CircleTextImageView child = new CircleTextImageView(context);

        child.setTextSize(16);
        // Initial selection mirrors the tag's isAttached flag. The listener gets isUserAction
        // false here, so it can tell initial state from taps.
        child.setSelected(tag.isAttached);
        if (tag.isAttached) {
            selectedTags.add(tag);
        }
        if (listener != null) {
            listener.onSelectionChanged(tag, tag.isAttached, false);
        }
        // Selected bubbles show white text, and unselected ones use the accent color.
        child.setTextColor(child.isSelected() ? Color.WHITE : selectedColor);
        int bubbleDrawable = getBubbleDrawable(tag.uiLevel, child.isSelected());
        child.setImageResource(bubbleDrawable);
        child.setBorderOverlay(false);
        child.setBorderWidth(DisplayUtils.dpToPxSafe(context, 4));
        child.setText(tag.title);
        ViewGroup.LayoutParams childParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        child.setLayoutParams(childParam);
        child.setOnClickListener(BubbleClickListener.create(this, child, context, tag));
        // Stores the tag's showReport under the R.id.tag_object key for later lookup from the
        // view.
        child.setTag(R.id.tag_object, tag.showReport);
        return child;
    }

    /**
     * Plays a squeeze from scale 1 to 0.75 and back, with overshoot tension 2, over the platform's
     * long animation time. It then flips the bubble's selection, redraws it and updates
     * selectedTags. The listener is notified with isUserAction true.
     */
    static void onBubbleClicked(TagBubbleAdapter adapter, CircleTextImageView view, Context context,
                                TagOfInterest interest, View clicked) {
        /*
		 * animate, toggle selection and change resource
		 */
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1,
                0.75f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1,
                0.75f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(context.getResources().getInteger(
                android.R.integer.config_longAnimTime));
        animatorSet.setInterpolator(new OvershootInterpolator(2));
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setTarget(view);
        animatorSet.start();

        boolean s = !view.isSelected();
        view.setSelected(s);
        view.setTextColor(s ? Color.WHITE : Color.parseColor("#FF2B50"));
        view.setImageResource(adapter.getBubbleDrawable(interest.uiLevel, s));
        if (view.isSelected()) {
            adapter.selectedTags.add(interest);
        } else {
            // remove(Object) drops the first equal entry only.
            adapter.selectedTags.remove(interest);
        }

        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(interest, s, true);
        }
    }

    /**
     * Picks the plain or red bubble for levels 1 to 4. Any other level returns 0.
     */
    private int getBubbleDrawable(int level, boolean selected) {
        if (!selected) {
            switch (level) {
                case 1:
                    return R.drawable.bubble1_2x;
                case 2:
                    return R.drawable.bubble2_2x;
                case 3:
                    return R.drawable.bubble3_2x;
                case 4:
                    return R.drawable.bubble4_2x;
                default:
                    return 0;
            }
        } else {
            switch (level) {
                case 1:
                    return R.drawable.bubble1_red_2x;
                case 2:
                    return R.drawable.bubble2_red_2x;
                case 3:
                    return R.drawable.bubble3_red_2x;
                case 4:
                    return R.drawable.bubble4_red_2x;
                default:
                    return 0;
            }
        }
    }

    @Override
    public int getViewId(int position) {
        // Offsets ids by a fixed base, so position 3 gives 20603.
        return position + 20600;
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives each selection change, whether it comes from view creation or from a tap.
     */
    public interface SelectionListener {
        void onSelectionChanged(TagOfInterest tagOfInterest, boolean selected, boolean isUserAction);
    }
}
