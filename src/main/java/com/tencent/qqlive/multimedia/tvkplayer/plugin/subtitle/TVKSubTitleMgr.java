/*
 * Loads a subtitle track through a native subtitle engine and overlays its text on the player's
 * video view, as a player plugin driven by numeric player events. onEvent turns each event into a
 * message for a pooled handler thread, and EventHandler runs the open, close, seek, track-switch,
 * resize and view-change work there. After a load succeeds, a separate polling thread repeatedly
 * reads the player position, asks the native engine for the text at that time, and posts the
 * result to the main thread, which draws it in two stacked stroked text views. The map of native
 * instances is shared by the handler and polling threads and is locked on itself, while all view
 * changes are posted to the main thread. An open event (103 or 5200) must come before any other,
 * because it is the only one that creates the handler; events arriving while there is no handler
 * are dropped.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKUIconfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.ITVKSubtitleNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.TVKSubtitleNative;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Player plugin; its only entry point is onEvent, so every other method runs either on the handler
 * thread, on the polling thread, or in runnables posted to the main thread.
 */
public class TVKSubTitleMgr implements ITVKPluginBase {
    private static final String TAG = "MediaPlayerMgr[TVKSubTitleMgr.java]";

    /**
     * Pause in milliseconds between two polls of the player position in subtitleShow, used whether
     * or not text was found.
     */
    private static final int TIMER_INTERVAL_CHECKBUFFERING = 150;

    /**
     * Language codes produced by getSubLang and stored in mCurSubLang; they pick the per-line
     * character limits in updateSubTitle, and 0 (unknown) falls to the default limits.
     */
    private static final int SUBTITLE_CHINESE = 1;
    private static final int SUBTITLE_THAI = 2;
    private static final int SUBTITLE_ENGLISH = 3;
    private static final int SUBTITLE_CH_ENG = 4;

    /**
     * Message codes handled by EventHandler. None of them is 0, so onEvent can use a what of 0 to
     * mean "not a subtitle event".
     */
    private static final int SUBTITLE_OPEN = 1001;
    private static final int SUBTITLE_CLOSE = 1002;
    private static final int SUBTITLE_UPDATE_INFO = 1003;
    private static final int SUBTITLE_SIZE_CHANGE = 1004;
    private static final int SUBTITLE_STOP = 1005;
    private static final int SUBTITLE_SEEK = 1006;
    private static final int SUBTITLE_UPDATE_VIEW = 1007;
    private static final int SUBTITLE_SELECT_TRACK = 1008;
    private static final int SUBTITLE_LOAD_SUCC = 1009;
    private static final int SUBTITLE_LOAD_FAILED = 1010;

    /**
     * Borrowed from TVKHandlerThreadPool by initHandlerThread and handed back by
     * deInitHandlerThread; null means there is no handler and events are ignored.
     */
    private HandlerThread mSubTitleThread;
    /**
     * Created by createSubtitleThread and joined and cleared by destroySubtitleThread.
     */
    private Thread mSubtitleTid = null;// 加载字幕的线程ID,用于获取字幕数据
    /**
     * Last player position in milliseconds seen by the polling loop, used to skip unchanged
     * positions and to detect jumps of 1200 ms or more.
     */
    private long mLastPos = 0;
    /**
     * Output buffer the native engine fills with subtitle text; subtitleText returns the number of
     * bytes written, so one cue can hold at most 4096 bytes.
     */
    private byte[] mSubtitleBuf = new byte[4096];
    ITVKMediaPlayer mMediaPlayer;
    ViewGroup mVideoView;
    int mCurSubLang = 0;

    /**
     * Subtitle id to native instance. The handler thread adds and removes entries while the
     * polling thread reads them, so every access synchronizes on this map.
     */
    private Map<Long, TVKSubtitleNative> mSubtitleNativeMap = new HashMap<Long, TVKSubtitleNative>();
    /**
     * Id of the track being shown; it is written on the handler thread and read by the polling
     * thread, hence volatile. 0 means no track.
     */
    private volatile long mSubtitleId = 0;
    /**
     * Id of a track opened by subTitleTrackSelect that has not finished loading yet; 0 means no
     * switch is pending.
     */
    private long mSelSubId = 0;
    private TVKNetVideoInfo.SubTitle mCurrentSub = null;
    private TVKNetVideoInfo.SubTitle mSelSub = null;
    private SubtitleListener mSubListener;
    Context mContext;

    /**
     * Layout values copied from TVKUIconfig in the constructor. Because they are static, the most
     * recently built manager sets them for every instance.
     */
    private static int mRefWidth;

    private static int mTextSize;

    private static int mEnTextSize;

    private static int mTextSpace;

    private static int mTextAlignBotton;

    private static int mTextAlignLeft;

    private static int mTextAlignRight;

    static int MAX_COUNT;

    static int MAX_EN_COUNT;

    static int MAX_THAI_COUNT;

    private static int mFrameLayoutWidht;

