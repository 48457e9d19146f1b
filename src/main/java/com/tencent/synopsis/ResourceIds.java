package com.tencent.synopsis;

/**
 * The styleables that the app's custom views read their XML attributes with.
 */
public final class ResourceIds {

    public static final class Styleable {
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
        public static final int[] MessageTipView = R.styleable.MessageTipView;
        public static final int[] baseInnerGridView = R.styleable.baseInnerGridView;
        public static final int[] bigIcoShareView = R.styleable.bigIcoShareView;
        public static final int[] circularProgressBar = R.styleable.circularProgressBar;
        public static final int[] modifyChoiceItemView = R.styleable.modifyChoiceItemView;
        public static final int[] playDetailVideoPlayerView = R.styleable.playDetailVideoPlayerView;
        public static final int[] playerTimeTextView = R.styleable.playerTimeTextView;
        public static final int[] posterCutCircle = R.styleable.posterCutCircle;
        public static final int[] ExpandOrShrinkTextView = R.styleable.ExpandOrShrinkTextView;
        public static final int[] PullToRefreshBase = R.styleable.PullToRefreshBase;
        public static final int[] RefreshLoadingView = R.styleable.RefreshLoadingView;
        public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
        public static final int[] TXImageView = R.styleable.TXImageView;
        public static final int[] TitleWithColorTagView = R.styleable.TitleWithColorTagView;
        public static final int[] TitleWithLabelTextView = R.styleable.TitleWithLabelTextView;
    }
}
