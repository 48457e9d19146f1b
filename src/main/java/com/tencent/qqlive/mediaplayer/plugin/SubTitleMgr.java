/*
 * Draws timed subtitles over a player's video view. onEvent turns player event ids into messages
 * for EventHandler on the "TVK_subTitle_logo" HandlerThread, which opens the native subtitle
 * reader through subTitleInit. When loading succeeds, mCallBack starts the "TVK_SubTitle" thread,
 * which posts view creation to the main thread and then polls the player position, reads the text
 * for it from TVSubtitleNative and posts display updates to the main thread. The volatile
 * mSubtitleAbort flag stops that thread across threads. Sizing values are static, so every
 * instance shares them. The handler exists only after event 103 or 5200, and any event sent before
 * then is dropped.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.config.UIconfig.SubTitleConfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.SubTitleTVConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.tvsubtitlenative.ITVSubtitleNativeCallBack;
import com.tencent.qqlive.mediaplayer.tvsubtitlenative.TVSubtitleNative;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unused"})
public class SubTitleMgr implements PluginBase {
    private static final String FILE_NAME = "SubTitleMgr.java";

    private static final String TAG = "MediaPlayerMgr";

    // Polling period in ms of the subtitle thread; eight periods (1200 ms) is also the position
    // jump that _subtitleShow treats as a seek.
    private static final int TIMER_INTERVAL_CHECKBUFFERING = 150;

    // Message codes for EventHandler; onEvent sends a message only when it has set one of these,
    // as 0 means no message.
    private static final int SUBTITLE_OPEN = 1001;
    private static final int SUBTITLE_CLOSE = 1002;
    private static final int SUBTITLE_UPDATE_INFO = 1003;
    private static final int SUBTITLE_SIZE_CHANGE = 1004;
    private static final int SUBTITLE_STOP = 1005;
    private static final int SUBTITLE_SEEK = 1006;
    private static final int SUBTITLE_UPDATE_VIEW = 1007;


    private static int SUB_TITLE_IDLE = 0;
    // Size in sp that initView gives the upper line before updataCalculatePos rescales it; the
    // lower line starts one unit smaller.
    private static float mDefaultTextSize = 14.0f;

    private static int SUB_TITLE_PLAYING = 1;
    private static int SUB_TITLE_PAUSED = 2;
    private static int SUB_TITLE_SEEKING = 3;
    private static int SUB_TITLE_BUFFERING = 4;
    private static int SUB_TITLE_STOP = 5;

    private Context mContext;
    private FrameLayout topLayout;
    private TextView mTopTextView;
    private ViewGroup mVideoView;
    public ViewGroup mLastVideoView;
    private FrameLayout mSubtitleLayout;
    public FrameLayout mLastSubtitleLayout;

    // Polling thread started by createSubtitleThread, then joined and cleared by
    // destroySubtitleThread.
    private Thread mSubtitleTid = null;
    // Last player position that _subtitleShow handled; an unchanged position skips a read, and a
    // large difference triggers a native seek.
    private long mLastPos = 0;
    // Filled by the native text call on the polling thread only; the first readlength bytes are
    // decoded with the platform default charset.
    private byte[] mSubtitleBuf = new byte[4096];
    // One native reader instance shared by every SubTitleMgr.
    private static TVSubtitleNative mSubtitleNative = TVSubtitleNative.getTVSubtitleInstance();
    private TVK_IMediaPlayer mMediaPlayer;

    private ArrayList<SubTitle> mSubTitleList = new ArrayList<>();
    private int mSubTitleState = SUB_TITLE_IDLE;

    // Handle returned by initSubtitle and passed to each later native call; it stays 0 until
    // subTitleInit has run.
    private long mSubtitleId = 0;

    // Character counts above which the upper or lower line is broken in two; each constructor
    // overwrites these statics, so the last one built sets them for all instances.
    static int MAX_COUNT = 0;
    static int MAX_EN_COUNT = 0;
    private static int mTextSize = 0;
    private static int mEnTextSize = 0;

    private static int mTextSpace = 0;
    private static int mTextAlignBotton = 0;
    private static int mTextAlignLeft = 0;
    private static int mTextAlignRight = 0;
    // Width that vw is divided by to get the scale in updataCalculatePos.
    private static int mRefWidth = 0;
    private static int mFrameLayoutWidht = 0;

    private String mSubtitleAddr;
    // Written by the handler thread and read by the polling thread, hence volatile; true ends both
    // loops of the polling thread.
    volatile boolean mSubtitleAbort;


    class UIPARAMS {
        public float width;
        public float textsize;
        public float textspace;
        public float alignbotton;
    }

    // The native reader reports on the address passed to initSubtitle; only success starts the
    // polling thread, so after a failure no view is built and no text appears.
    private ITVSubtitleNativeCallBack mCallBack = new ITVSubtitleNativeCallBack() {

        @Override
        public void onSuccLoaded(String netUrl) {
            createSubtitleThread();
        }

        @Override
        public void onFailedLoaded(String netUrl) {

        }
    };

    // Delay in ms for size change messages, which gives the view time to settle before it is
    // measured.
    private static final int UPDATE_SUBTITLE_DELAY_TIME = 300;


    // Upper and lower subtitle lines, built by initView on the main thread; they are null until
    // then, so each updater checks them first.
    StrokeTextView mSubText;
    StrokeTextView mEnSubText;


    // The player must be a TVK_IMediaPlayer, or the cast throws ClassCastException. The sizing
    // config is chosen by PlayerStrategy.IS_TV and stored in the shared static fields.
    public SubTitleMgr(Context context, Object player, ViewGroup Videoview, String subtitleAddr) {
        mContext = context;
        mMediaPlayer = (TVK_IMediaPlayer) player;
        mVideoView = Videoview;
        mSubtitleAddr = subtitleAddr;

        mSubTitleState = SUB_TITLE_IDLE;

        // A nonpositive result from Utils.getsWidth falls back to 1920 on TV and to the configured
        // reference width otherwise.
        mRefWidth = Utils.getsWidth(mContext);
        if (PlayerStrategy.IS_TV) {
            mTextSize = UIconfig.SubTitleTVConfig.mTextSize;
            mEnTextSize = UIconfig.SubTitleTVConfig.mEnTextSize;
            mTextSpace = UIconfig.SubTitleTVConfig.mTextSpace;
            mTextAlignBotton = UIconfig.SubTitleTVConfig.mTextAlignBotton;
            mTextAlignLeft = UIconfig.SubTitleTVConfig.mTextAlignLeft;
            mTextAlignRight = UIconfig.SubTitleTVConfig.mTextAlignRight;
            if (mRefWidth <= 0) {
                mRefWidth = 1920;
            }
            mFrameLayoutWidht = mRefWidth - 200;
            MAX_COUNT = UIconfig.SubTitleTVConfig.MAX_COUNT;
            MAX_EN_COUNT = UIconfig.SubTitleTVConfig.MAX_EN_COUNT;
        } else {
            mTextSize = UIconfig.SubTitleConfig.mTextSize;
            mEnTextSize = UIconfig.SubTitleConfig.mEnTextSize;
            mTextSpace = UIconfig.SubTitleConfig.mTextSpace;
            mTextAlignBotton = UIconfig.SubTitleConfig.mTextAlignBotton;
            mTextAlignLeft = UIconfig.SubTitleConfig.mTextAlignLeft;
            mTextAlignRight = UIconfig.SubTitleConfig.mTextAlignRight;
            if (mRefWidth <= 0) {
                mRefWidth = UIconfig.SubTitleConfig.mRefWidth;
            }
            mFrameLayoutWidht = mRefWidth - 200;
            MAX_COUNT = UIconfig.SubTitleConfig.MAX_COUNT;
            MAX_EN_COUNT = UIconfig.SubTitleConfig.MAX_EN_COUNT;
        }

    }

    // The list must not be empty, because get(0) throws on an empty list, and its first entry's
    // URL is the one that gets loaded. On both branches a nonpositive width falls back to 1920.
    public SubTitleMgr(Context context, Object player, ViewGroup Videoview, ArrayList<SubTitle> subTitleList) {
        mContext = context;
        mMediaPlayer = (TVK_IMediaPlayer) player;
        mVideoView = Videoview;
        mSubTitleList = subTitleList;
        mSubTitleState = SUB_TITLE_IDLE;
        mSubtitleAddr = mSubTitleList.get(0).getmUrl();

        mRefWidth = Utils.getsWidth(mContext);
        if (PlayerStrategy.IS_TV) {
            mTextSize = UIconfig.SubTitleTVConfig.mTextSize;
            mEnTextSize = UIconfig.SubTitleTVConfig.mEnTextSize;
            mTextSpace = UIconfig.SubTitleTVConfig.mTextSpace;
            mTextAlignBotton = UIconfig.SubTitleTVConfig.mTextAlignBotton;
            mTextAlignLeft = UIconfig.SubTitleTVConfig.mTextAlignLeft;
            mTextAlignRight = UIconfig.SubTitleTVConfig.mTextAlignRight;
            if (mRefWidth <= 0) {
                mRefWidth = 1920;
            }
            mFrameLayoutWidht = mRefWidth - 200;
            MAX_COUNT = UIconfig.SubTitleTVConfig.MAX_COUNT;
            MAX_EN_COUNT = UIconfig.SubTitleTVConfig.MAX_EN_COUNT;
        } else {
            mTextSize = UIconfig.SubTitleConfig.mTextSize;
            mEnTextSize = UIconfig.SubTitleConfig.mEnTextSize;
            mTextSpace = UIconfig.SubTitleConfig.mTextSpace;
            mTextAlignBotton = UIconfig.SubTitleConfig.mTextAlignBotton;
            mTextAlignLeft = UIconfig.SubTitleConfig.mTextAlignLeft;
            mTextAlignRight = UIconfig.SubTitleConfig.mTextAlignRight;
            if (mRefWidth <= 0) {
                mRefWidth = 1920;
            }
            mFrameLayoutWidht = mRefWidth - 200;
            MAX_COUNT = UIconfig.SubTitleConfig.MAX_COUNT;
            MAX_EN_COUNT = UIconfig.SubTitleConfig.MAX_EN_COUNT;
        }
    }


    // Scales text size and margins to the displayed video area inside the view
    final void updataCalculatePos(int vw, int vh, int rw, int rh) {
        // topLayout is created together with these views in initView, so this check also keeps the
        // margin code below from seeing a null topLayout.
        if (mSubText == null || mEnSubText == null) {
            return;
        }
        // Any nonpositive size returns early, which avoids dividing by zero and leaves the earlier
        // sizes and margins in place.
        if (vw <= 0 || vh <= 0 || rw <= 0 || rh <= 0) {
            return;
        }
        float size;
        float enSize;
        float botton;
        float left;
        // desratio is the video aspect and viewratio the view aspect; their order picks pillarbox
        // (view wider) or letterbox below.
        float desratio = (float) rw / (float) rh;
        float viewratio = (float) vw / (float) vh;
        // Scale is the view-to-reference width ratio, times the video aspect over the view aspect
        // when the view is wider than the video.
        // For example, a 1920x1080 view, 1440x1080 video and reference width 1920 give 1 *
        // (1440*1080)/(1080*1920) = 0.75.
        float scale = (float) vw / (float) mRefWidth * (viewratio > desratio ? ((float) (rw * vh) / (float) (rh * vw)) : 1.0f);
        FrameLayout.LayoutParams lp = null;

        // The video fills the view height, so the margins are the configured ones times the scale.
        // All margins are multiplied by Utils.getDensity before being set as pixel margins, and
        // the lower line is one unit smaller than the upper.
        if (viewratio > desratio) {
            size = mTextSize * scale;
            enSize = (mTextSize - 1) * scale;
            botton = mTextAlignBotton * scale;
            left = mTextAlignLeft * scale;
            mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, enSize);
            lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins((int) (Utils.getDensity(mContext) * left), 0, (int) (left * Utils.getDensity(mContext)), (int) (botton * Utils.getDensity(mContext)));
            topLayout.setLayoutParams(lp);
        } else {
            size = mTextSize * scale;
            enSize = (mTextSize - 1) * scale;
            // letterbox offset above the bottom of the view
            botton = mTextAlignBotton * scale + (vh - (float) vw / rw * rh) / 2.0f;
            mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, enSize);
            left = scale * mTextAlignLeft;
            lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins((int) (Utils.getDensity(mContext) * left), 0, (int) (left * Utils.getDensity(mContext)), (int) (botton * Utils.getDensity(mContext)));
            topLayout.setLayoutParams(lp);
        }
    }

    // Called on the handler thread, but it posts the work because it reads view sizes and changes
    // views. mVideoView is read when the runnable runs, after a SUBTITLE_UPDATE_VIEW may have
    // nulled it.
    final void viewSizeChange() {
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView == null) {
                    return;
                }
                updataCalculatePos(mVideoView.getWidth(), mVideoView.getHeight(), mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }
        });
    }

    // Polling loop on the subtitle thread. It returns when aborted or when the player is null, and
    // the caller then retries after a second unless aborted.
    final void _subtitleShow() {
        String strsubtitle;
        long fpos;
        int readlength;
        while (!mSubtitleAbort) {
            if (mMediaPlayer == null) {
                break;
            }
            fpos = mMediaPlayer.getCurrentPostion();
            // A position of zero or less, or one unchanged since the last read (for example while
            // paused), only sleeps, so no native call is made.
            if (fpos <= 0 || fpos == mLastPos) {
                try {
                    Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                continue;
            }
            // a large jump in position means the player seeked
            if (Math.abs(fpos - mLastPos) >= (TIMER_INTERVAL_CHECKBUFFERING * 8)) {
                mSubtitleNative.subtitleSeekTo(mSubtitleId, fpos * 1000, 0);
                mLastPos = fpos;
                continue;
            }
            mLastPos = fpos;
            readlength = mSubtitleNative.subtitleText(mSubtitleId, fpos * 1000, 0, mSubtitleBuf);
            if (readlength < 0) {
                // Only -101 and -102 clear both lines; any other negative result leaves the
                // current text on screen.
                switch (readlength) {
                    case -102:
                    case -101:
                        ThreadUtil.postRunnableOnMainThread(new Runnable() {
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
            } else {
                strsubtitle = new String(mSubtitleBuf, 0, readlength);
                updateSubTitle(strsubtitle);
            }
            // Interrupts are printed and ignored, so only mSubtitleAbort ends the loop.
            try {
                Thread.sleep(TIMER_INTERVAL_CHECKBUFFERING);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }

    // Runs on the polling thread; it only parses, and every view change is posted to the main
    // thread.
    final private void updateSubTitle(String text) {

        if (text.startsWith("Dialogue:")) {// ASS dialogue line: the text is the fifth field
            // The limit of 5 keeps later commas inside the last field; "Dialogue: a,b,c,d,e,f"
            // yields items[4] = "e,f".
            String[] items = text.split(",", 5);
            if (items != null && items.length == 5 && !TextUtils.isEmpty(items[4])) {
                text = items[4];
            }
        }

        // Text that starts with {\an8} or holds any {...} block is not shown; both lines are
        // cleared instead. For example, "{\i1}Hi" clears the screen.
        if (text.startsWith("{\\an8}") || dealPattern(text)) {
            ThreadUtil.postRunnableOnMainThread(new Runnable() {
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
        final String finalText = text;
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalText)) {
                    String showChText = null;
                    String showEnText = "";

                    // The literal two characters \N become real line breaks before the split.
                    String text = finalText.replace("\\N", "\n");
                    String[] splitList = text.split("\n");
                    // With more than two lines, the first two become the upper text with HTML
                    // stripped, and everything after them and their two newlines becomes the lower
                    // text unstripped. For example, "A\nB\nC\nD" gives upper "A\nB" and lower
                    // text.substring(1+1+2) = "C\nD". With two lines each side takes one,
                    // unstripped. With one line the lower text stays "".
                    if (splitList.length > 2) {
                        showChText = stripHtml(splitList[0]) + "\n" + stripHtml(splitList[1]);
                        showEnText = text.substring(splitList[0].length() + splitList[1].length() + 2);
                    } else {
                        if (splitList.length > 1) {
                            showChText = splitList[0];
                            showEnText = splitList[1];
                        } else {
                            showChText = splitList[0];
                        }
                    }
                    if (mSubText != null) {
                        // Since the length exceeds MAX_COUNT, index MAX_COUNT-1 is in range as
                        // long as MAX_COUNT is at least 1. For example, MAX_COUNT 20 and 25
                        // characters give 19 characters, a newline, then 6.
                        if (!TextUtils.isEmpty(showChText) && showChText.length() > MAX_COUNT) {
                            mSubText.setLines(2);
                            // insertString inserts the target before the character at the index.
                            // For example, "abcdef" at index 2 becomes "ab\ncdef".
                            showChText = insertString(showChText, "\n", (MAX_COUNT - 1));
                        } else {
                            mSubText.setLines(1);
                        }
                        mSubText.setViewText(showChText);
                    }

                    // When there is only one line, the lower text is empty, so the lower view is
                    // cleared and hidden.
                    if (mEnSubText != null) {
                        if (TextUtils.isEmpty(showEnText)) {
                            mEnSubText.setVisibility(View.INVISIBLE);
                        } else if (showEnText.length() > MAX_EN_COUNT) {
                            mEnSubText.setVisibility(View.VISIBLE);
                            showEnText = insertString(showEnText, "\n", (MAX_EN_COUNT - 1));
                            mEnSubText.setLines(2);
                        } else {
                            mEnSubText.setVisibility(View.VISIBLE);
                            mEnSubText.setLines(1);
                        }
                        mEnSubText.setViewText(showEnText);
                    }
                }
            }
        });
    }

    // Returns true when the text contains any brace pair, even an empty "{}"; a pattern exception
    // counts as no match.
    private boolean dealPattern(String strcontent) {
        try {
            Pattern p = Pattern.compile("\\{[^}]*\\}");
            Matcher m = p.matcher(strcontent);
            if (m.find()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    // Html.fromHtml drops tags and decodes entities, so "<b>Hi</b> &amp; bye" becomes "Hi & bye".
    public String stripHtml(String htmlStr) {
        String lastStr = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lastStr = Html.fromHtml(htmlStr).toString();
        } else {
            lastStr = Html.fromHtml(htmlStr).toString();
        }
        return lastStr;
    }


    // This needs 0 <= index < str.length(), or substring throws. The target goes before the
    // character at index.
    public String insertString(String str, String target, int index) {
        return str.substring(0, index) + target + str.substring(index, str.length());
    }

    // Must run on the main thread. It builds views only while mSubtitleLayout is null, so repeated
    // calls do nothing until subTitleClose or SUBTITLE_UPDATE_VIEW clears it. The nesting is
    // container, then topLayout, then a vertical LinearLayout holding the upper and lower lines.
    final void initView(Context context) {
        if (mSubtitleLayout == null) {
            mSubtitleLayout = new FrameLayout(context);

            topLayout = new FrameLayout(context);
            LinearLayout topLl = new LinearLayout(context);

            mSubText = new StrokeTextView(context);
            mSubText.setLines(1);
            mSubText.setEllipsize(TextUtils.TruncateAt.END);
            mSubText.setGravity(Gravity.CENTER);
            mSubText.setTextColor(Color.WHITE);
            mSubText.setLineSpacing(5, 1);
            mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize);
            mSubText.setViewText("");

            mEnSubText = new StrokeTextView(context);
            mEnSubText.setLines(1);
            mEnSubText.setEllipsize(TextUtils.TruncateAt.END);
            mEnSubText.setGravity(Gravity.CENTER);
            mEnSubText.setTextColor(Color.WHITE);
            mEnSubText.setLineSpacing(5, 1);
            mEnSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize - 1);
            mEnSubText.setViewText("");

            topLl.setOrientation(LinearLayout.VERTICAL);
            topLl.addView(mSubText);
            topLl.addView(mEnSubText);
            topLayout.addView(topLl);

            FrameLayout.LayoutParams FrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // These starting margins of 100, 100 and 19 times density are replaced by
            // updataCalculatePos as soon as the sizes are known.
            FrameParams.setMargins((int) (100f * Utils.getDensity(context)), 0, (int) (100f * Utils.getDensity(context)), (int) (19f * Utils.getDensity(context)));
            FrameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            mSubtitleLayout.addView(topLayout, FrameParams);
            // mVideoView must implement IVideoViewBase or the cast throws; the subtitles go into
            // its mid layout when there is one, otherwise into the view itself.
            if (((IVideoViewBase) mVideoView).getMidLayout() != null) {
                ((IVideoViewBase) mVideoView).getMidLayout().addView(mSubtitleLayout);
            } else {
                mVideoView.addView(mSubtitleLayout);
            }
            // Sizes the text right away; if the view or video size is not yet positive this does
            // nothing until a size change event arrives.
            updataCalculatePos(mVideoView.getWidth(), mVideoView.getHeight(), mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    // Called from the polling thread; because the build is only posted, polling can start before
    // the views exist.
    final void _initViews() {
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                initView(mContext);
            }
        });
    }

    // Called from onSuccLoaded or from SUBTITLE_UPDATE_VIEW with a new view. The flag is cleared
    // before start so the new thread's loops run.
    final void createSubtitleThread() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "createSubtitleThread");
        mSubtitleAbort = false;
        mSubtitleTid = new Thread(new Runnable() {
            @Override
            public void run() {
                _initViews();
                // If _subtitleShow returns without an abort (for example, the player is null), it
                // is run again after one second.
                while (!mSubtitleAbort) {
                    _subtitleShow();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "TVK_SubTitle");
        mSubtitleTid.start();
    }

    // Joins the thread, so no native read happens after this returns. The caller blocks for up to
    // one sleep (150 ms, or 1 s in the outer loop) plus the current native call. It only acts when
    // the thread is alive.
    final void destroySubtitleThread() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "destroySubtitleThread");
        if (mSubtitleTid != null && mSubtitleTid.isAlive()) {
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

    // The thread is stopped before the layout is removed so that no later update is posted for it.
    // mSubtitleLayout becomes null, so a later initView builds it again.
    final void subTitleClose() {
        destroySubtitleThread();
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    if (((IVideoViewBase) mVideoView).getMidLayout() != null) {
                        ((IVideoViewBase) mVideoView).getMidLayout().removeView(mSubtitleLayout);
                    } else {
                        mVideoView.removeView(mSubtitleLayout);
                    }
                    mSubtitleLayout = null;
                }
            }
        });
    }

    // Does nothing for an empty address; otherwise the handle is kept, and a successful load later
    // calls back into createSubtitleThread.
    final void subTitleInit() {
        if (!TextUtils.isEmpty(mSubtitleAddr)) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "_subtitleOpen");
            if (mSubtitleNative != null) {
                mSubtitleId = mSubtitleNative.initSubtitle(mCallBack, mSubtitleAddr);
            }
        }
    }

    // Creates the handler thread once; later calls keep the existing thread and handler.
    private void initHandlerThread() {
        if (null == mSubTitleThread) {
            mSubTitleThread = new HandlerThread("TVK_subTitle_logo");
            mSubTitleThread.start();
            mSubtitleHandler = new EventHandler(mSubTitleThread.getLooper());
        }

    }

    private HandlerThread mSubTitleThread;
    private EventHandler mSubtitleHandler;

    // Messages run one at a time in send order on the HandlerThread; each case that touches views
    // posts that work to the main thread.
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBTITLE_OPEN:
                    subTitleInit();
                    break;
                case SUBTITLE_CLOSE:
                    subTitleClose();
                    break;
                case SUBTITLE_SIZE_CHANGE:  //resize
                    viewSizeChange();
                    break;
                case SUBTITLE_STOP:
                    subTitleClose();
                    break;
                case SUBTITLE_SEEK:
                    SubTitleSeek();
                    break;
                // A null obj detaches from the current view. The old view and layout are kept in
                // the public fields for removal on the main thread, the current references are
                // cleared and the thread is stopped. A ViewGroup in obj becomes the new parent,
                // and the new thread's _initViews builds a layout into it when none is held.
                // Exceptions here, such as a failed cast, are ignored.
                case SUBTITLE_UPDATE_VIEW:
                {
                    if (msg.obj == null) {
                        mLastVideoView = mVideoView;
                        mLastSubtitleLayout = mSubtitleLayout;
                        ThreadUtil.postRunnableOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mLastVideoView != null) {
                                        if (((IVideoViewBase) mLastVideoView).getMidLayout() != null) {
                                            ((IVideoViewBase) mLastVideoView).getMidLayout().removeView(mLastSubtitleLayout);
                                        } else {
                                            mLastVideoView.removeView(mLastSubtitleLayout);
                                        }
                                    }
                                } catch (Exception e2) {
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
                            mVideoView = (ViewGroup) msg.obj;
                            createSubtitleThread();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            }
        }
    }


    // Seeks the reader to 10 s before the player position, clamped at 0. For example, position
    // 25000 gives 15000 and then 15000000 after scaling; position 4000 gives 0.
    final void SubTitleSeek() {
        if (null != mSubtitleNative) {
            if (null != mMediaPlayer) {
                long ms = mMediaPlayer.getCurrentPostion() - 10000 > 0 ? (mMediaPlayer.getCurrentPostion() - 10000) : 0;
                mSubtitleNative.subtitleSeekTo(mSubtitleId, ms * 1000, 0);
            }
        }
    }

    // Maps player event ids to handler messages; ids with no case leave what at 0 and send
    // nothing. Event 3000 is delayed 300 ms, and 103 and 5200 also create the handler thread.
    @Override
    public void onEvent(int eventId, int param1, int param2, String paramStr, Object paramObj) {
        Message msg = Message.obtain();
        int delayMs = 0;
        boolean needSendDely = false;

        switch (eventId) {
            case 103:
            {
                initHandlerThread();
                msg.what = SUBTITLE_OPEN;
            }
            break;
            case 107:
            {
                msg.what = SUBTITLE_STOP;
            }
            break;
            case 109:
            {
                msg.what = SUBTITLE_SEEK;
            }
            break;
            case 3000:
            {
                msg.what = SUBTITLE_SIZE_CHANGE;
                msg.obj = paramObj;
                delayMs = UPDATE_SUBTITLE_DELAY_TIME;
                needSendDely = true;
            }
            break;
            case 5201: //关闭字幕
            {
                msg.what = SUBTITLE_CLOSE;
            }
            break;
            case 5200: //打开字幕
            {
                initHandlerThread();
                msg.what = SUBTITLE_OPEN;
            }
            break;
            case 3002: // 视图发送变化时更新对应的视图层级
            {
                msg.what = SUBTITLE_UPDATE_VIEW;
                msg.obj = paramObj;
            }
            break;
        }
        // Without the handler, which exists only after event 103 or 5200, the message is dropped.
        if (mSubtitleHandler != null && msg.what != 0) {
            if (needSendDely) {
                mSubtitleHandler.sendMessageDelayed(msg, delayMs);
            } else {
                mSubtitleHandler.sendMessage(msg);
            }
        }
    }
}