    /**
     * Requires media to be an ITVKMediaPlayer; the cast fails otherwise. The subtitle passed here
     * is the one SUBTITLE_OPEN loads.
     */
    public TVKSubTitleMgr(Context context, Object media, ViewGroup view, TVKNetVideoInfo.SubTitle subtitle,
                          SubtitleListener listener) {
        mContext = context;
        mSubListener = listener;
        mMediaPlayer = (ITVKMediaPlayer)media;
        mVideoView = view;
        mCurrentSub = subtitle;
        mRefWidth = TVKUtils.getsWidth(mContext);
        mTextSize = TVKUIconfig.SubTitleConfig.mTextSize;
        mEnTextSize = TVKUIconfig.SubTitleConfig.mEnTextSize;
        mTextSpace = TVKUIconfig.SubTitleConfig.mTextSpace;
        mTextAlignBotton = TVKUIconfig.SubTitleConfig.mTextAlignBotton;
        mTextAlignLeft = TVKUIconfig.SubTitleConfig.mTextAlignLeft;
        mTextAlignRight = TVKUIconfig.SubTitleConfig.mTextAlignRight;
        // A non-positive screen width falls back to the configured reference width, which keeps
        // the later divisions by mRefWidth away from zero.
        if (mRefWidth <= 0) {
            mRefWidth = TVKUIconfig.SubTitleConfig.mRefWidth;
        }

        // For example, a reference width of 1920 gives 1720.
        mFrameLayoutWidht = mRefWidth - 200;
        MAX_COUNT = TVKUIconfig.SubTitleConfig.MAX_COUNT;
        MAX_EN_COUNT = TVKUIconfig.SubTitleConfig.MAX_EN_COUNT;
        MAX_THAI_COUNT = TVKUIconfig.SubTitleConfig.MAX_THAI_COUNT;
    }

