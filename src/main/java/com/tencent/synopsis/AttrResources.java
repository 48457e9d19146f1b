package com.tencent.synopsis;

/**
 * The styleables that the shared views (mark labels, rounded layouts) read their XML attributes with.
 */
public final class AttrResources {

    public static final class Styleable {
        public static final int[] markLabelView = R.styleable.markLabelView;
        public static final int[] roundConstraintLayout = R.styleable.roundConstraintLayout;
        public static final int[] roundRelativeLayout = R.styleable.roundRelativeLayout;
    }
}