    /**
     * 计算需要显示的位置
     */
    final void updateCalculatePos(final int viewWidth,
                                  final int viewHeight,
                                  final int videoWidth,
                                  final int videoHeight) {
        // Both text views exist only after initView has run on the main thread; before that there
        // is nothing to size.
        if (mSubText == null || mEnSubText == null) {
            return;
        }

        // Zero or negative sizes come from views not yet laid out or video not yet decoded, and
        // they would cause divisions by zero in the formulas below.
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        // On this platform, text size and bottom offset come from the caption band stored on the
        // subtitle, given as percentages of the video height, instead of from the fixed UI config.
        if (TVKVersion.getPlatform().equalsIgnoreCase("4830303")) {
            TVKNetVideoInfo.SubTitle curSub = mCurrentSub;
            if (curSub == null) {
                return;
            }
            float initScale;
            // Compares the aspect ratios through cross products. A view wider than the video gets
            // side bars, so the height decides the scale. For example, a 1920x1080 view with
            // 1440x1080 video gives 2073600 > 1555200, so initScale = 1080/1080 = 1.
            if (viewWidth * videoHeight > viewHeight * videoWidth) {
                // 以视频高为准
                initScale = (float)viewHeight / videoHeight;
            } else {
                // 以视频宽为准
                initScale = (float)viewWidth / videoWidth;
            }
            // Caption band height as a percent of the video height, clamped to the configured
            // minimum and maximum before it becomes the text size.
            float ratio = curSub.getCaptionBottomHPercent() - curSub.getCaptionTopHPercent();

            if (ratio < TVKMediaPlayerConfig.PlayerConfig.min_subtitle_hwsub_size_ratio.getValue().floatValue()) {
                ratio = TVKMediaPlayerConfig.PlayerConfig.min_subtitle_hwsub_size_ratio.getValue().floatValue();
            } else if (ratio > TVKMediaPlayerConfig.PlayerConfig.max_subtitle_hwsub_size_ratio.getValue().floatValue()) {
                ratio = TVKMediaPlayerConfig.PlayerConfig.max_subtitle_hwsub_size_ratio.getValue().floatValue();
            }

            // For example, ratio 5 with video height 1080 and initScale 1 gives 54 px.
            float h = ratio * videoHeight * initScale / 100; // 字幕文字大小
            float bottompadding; // 字幕文字底部边距
            // If either caption percentage is missing (0), the configured size and bottom-offset
            // ratios are used instead.
            if (curSub.getCaptionTopHPercent() == 0 || curSub.getCaptionBottomHPercent() == 0) {
                h = TVKMediaPlayerConfig.PlayerConfig.subtitle_size_ratio.getValue().floatValue() * videoHeight
                    * initScale / 100; // 字幕文字大小
                bottompadding = TVKMediaPlayerConfig.PlayerConfig.subtitle_bottom_offset_ratio.getValue().floatValue()
                    * videoHeight * initScale / 100; // 字幕文字底部边距

                // The view is taller than the video, so there are bars above and below, and half
                // the bar height is added. For example, a 1080x1920 view with 1920x1080 video
                // shows the video 607.5 px tall, so (1920 - 607.5) / 2 = 656.25 px is added.
                if (viewWidth * videoHeight < viewHeight * videoWidth) { // 黑边
                    bottompadding += (float)(viewHeight - (float)viewWidth / videoWidth * videoHeight) / 2;
                }
            } else {
                // Puts the text bottom at the caption band's top edge plus the configured offset,
                // measured from the video bottom. For example, top 90, offset 0, height 1080 and
                // scale 1 give 108 px.
                bottompadding = (100 - curSub.getCaptionTopHPercent()
                    + TVKMediaPlayerConfig.PlayerConfig.subtitle_hwsub_offset_ratio.getValue().floatValue())
                    * videoHeight * initScale / 100;
            }

            mSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
            mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
            mSubText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mEnSubText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The factor reduces to the displayed video width over mRefWidth. The side margins are
            // then scaled by density, while bottompadding is already in pixels and is used as it
            // is.
            float leftpadding = (float)viewWidth / mRefWidth
                * ((float)(videoWidth * viewHeight) / (videoHeight * viewWidth)) * mTextAlignLeft;
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams)params;
            margins.setMargins((int)(leftpadding * TVKUtils.getDensity(mContext)), 0,
                (int)(leftpadding * TVKUtils.getDensity(mContext)), (int)bottompadding);
            topLayout.setLayoutParams(margins);
        } else {
            // Both branches scale the configured sizes by displayed video width / mRefWidth. When
            // the height decides, the displayed width is viewHeight*videoWidth/videoHeight, which
            // is what the product reduces to. For example, a 1920x1080 view, 1440x1080 video and
            // ref 1920 give 1 * 0.75, so mTextSize 20 becomes 15 and the second view gets 19 *
            // 0.75 = 14.25.
            if (viewWidth * videoHeight > viewHeight * videoWidth) {
                // 以视频高为准
                float h = mTextSize * ((float)viewWidth / mRefWidth
                    * ((float)(videoWidth * viewHeight) / (videoHeight * viewWidth)));
                float eth = (mTextSize - 1) * ((float)viewWidth / mRefWidth
                    * ((float)(videoWidth * viewHeight) / (videoHeight * viewWidth)));
                float bottompadding = mTextAlignBotton * ((float)viewWidth / mRefWidth
                    * ((float)(videoWidth * viewHeight) / (videoHeight * viewWidth)));
                float leftpadding = mTextAlignLeft * ((float)viewWidth / mRefWidth
                    * ((float)(videoWidth * viewHeight) / (videoHeight * viewWidth)));
                mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, h);
                mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, eth);

                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams)params;
                margins.setMargins((int)(leftpadding * TVKUtils.getDensity(mContext)), 0,
                    (int)(leftpadding * TVKUtils.getDensity(mContext)), (int)(bottompadding * TVKUtils.getDensity(mContext)));
                topLayout.setLayoutParams(margins);
            } else {
                // 以视频宽度为准
                float h = mTextSize * ((float)viewWidth / mRefWidth);
                float eth = (mTextSize - 1) * ((float)viewWidth / mRefWidth);
                // 黑边
                float bottompadding = mTextAlignBotton * ((float)viewWidth / mRefWidth)
                    + (float)(viewHeight - (float)viewWidth / videoWidth * videoHeight) / 2;
                mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, h);
                mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, eth);

                float leftpadding = (float)viewWidth / mRefWidth * mTextAlignLeft;

                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams)params;
                margins.setMargins((int)(leftpadding * TVKUtils.getDensity(mContext)), 0,
                    (int)(leftpadding * TVKUtils.getDensity(mContext)), (int)(bottompadding * TVKUtils.getDensity(mContext)));
                topLayout.setLayoutParams(margins);
            }
        }
    }

    private void viewSizeChange() {
        // Posted because it reads view sizes and changes layout parameters, which must happen on
        // the main thread. It uses the view's current size and the player's video size.
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

            @Override
            public void run() {
                // mVideoView is cleared when SUBTITLE_UPDATE_VIEW arrives with no view.
                if (mVideoView == null) {
                    return;
                }
                updateCalculatePos(mVideoView.getWidth(),
                    mVideoView.getHeight(),
                    mMediaPlayer.getVideoWidth(),
                    mMediaPlayer.getVideoHeight());
            }
        });
    }

    /**
     * 加载显示字幕
     */
    final void subtitleShow() {
        // Runs on the polling thread until mSubtitleAbort is set or the player is null. Each pass
        // reads the position in milliseconds, skips it if it is not positive or has not changed,
        // treats a jump as a seek, and otherwise fetches the text at that time. The native calls
        // take microseconds, so 5000 ms is passed as 5,000,000.
        long startSwitchTime = 0;
        TVKSubtitleNative tvksn;
        while (!mSubtitleAbort && mMediaPlayer != null) {
            long timestamp = mMediaPlayer.getCurrentPosition();
            if (timestamp <= 0) {
                try {
                    Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
                } catch (InterruptedException e) {
                    TVKLogUtil.e(TAG, e);
                }
                continue;
            }

            if (timestamp == mLastPos) {
                try {
                    Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
                } catch (InterruptedException e) {
                    TVKLogUtil.e(TAG, e);
                }
                continue;
            }

            int result = -1;
            // Holding the map lock keeps the handler thread from closing and removing this
            // instance while it is being used.
            synchronized (mSubtitleNativeMap) {
                tvksn = mSubtitleNativeMap.get(mSubtitleId);
                // A change of 1200 ms or more counts as a seek: the engine is repositioned and
                // this pass fetches nothing. For example, last 5000 and now 7000 means a 2000 ms
                // gap, so it seeks. Since mLastPos starts at 0, the first position at or above
                // 1200 also seeks.
                if (1200 <= Math.abs(timestamp - mLastPos)) {
                    if (tvksn != null) {
                        startSwitchTime = timestamp * 1000L;
                        tvksn.subtitleSeekTo(startSwitchTime, 0);
                    }
                    mLastPos = timestamp;
                    continue;
                }

                mLastPos = timestamp;

                if (tvksn != null) {
                    result = tvksn.subtitleText(timestamp * 1000L, 0, mSubtitleBuf);
                }
            }

            // Only these two codes clear the views that are showing; any other negative result
            // leaves the previous text on screen.
            switch (result) {
                case -101:
                case -102:
                    TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSubText != null) {
                                mSubText.setViewText("");
                            }
                            if (mEnSubText != null) {
                                mEnSubText.setViewText("");
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

            // A non-negative result is a byte count. A result of 0 gives an empty string, which
            // updateSubTitle leaves unrendered, so the old text stays visible.
            if (result < 0) {
                try {
                    Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
                } catch (InterruptedException e) {
                    TVKLogUtil.e(TAG, e);
                }
            } else {
                // Decoded with the platform default charset.
                String subtitleString = new String(mSubtitleBuf, 0, result);
                updateSubTitle(subtitleString);

                try {
                    Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
                } catch (InterruptedException e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
    }

    private void updateSubTitle(String subtitleString) {

        // For lines starting with "Dialogue:", only what follows the fourth comma is kept, and the
        // split limit of 5 keeps commas inside the text. For example, "Dialogue:a,b,c,d,Hi, there"
        // becomes "Hi, there"; with fewer fields the whole line is kept.
        if (subtitleString.startsWith("Dialogue:")) {
            String[] data = subtitleString.split(",", 5);
            if (null != data && data.length == 5 && !TextUtils.isEmpty(data[4])) {
                subtitleString = data[4];
            }
        }

        final String finalS = subtitleString;

        // Text starting with an {\an8} tag, or containing any {...} block anywhere, is not drawn,
        // and both views are cleared.
        if (subtitleString.startsWith("{\\an8}") || dealPattern(subtitleString)) {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mSubText != null) {
                        mSubText.setViewText("");
                    }
                    if (mEnSubText != null) {
                        mEnSubText.setViewText("");
                    }
                }
            });

            return;
        }
        // Runs on the main thread. It splits the cue into the two views and wraps each one to at
        // most two lines using the language's character limit.
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(finalS)) {
                    return;
                }
                // The two-character sequence backslash-N is treated as a line break, just like a
                // real newline.
                String[] strs = finalS.replace("\\N", "\n").split("\n");

                String first = "";
                String sencond = "";
                int count, entcount;

                // Character limits per line: the top and bottom views share one limit for a single
                // known language. Bilingual or unknown tracks use the Chinese limit on top and the
                // English limit below.
                switch (mCurSubLang) {
                    case SUBTITLE_CHINESE: {
                        count = MAX_COUNT;
                        entcount = MAX_COUNT;
                        break;
                    }
                    case SUBTITLE_THAI: {
                        count = MAX_THAI_COUNT;
                        entcount = MAX_THAI_COUNT;
                        break;
                    }
                    case SUBTITLE_ENGLISH: {
                        count = MAX_EN_COUNT;
                        entcount = MAX_EN_COUNT;
                        break;
                    }
                    default: {
                        count = MAX_COUNT;
                        entcount = MAX_EN_COUNT;
                        break;
                    }
                }

                // Three or more lines: the first two, with HTML stripped, go to the top view and
                // the raw rest goes to the bottom. For "A\nB\nC\nD", the top is "A\nB" and the
                // bottom is the substring from index 1+1+2=4, "C\nD". The offset uses the
                // unstripped line lengths.
                if (strs.length > 2) {
                    // 三行或以上
                    first = stripHtml(strs[0]) + "\n" + stripHtml(strs[1]);
                    sencond = finalS.replace("\\N", "\n").substring(strs[0].length() + strs[1].length() + 2);
                } else if (strs.length > 1) {
                    // 两行
                    first = strs[0];
                    sencond = strs[1];
                } else {

                    // A single line goes to the bottom view and leaves the top one empty.
                    sencond = strs[0];

                }

                if (mSubText != null) {
                    // INVISIBLE rather than GONE keeps the top line's space in the vertical
                    // layout, so the bottom line does not move up.
                    if (TextUtils.isEmpty(first)) {
                        mSubText.setVisibility(View.INVISIBLE);
                    } else {
                        // Text longer than the limit gets a break before index count-1. For
                        // example, with count 20 a 25-character string splits as 19 + 6. In the
                        // three-line case, first already contains a newline, and it counts toward
                        // the length.
                        if (first.length() > count) {
                            first = insertString(first, "\n", count - 1);
                            mSubText.setLines(2);
                        } else {
                            mSubText.setLines(1);
                        }
                        mSubText.setVisibility(View.VISIBLE);
                    }
                    mSubText.setViewText(first);
                }
                if (mEnSubText != null) {
                    // The bottom view is never hidden; it uses the same wrapping rule, with
                    // entcount as its limit.
                    if (TextUtils.isEmpty(sencond) || sencond.length() <= entcount) {
                        mEnSubText.setLines(1);
                    } else {
                        mEnSubText.setLines(2);
                        sencond = insertString(sencond, "\n", entcount - 1);
                    }
                    mEnSubText.setViewText(sencond);
                }
            }
        });
    }

    /**
     * True if any {...} block appears anywhere in the text. The pattern is compiled again on every
     * call, and any exception is treated as no match.
     */
    private boolean dealPattern(String subtitleString) {
        // 匹配 {...} 形式的样式标签
        String pattern = "\\{[^}]*\\}";
        Pattern compile = null;
        try {
            compile = Pattern.compile(pattern);
            Matcher matcher = compile.matcher(subtitleString);
            if (matcher.find()) {
                return true;
            }
        } catch (Exception e) {
            // 忽略匹配异常
        }
        return false;
    }

    /**
     * Removes HTML tags and decodes entities. On API 24 and up the flag form is used, and older
     * releases only have the one-argument form.
     */
    public String stripHtml(String content) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(content).toString();
        }
    }

    /**
     * Requires 0 <= position <= content.length(), otherwise substring throws. For example,
     * insertString("abcdef", "\n", 3) returns "abc\ndef". Callers pass limit - 1 only when the
     * text is longer than the limit, which requires a limit of at least 1.
     */
    public String insertString(String content, String insert, int position) {
        String str1 = content.substring(0, position) + insert;
        return str1 + content.substring(position, content.length());
    }

    /**
     * Root overlay attached to the video view; null means initView still has to build it, so
     * initView builds the views only once per attach.
     */
    FrameLayout mSubtitleLayout;
    TVKStrokeTextView mSubText;
    TVKStrokeTextView mEnSubText;
    /**
     * Wraps the two text lines; updateCalculatePos moves the subtitle by changing this view's
     * margins.
     */
    private FrameLayout topLayout;
    /**
     * Stop flag checked by both the inner loop in subtitleShow and the outer loop of the polling
     * thread.
     */
    volatile boolean mSubtitleAbort;
    /**
     * Null until initHandlerThread runs and again after deInitHandlerThread; the native load
     * callbacks and onEvent send through it.
     */
    EventHandler mSubtitleHandler;

    /**
     * Must run on the main thread, which is why _initViews posts it. It stacks the top line
     * (mSubText) above the bottom line (mEnSubText) in a vertical layout.
     */
    final void initView(Context context) {
        if (mSubtitleLayout == null) {
            mSubtitleLayout = new FrameLayout(context);
            topLayout = new FrameLayout(context);

            LinearLayout linearLayout = new LinearLayout(context);
            mSubText = new TVKStrokeTextView(context);
            mSubText.setLines(1);
            mSubText.setEllipsize(TextUtils.TruncateAt.END);
            mSubText.setGravity(Gravity.CENTER);
            mSubText.setTextColor(Color.WHITE);
            mSubText.setLineSpacing(5, 1.0f);
            // Starting sizes of 14 sp and 13 sp are used until updateCalculatePos has real view
            // and video sizes.
            mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if ("4830303".equalsIgnoreCase(TVKVersion.getPlatform())) {
                mSubText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            mSubText.setViewText("");

            mEnSubText = new TVKStrokeTextView(context);
            mEnSubText.setLines(1);
            mEnSubText.setEllipsize(TextUtils.TruncateAt.END);
            mEnSubText.setGravity(Gravity.CENTER);
            mEnSubText.setTextColor(Color.WHITE);
            mEnSubText.setLineSpacing(5, 1.0f);
            mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 - 1);
            if ("4830303".equalsIgnoreCase(TVKVersion.getPlatform())) {
                mEnSubText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            mEnSubText.setViewText("");

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(mSubText);
            linearLayout.addView(mEnSubText);
            topLayout.addView(linearLayout);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

            // Default margins of 100 dp at the sides and 19 dp at the bottom, in pixels through
            // the density, until updateCalculatePos replaces them.
            layoutParams.setMargins((int)(100 * TVKUtils.getDensity(context)), 0,
                (int)(100 * TVKUtils.getDensity(context)), (int)(19 * TVKUtils.getDensity(context)));

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            mSubtitleLayout.addView(topLayout, layoutParams);

            // mVideoView must implement ITVKVideoViewBase. The overlay goes into its middle layout
            // when there is one, and into the view itself otherwise.
            if (((ITVKVideoViewBase)mVideoView).getMidLayout() != null) {
                ((ITVKVideoViewBase)mVideoView).getMidLayout().addView(mSubtitleLayout);
            } else {
                mVideoView.addView(mSubtitleLayout);
            }
            // Sizes at once; if the view has not been laid out yet, the zero-size check leaves the
            // defaults in place.
            updateCalculatePos(mVideoView.getWidth(),
                mVideoView.getHeight(),
                mMediaPlayer.getVideoWidth(),
                mMediaPlayer.getVideoHeight());
        }
    }

    final void _initViews() {
        // Called from the polling thread, which goes on at once without waiting for the views.
        // Until they exist, the posted updates find null views and skip them.
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                initView(mContext);
            }
        });
    }

    /**
     * A running polling thread is stopped first, then the flag is reset before start. The outer
     * loop only repeats when subtitleShow returns without abort, that is, when mMediaPlayer is null.
     */
    private void createSubtitleThread() {
        TVKLogUtil.i(TAG, "createSubtitleThread");

        // The old thread is joined before the flag is cleared; clearing it first would let a
        // still-running loop go on.
        destroySubtitleThread();
        mSubtitleAbort = false;

        mSubtitleTid = new Thread(new Runnable() {
            @Override
            public void run() {
                _initViews();
                // 循环获取字幕
                while (!mSubtitleAbort) {
                    subtitleShow();
                    // 本轮显示结束后休眠
                    try {
                        // A one-second pause before trying again once the player is gone and the
                        // inner loop has ended.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
        }, "TVK_SubTitle");
        mSubtitleTid.start();
    }

    private void subtileCleanup() {
        // Stops polling first, so no further text updates are posted for views that are about to
        // be removed.
        destroySubtitleThread();
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    if (((ITVKVideoViewBase)mVideoView).getMidLayout() != null) {
                        ((ITVKVideoViewBase)mVideoView).getMidLayout().removeView(mSubtitleLayout);
                    } else {
                        mVideoView.removeView(mSubtitleLayout);
                    }
                    // Clearing it makes the next initView build a new overlay.
                    mSubtitleLayout = null;
                }
            }
        });
    }

    /**
     * Blocks the calling thread, usually the handler thread, until the polling loop sees the flag,
     * which it checks between sleeps. It does nothing when no thread is alive, and it clears the
     * flag afterwards so the next thread starts cleanly.
     */
    private void destroySubtitleThread() {
        TVKLogUtil.i(TAG, "destroySubtitleThread");
        if (null != mSubtitleTid && mSubtitleTid.isAlive()) {
            mSubtitleAbort = true;
            try {
                mSubtitleTid.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mSubtitleTid = null;
            mSubtitleAbort = false;
        }
    }

    private void subTitleClose(long subTitleId) {
        // -1 is ignored. Any other id not in the map, including 0, only logs an error.
        if (subTitleId != -1) {
            TVKLogUtil.i(TAG, "_subTitleClose , subtitleId:" + subTitleId);
            // Removal and unInitSubtitle run under the map lock, so the polling thread cannot be
            // inside a call on this instance at the same time.
            synchronized (mSubtitleNativeMap) {
                TVKSubtitleNative tvksn = mSubtitleNativeMap.get(subTitleId);
                mSubtitleNativeMap.remove(subTitleId);
                if (null != tvksn) {
                    tvksn.unInitSubtitle();
                } else {
                    TVKLogUtil.e(TAG, "_subTitleClose , subtitle is null");
                }
            }
        }
    }

    /**
     * Returns 0 for an empty URL and the native id otherwise. A negative id is logged and returned
     * but not stored. Loading finishes asynchronously, and the native callbacks post the id, as a
     * boxed Long, back to the handler thread.
     */
    private long subTitleOpen(String subTitleUrl) {
        long subtitleId = 0;
        if (!TextUtils.isEmpty(subTitleUrl)) {
            TVKLogUtil.i(TAG, "_subtitleOpen, subtitle url:" + subTitleUrl);

            TVKSubtitleNative tvksn = new TVKSubtitleNative(new ITVKSubtitleNativeCallBack() {

                @Override
                public void onSuccessLoaded(long subtitleId, String errMsg) {
                    TVKUtils.sendMessage(mSubtitleHandler, SUBTITLE_LOAD_SUCC, 0, 0, subtitleId);
                }

                @Override
                public void onFailedLoaded(long subtitleId, String errMsg) {
                    TVKUtils.sendMessage(mSubtitleHandler, SUBTITLE_LOAD_FAILED, 0, 0, subtitleId);
                }
            });

            subtitleId = tvksn.initSubtitle(subTitleUrl);
            if (subtitleId < 0) {
                TVKLogUtil.e(TAG, "_subtitleOpen failed, subtitle url:" + subTitleUrl);
            } else {
                synchronized (mSubtitleNativeMap) {
                    mSubtitleNativeMap.put(subtitleId, tvksn);
                }
                TVKLogUtil.i(TAG, "_subtitleOpen , subtitleId:" + subtitleId);
            }
        }

        return subtitleId;
    }

    private void initHandlerThread() {
        // Idempotent; the thread comes from a pool and is shared under the name "TVK_SubEvent".
        if (mSubTitleThread == null) {
            mSubTitleThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_SubEvent");
            mSubtitleHandler = new EventHandler(mSubTitleThread.getLooper());
        }
    }

    private void deInitHandlerThread() {
        if (mSubTitleThread != null) {
            // After this, mSubtitleHandler is null, so onEvent drops events until the next open
            // event creates a handler again.
            TVKHandlerThreadPool.getInstance().recycle(mSubTitleThread, mSubtitleHandler);
            mSubTitleThread = null;
            mSubtitleHandler = null;
        }
    }

    /**
     * Runs on the pooled subtitle thread, so every change to the track ids and to mCurrentSub or
     * mSelSub happens on this one thread.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBTITLE_OPEN: {
                    // Opens the subtitle passed to the constructor; display starts only when
                    // SUBTITLE_LOAD_SUCC arrives for the returned id.
                    mSubtitleId = subTitleOpen(mCurrentSub.getmUrl());
                    mCurSubLang = getSubLang(mCurrentSub);
                    break;
                }
                case SUBTITLE_CLOSE: {
                    // 清除字幕
                    subtitleCleanup();
                    break;
                }
                case SUBTITLE_STOP: {
                    subtitleCleanup();
                    break;
                }
                case SUBTITLE_SIZE_CHANGE: {
                    viewSizeChange();
                    break;
                }
                case SUBTITLE_SEEK: {
                    subTitleSeek();
                    break;
                }
                case SUBTITLE_SELECT_TRACK: {
                    if (msg.obj instanceof TVKNetVideoInfo.SubTitle) {
                        subTitleTrackSelect((TVKNetVideoInfo.SubTitle)msg.obj);
                    } else {
                        subTitleTrackSelect(null);
                    }
                    break;
                }
                case SUBTITLE_UPDATE_VIEW:
                    // A null obj means the video view is going away. The old view and overlay are
                    // kept in mLast* fields because the main-thread removal runs later, after the
                    // fields below have already been cleared.
                    if (msg.obj == null) {
                        mLastVideoView = mVideoView;
                        mLastSubtitleLayout = mSubtitleLayout;
                        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    if (mLastVideoView != null) {
                                        if (((ITVKVideoViewBase)mLastVideoView).getMidLayout() != null) {
                                            ((ITVKVideoViewBase)mLastVideoView).getMidLayout()
                                                .removeView(mLastSubtitleLayout);
                                        } else {
                                            mLastVideoView.removeView(mLastSubtitleLayout);
                                        }

                                    }
                                } catch (Exception e) {
                                    // 忽略移除视图时的异常

                                }
                                mLastVideoView = null;
                                mLastSubtitleLayout = null;
                            }

                        });
                        mSubtitleLayout = null;
                        mVideoView = null;
                        destroySubtitleThread();
                    } else {
                        try {
                            mVideoView = (ViewGroup)msg.obj;
                            createSubtitleThread();
                        } catch (Exception e) {
                            break;
                        }
                    }
                    break;
                case SUBTITLE_LOAD_SUCC: {
                    // obj is the boxed id posted by the native callbacks in subTitleOpen.
                    subTitleLoadResponse((Long)msg.obj, true);
                    break;
                }
                case SUBTITLE_LOAD_FAILED: {
                    subTitleLoadResponse((Long)msg.obj, false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Used only to hand the outgoing overlay and view to the main-thread removal in
     * SUBTITLE_UPDATE_VIEW.
     */
    FrameLayout mLastSubtitleLayout;

    ViewGroup mLastVideoView;

    /**
     * Seeks the engine to 10 s before the current player position, clamped at 0, in microseconds.
     * For example, 25000 ms becomes 15,000,000 and 4000 ms becomes 0. The polling loop then moves
     * forward from there.
     */
    private void subTitleSeek() {
        synchronized (mSubtitleNativeMap) {
            TVKSubtitleNative tvksn = mSubtitleNativeMap.get(mSubtitleId);
            if (null != tvksn && mMediaPlayer != null) {
                long startSwitchTime = 0;
                startSwitchTime = (mMediaPlayer.getCurrentPosition() - 10000) > 0
                    ? (mMediaPlayer.getCurrentPosition() - 10000)
                    : 0;
                startSwitchTime *= 1000L;
                tvksn.subtitleSeekTo(startSwitchTime, 0);
            }
        }
    }

    /**
     * Objects are compared by reference. Selecting the pending track again does nothing, and any
     * other request first drops the pending one. Selecting the current track does nothing. null
     * closes the current track, and any other track is opened as pending; subTitleLoadResponse
     * finishes the switch.
     */
    private void subTitleTrackSelect(TVKNetVideoInfo.SubTitle subTitle) {
        if (0 != mSelSubId) {
            if (subTitle == mSelSub) {
                return;
            }
            subTitleClose(mSelSubId);
            mSelSubId = 0;
            mSelSub = null;
        }

        if (mCurrentSub == subTitle) {
            return;
        }

        if (null == subTitle) {
            if (mSubtitleId != 0) {
                subTitleClose(mSubtitleId);
                mSubtitleId = 0;
                mCurrentSub = null;
            }
        } else {
            mSelSub = subTitle;
            mSelSubId = subTitleOpen(mSelSub.getmUrl());
        }
    }

    /**
     * Id 0 is ignored. A success for the pending id makes it current, and its handle is stored
     * before the old one is closed, so the running polling thread moves to the new track. A
     * success with nothing pending starts polling. A failure of the pending track leaves the
     * current one playing.
     */
    private void subTitleLoadResponse(long subtitleId, boolean success) {
        if (subtitleId == 0) {
            return;
        }

        if (success) {
            if (0 != mSelSubId) {
                if (subtitleId == mSelSubId) {
                    // 关闭前一个, 线程运行状态不变
                    long bckId = mSubtitleId;
                    mSubtitleId = mSelSubId;
                    subTitleClose(bckId);
                    mSelSubId = 0;
                    mCurrentSub = mSelSub;
                    mSelSub = null;
                    mCurSubLang = getSubLang(mCurrentSub);

                    if (null != mSubListener) {
                        mSubListener.subtitleSelectSucc();
                    }
                } else {
                    // A success for an id other than the pending one only logs, and polling is not
                    // started.
                    TVKLogUtil.i(TAG, "subtitle load succ, selectID:" + mSelSubId + ", curID:" + subtitleId);
                }
            } else {
                createSubtitleThread();
                if (null != mSubListener) {
                    mSubListener.subtitleLoadSucc();
                }
            }
        } else {
            if (0 != mSelSubId) {
                if (subtitleId == mSelSubId) {
                    subTitleClose(mSelSubId);
                    mSelSub = null;
                    mSelSubId = 0;

                    if (null != mSubListener) {
                        mSubListener.subtitleSelectFailed();
                    }
                } else {
                    TVKLogUtil.i(TAG,
                        "subtitle load err, subtitle selectID:" + mSelSubId + ", curID:" + subtitleId);
                }
            } else {
                if (null != mSubListener) {
                    mSubListener.subtitleLoadFailed();
                }
            }
        }
    }

    /**
     * Called on the subtitle handler thread from subTitleLoadResponse, not on the main thread.
     */
    public interface SubtitleListener {
        /**
         * 字幕加载成功
         */
        void subtitleLoadSucc();

        /**
         * 字幕加载失败
         */
        void subtitleLoadFailed();

        /**
         * 字幕选择切换成功
         */
        void subtitleSelectSucc();

        /**
         * 字幕选择失败
         */
        void subtitleSelectFailed();
    }

    /**
     * Maps player event codes to subtitle messages; unknown codes leave what at 0 and nothing is
     * sent. Only 103 and 5200 create the handler, and code 3000 is delivered 300 ms later.
     */
    @Override
    public void onEvent(int type, int msg, int ext, String info, Object obj) {
        Message event = Message.obtain();
        int delays = 0;
        switch (type) {
            case 103:
            case 5200:
                initHandlerThread();
                event.what = SUBTITLE_OPEN;
                break;
            case 5201:
                event.what = SUBTITLE_CLOSE;
                break;
            case 3000:
                event.obj = obj;
                delays = 300;
                event.what = SUBTITLE_SIZE_CHANGE;
                break;
            case 107:
            case 2001:
                event.what = SUBTITLE_STOP;
                break;
            case 109:
                event.what = SUBTITLE_SEEK;
                break;
            case 6301:
                event.obj = obj;
                event.what = SUBTITLE_SELECT_TRACK;
                break;
            case 3002:
                event.obj = obj;
                event.what = SUBTITLE_UPDATE_VIEW;
                break;
            default:
                break;
        }

        // Dropped while there is no handler, that is, before an open event or after cleanup.
        if (null != mSubtitleHandler && 0 != event.what) {
            mSubtitleHandler.sendMessageDelayed(event, delays);
        }
    }

    /**
     * Runs for both close and stop. It closes the current and pending tracks, resets the selection
     * state, removes the overlay, and hands back the handler thread, after which events are
     * ignored until the next open.
     */
    private void subtitleCleanup() {
        // 关闭当前字幕
        subTitleClose(mSubtitleId);
        mSubtitleId = 0;
        mCurSubLang = 0;
        mCurrentSub = null;
        // 关闭待切换的字幕
        subTitleClose(mSelSubId);
        mSelSubId = 0;
        mSelSub = null;

        subtileCleanup();
        deInitHandlerThread();
    }

    /**
     * Case-insensitive; any other or empty tag returns 0, which updateSubTitle treats with the
     * default limits. subTitle must not be null.
     */
    private int getSubLang(TVKNetVideoInfo.SubTitle subTitle) {
        int subLang = 0;
        String strTemp = subTitle.getmLang();
        if (!TextUtils.isEmpty(strTemp)) {
            if (strTemp.equalsIgnoreCase("ch")) {
                subLang = SUBTITLE_CHINESE;
            } else if (strTemp.equalsIgnoreCase("eng")) {
                subLang = SUBTITLE_ENGLISH;
            } else if (strTemp.equalsIgnoreCase("thai")) {
                subLang = SUBTITLE_THAI;
            } else if (strTemp.equalsIgnoreCase("ch_eng")) {
                subLang = SUBTITLE_CH_ENG;
            }
        }
        return subLang;
    }
}
