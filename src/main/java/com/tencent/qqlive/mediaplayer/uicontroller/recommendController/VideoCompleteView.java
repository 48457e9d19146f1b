/*
 * Builds the overlay shown when playback ends. It has a title bar, a paged gallery of recommended
 * items, a replay button and a banner that downloads, installs or opens an external video app. The
 * constructor reads the banner state from the package manager and the file system, then builds
 * three child layouts, which the UI handler tears down and rebuilds whenever the size changes
 * after the first layout. Gallery selections come back as handler messages: GETRECOMMANDVID
 * records the chosen item and RECOMMAND_CLICK reports it and acts on it. Banner progress is
 * handled by updateBANNARDownload, and a 200 ms timer polls for the finished install. Layout sizes
 * are dip values multiplied by Utils.sDensity and chosen by orientation and
 * UIconfig.mCurrentConfig.mHaveRDBack.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteView;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stacks three children in add order: mFinishedShowLayout, then mRePlayLayout, then mTitleLayout,
 * so the title bar draws above the rest. updateUI removes and re-adds them in that same order,
 * which keeps the stacking unchanged after a rebuild.
 */
public class VideoCompleteView extends FrameLayout implements IVideoCompleteView {
	/**
	 * The same object is handed to the gallery and to every ShowView page. It may be null, so each
	 * report below checks it before reading request fields.
	 */
	RecommendInfo mRecommendInfo;
    private LinearLayout mFinishedShowLayout;
    private LinearLayout mFillTitle;
    private TextView mTitle;
    private LinearLayout mPowerLayout;
    private LinearLayout mTitleLayout;
    private TextView	mProcessText;
    private ProgressBar mProgressBar;
    private Timer  mTimer;
    private BannarState mLastState;
    
    private LinearLayout mRePlayLayout;
    private LinearLayout mViewPaperLayout;  // ViewPaper的布局  
	/**
	 * Replaced on every createViewUI call. touLis dereferences it on each touch, so it must be
	 * assigned before the view receives input.
	 */
	FlingGallery mGallery;
    private int mstate = 0;  // mstate为 0表示还没有执行onSizeChanged
    						 // mstate为 1表示已在执行onSizeChanged
    int mCurrentId = -1;
    private ImageView mBack;
    TextView   mDanmu;
    private ImageView mMore;
    /**
     * Message codes for mHandler's switch; they only need to be distinct from one another.
     * UPDATEUI and UPDATEMORE are posted from this class, GETRECOMMANDVID and RECOMMAND_CLICK are
     * not sent anywhere in this class.
     */
    private static final int UPDATEUI = 1;
    private static final int RECOMMAND_CLICK = 10;
    private static final int GETRECOMMANDVID = 11;
    private static final int UPDATEMORE = 3;
    private static final int UPDATEBANNAR_DOWNLOAD = 7;
    private BatteryView mPower;
	private LinearLayout mMoreLayout;

	/**
	 * The adapter's item count comes from this array, so the gallery has four positions; getView
	 * ignores the label text and builds a ShowView for each position.
	 */
	private final String[] mLabelArray = new String[] { "View1", "View2", "View3", "View4" };

	/**
	 * 默认横屏下每Viewpater放6个
	 */
	public final static int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;

	/**
	 * 默认竖屏下每Viewpater放4个
	 */
	public final static int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
	
	/**
	 * 默认总共3个viewpatar
	 */
	public final static int DEFAULT_VIEWPAGER_NUM = 3;

    /**
     * The banner picks its icon, label and background color from this value, and DOWNLOADING swaps
     * the icon and label for a text counter and a progress bar.
     */
    public enum BannarState {

        // 没有下载
        NODOWNLOAD,

        // 正在下载
        DOWNLOADING,

        // 下载完成，未安装腾讯视频
        DOWNLOADED,

        // 已安装腾讯视频
        INSTALLED;

    }
	
    /**
     * Overwritten in the constructor by getBannarState before any banner is built.
     */
    BannarState mBannarState = BannarState.NODOWNLOAD;
    UIControllerListener mLis;
    Context mContext;
    /**
     * Derived from the orientation at construction time and cleared when the back button asks the
     * listener to leave full screen.
     */
    boolean mIsfullScreen = false;
    
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // A null message is ignored rather than reaching the switch.
            if (msg == null) {
            	return;
            }
            switch (msg.what) {
            case UPDATEUI:
                updateUI();
                break;
            case UPDATEMORE:
            	updateMore();
            	break;
            case RECOMMAND_CLICK:
            	// The report needs a selected index in 0..30 and a cover list; the item's alginfo
            	// is read by that index. The action below runs whether or not the report is sent.
            	if (mCurrentId >= 0 && mCurrentId <= 30 
            	        && mRecommendInfo != null 
            	        && mRecommendInfo.getCoverItemsList() != null) {
            		UserEventReport.reportUserEvent("finish_recommend_click", 
            				"vid", mRecommendInfo.getRequestVid(), 
            				"rlist", mRecommendInfo.getCoverItemsList().get(mCurrentId).getAlginfo(),
            				"rtype", mRecommendInfo.getRtype());
            	}
            	// Without a recorded item both ids are null, which lets the installed-app path
            	// fall back to the current video's vid.
            	if(mCurrentClickVid != null) {
        			dealDownloadForBaiduVideo(mCurrentClickVid.getVid(), mCurrentClickVid.getCid(), mCurrentClickVid.isVip());
            	} else{
            		dealDownloadForBaiduVideo(null, null, false);
            	}
            	break;
            case GETRECOMMANDVID:
            	// GETRECOMMANDVID has to arrive before RECOMMAND_CLICK for the click to act on
            	// this item; arg1 carries the index and obj the cover item.
            	mCurrentId = msg.arg1;
            	mCurrentClickVid = (RecommendInfo.CoverItem)msg.obj;
            	break;
            case UPDATEBANNAR_DOWNLOAD:
            	// Runs on into default, which only breaks, so nothing else happens for this
            	// message.
            	updateBANNARDownload(msg.arg1);
                
            default:
                break;
            }
        }
    };

    /**
     * @param context
     * @param recordInfo 推荐信息
     * @param lis
     */
    @SuppressLint("ClickableViewAccessibility")
    public VideoCompleteView(final Context context, RecommendInfo recordInfo,
            final UIControllerListener lis) {
        // Order matters: getBannarState must run before createViewUI because addDownLoadButton
        // reads mBannarState. createViewUI must also run before anything touches mGallery or
        // mMoreLayout.
        super(context);
        this.mLis = lis;
        // touLis reads mGallery, which is only assigned by createViewUI a few lines below.
        setOnTouchListener(touLis);
        mContext = context;
        mRecommendInfo = recordInfo;
        getBannarState();
        createViewUI();
        CreateRePlayUI();
        createTitleUI();
        // Resetting to 0 makes the first onSizeChanged only arm the flag instead of triggering a
        // rebuild.
        mstate = 0;
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mIsfullScreen = false;
        }else{
        	mIsfullScreen = true;
        }
        // The empty listener makes the overlay clickable, so taps on empty areas are consumed by
        // it.
        this.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
			}
		});
    }

    /**
     * Builds the main vertical column top to bottom. It holds a spacer as tall as the title bar,
     * the gallery with its page indicator, a divider row and the banner row. The whole column is
     * attached to this FrameLayout at the end. In DOWNLOADING state it also creates the progress
     * views that later updates write into.
     */
    private void createViewUI() {
    	mFinishedShowLayout = new LinearLayout(mContext);
        mFinishedShowLayout.setGravity(Gravity.TOP);
        mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
        mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        mFillTitle = new LinearLayout(mContext);	
        LinearLayout.LayoutParams lp9 = null;
        // The spacer matches the title bar height so the content starts below the title layer,
        // which is drawn on top of this column.
        lp9 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getCurrentHeigth());
        
        mFillTitle.setOnClickListener(mLisTodo);
        mFinishedShowLayout.addView(mFillTitle, lp9);	// 添加顶部的标题
        mViewPaperLayout = new LinearLayout(mContext);
        mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
        {
        	// The gallery and every ShowView receive mHandler, and that is the only route in this
        	// class by which a selection can reach the RECOMMAND_CLICK and GETRECOMMANDVID cases.
        	mGallery = new FlingGallery(mContext, mHandler, mRecommendInfo);
        	mGallery.setPaddingWidth(5);

			mGallery.setAdapter(new ArrayAdapter<String>(mContext,
					android.R.layout.simple_list_item_1, mLabelArray) {

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// convertView is ignored, so a fresh page view is built each time the adapter
					// is asked for a position.
					ShowView view = new ShowView(mContext,
							mRecommendInfo, position, mLis, mHandler, false);
					return view;
				}
			});
			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			ll.addView(mGallery, lpl);
			
			LinearLayout lll = new LinearLayout(mContext);
        	CircleFlowIndicator lineflowIndicator = new CircleFlowIndicator(mContext);
        	mGallery.setFlowIndicator(lineflowIndicator);
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack){
        		lll.setGravity(Gravity.CENTER);
        	} else {
        		lll.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        	}
        	lll.addView(lineflowIndicator);
        	lll.setOnClickListener(mLisTodo);
            // Inside mViewPaperLayout the gallery row gets weight 3/20 and the indicator row
            // 17/20; the two weights sum to 1.
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, (float)3 / 20);
        	mViewPaperLayout.addView(ll, lp5);
			
        	LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
        			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, (float)17 / 20);
			// With the portrait back-button layout the indicator is centred; otherwise it sits at
			// the bottom centre.
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
					&& UIconfig.mCurrentConfig.mHaveRDBack) {
				lp6.gravity = Gravity.CENTER;
			} else {
				lp6.gravity = Gravity.BOTTOM | Gravity.CENTER;
			}

        	// For example, at density 2.0 the bottom margin is 4 px in portrait and 10 px in
        	// landscape.
        	if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
        		lp6.bottomMargin = (int) (2 * Utils.sDensity);
        	} else {
        		lp6.bottomMargin = (int) (5 * Utils.sDensity);
        	}
        	mViewPaperLayout.addView(lll, lp6);
			
        	// Creates mMoreLayout; it must run here because the banner row further down adds
        	// mMoreLayout and sets its click listener.
        	addDownLoadButton();
        }
        
        // In portrait, INVISIBLE keeps the spacer's height while GONE removes it. The GONE case
        // matches createTitleUI, which hides the whole title bar in portrait when mHaveRDBack is
        // false.
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	if(UIconfig.mCurrentConfig.mHaveRDBack){
        		mFillTitle.setVisibility(INVISIBLE);
        	} else{
        		mFillTitle.setVisibility(GONE);
        	}
        }
        {
        	// The pager block takes weight 8/20 of the column; the other rows have fixed heights.
        	LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams( 
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, (float)8/20);
            mFinishedShowLayout.addView(mViewPaperLayout, lp4);
        }
        {
        	// Divider row. Portrait uses two line images split 0.65/0.35, while landscape uses a
        	// single line. The row is hidden in portrait when the back-button layout is active.
        	LinearLayout cc = new LinearLayout(mContext);
        	
        	TextView line1 = new TextView(mContext);
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        		line1.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png",
             			DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 2));
        	} else{
        		line1.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png",
             			DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 3));
        	}
        	
        	TextView line3 = new TextView(mContext);
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        		line3.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_new3.9.png",
        				DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 2));
        	} else{
        		line3.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png",
             			DIRECTORY.RECOMMOND, mContext, Utils.sDensity / 3));
        	}
        	
        	cc.setOnClickListener(mLisTodo);
            {
            	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
            		cc.addView(line1, new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, (float)0.65));
                    cc.addView(line3, new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, (float)0.35));
            	} else{
            		cc.addView(line1, new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            	}            	
            }        	
        	// Row height is 10 dp in portrait and 13 dp in landscape, with side margins of 15 dp
        	// and 20 dp respectively.
        	LinearLayout.LayoutParams xx = null;
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        		xx = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (10 * Utils.sDensity));
                xx.leftMargin = (int) (15 * Utils.sDensity);
                xx.rightMargin = (int) (15 * Utils.sDensity);
        	} else{
        		xx = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (13 * Utils.sDensity));
        		xx.leftMargin = (int) (20 * Utils.sDensity);
        		xx.rightMargin = (int) (20 * Utils.sDensity);
        	}
        	
        	mFinishedShowLayout.addView(cc, xx);
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack){
        		cc.setVisibility(GONE);
        	}
        }
        
        {
        	// wc becomes the banner's height in lp7, and hc is extra height added to the row that
        	// holds it. For example, in landscape at density 2.0 the banner is 700×80 px inside a
        	// row of 20 + 104 = 124 px.
        	int wc = 0;
            int hc = 0;
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            	wc = (int) (33 * Utils.sDensity);
                  hc = (int) (10 * Utils.sDensity);
			} else {
				wc = (int) (40 * Utils.sDensity);
				hc = (int) (10 * Utils.sDensity);
			}
            LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(getCurrentWidth(),
            		wc);
            // Only the portrait back-button layout pins the banner to the top of its row; other
            // cases centre it.
            if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack){
            	lp7.gravity = Gravity.TOP | Gravity.CENTER;
            } else {
            	lp7.gravity = Gravity.CENTER;
            }
          LinearLayout center = new LinearLayout(mContext);
          center.setGravity(Gravity.CENTER);
          center.addView(mMoreLayout, lp7);
          LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
            		LayoutParams.FILL_PARENT, hc + getCurrentHeigth());
          mFinishedShowLayout.addView(center, lp8);
          center.setOnClickListener(mLisTodo);
        	
        }
        
        // Banner taps go to mDownloadOrLauch, which reports the tap and calls dealDownload with no
        // ids.
        mMoreLayout.setOnClickListener(mDownloadOrLauch);
        {
        	LayoutParams lp4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			lp4.gravity = Gravity.TOP;
            // Added first, so the replay button and title bar added afterwards are drawn above it.
            addView(mFinishedShowLayout, lp4);
        }
    }
    
    /**
     * Precedence: an installed package wins. Otherwise the APK in the app's download directory,
     * then the APK in the public Download folder, gives DOWNLOADED. With neither, the state is
     * NODOWNLOAD. It never yields DOWNLOADING, so calling it during a download replaces that
     * state.
     */
    final void getBannarState(){
    	PackageInfo pa = null;
        try {
        	// A missing package throws NameNotFoundException; pa then stays null and the file
        	// checks decide.
        	pa = mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
        } catch (NameNotFoundException e) {
        	e.printStackTrace();
        }
        if(pa != null){
        	mBannarState = BannarState.INSTALLED;
        } else {  		
    		File file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    		if(file.exists()){
    			mBannarState = BannarState.DOWNLOADED;
    		} else{
    			String path = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";	 
        		File file1 = new File(path);
        		if(file1.exists()){
        			mBannarState = BannarState.DOWNLOADED;
        		} else{
        			mBannarState = BannarState.NODOWNLOAD;
        		}
    		}
        }
        
    }
    /**
     * Height of the title bar, also reused for the spacer row, the banner row and the replay
     * margins. At density 2.0 it gives 60 px (portrait with back button), 80 px (portrait) or 104
     * px (landscape).
     */
    private int getCurrentHeigth(){
    	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
    		if(UIconfig.mCurrentConfig.mHaveRDBack){
          	  return (int) (30 * Utils.sDensity);
          	} else {
          		return (int) (40 * Utils.sDensity);
          	}
    	} else{
    		return (int) (52 * Utils.sDensity);
    	}
    }
    
    /**
     * Banner width: 280 dp in portrait and 350 dp in landscape, e.g. 560 or 700 px at density 2.0.
     */
    private int getCurrentWidth(){
    	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	return (int) (280 * Utils.sDensity);
        } else{
        	return (int) (350 * Utils.sDensity);
        }
    }

    /**
     * Creates mMoreLayout and fills it for the current state, matching updateMore except for a
     * leading space in the labels. Only the DOWNLOADING branch creates mProcessText and
     * mProgressBar, the views that updateBANNARDownload writes progress into.
     */
    private void addDownLoadButton(){
        mMoreLayout = new LinearLayout(mContext);
        mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Every branch below replaces this background with a rounded GradientDrawable, so it does
        // not survive this call.
        mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_over.9.png",
				DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
        if(mBannarState == BannarState.DOWNLOADING){
        	mMoreLayout.setOrientation(LinearLayout.VERTICAL);
        	mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        	LinearLayout ll = new LinearLayout(mContext);
        	ll.setOrientation(LinearLayout.HORIZONTAL);
        	TextView ts = new TextView(mContext);
        	ts.setText("下载中...");
        	ts.setTextColor(Color.WHITE);
        	ts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        	mProcessText = new TextView(mContext);
        	// Starts at "00%" to match the two-digit text that updateBANNARDownload writes.
        	mProcessText.setText("00%");
        	mProcessText.setTextColor(Color.WHITE);
        	mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        	ll.addView(ts);
        	ll.addView(mProcessText);
        	mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        	mProgressBar.setIndeterminate(false);
        	mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png", 
        			DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
        	mProgressBar.setMax(100);
        	mProgressBar.setProgress(00);
        	mProgressBar.setMinimumHeight(1);
			// Rebuilds the layer list by matching each layer's id. A layer with any other id is
			// left null in drarray.
			LayerDrawable d = (LayerDrawable) mProgressBar
					.getProgressDrawable();
			Drawable[] drarray = new Drawable[d.getNumberOfLayers()];
			for (int i = 0; i < d.getNumberOfLayers(); i++) {
				int id = d.getId(i);
				switch (id) {
				case android.R.id.background:
					drarray[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);
					break;
				case android.R.id.secondaryProgress:
					drarray[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);
					break;
				case android.R.id.progress:
					// 用裁剪的图片替换原进度层，并保留当前进度
					Drawable progressDrawable = d.getDrawable(i);
					Drawable draw = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_progress.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);

					// A ClipDrawable shows the left share of the image in proportion to its level
					// (0 to 10000). Copying the old layer's level keeps the displayed progress,
					// which is 0 at this point.
					ClipDrawable progress = new ClipDrawable(draw,
							Gravity.LEFT, ClipDrawable.HORIZONTAL);
					progress.setLevel(progressDrawable.getLevel());
					drarray[i] = progress;

					break;
				}
			}
			LayerDrawable layerdrawable = new LayerDrawable(drarray);
			mProgressBar.setProgressDrawable(layerdrawable);
        	LinearLayout.LayoutParams ts1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	ts1.gravity = Gravity.CENTER;
            mMoreLayout.addView(ll, ts1);
            // The bar height is 8 raw pixels, while its margins are scaled by density.
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 8);
            lp3.gravity = Gravity.CENTER;
            lp3.leftMargin = (int)(30 * Utils.sDensity);
            lp3.rightMargin = (int)(30 * Utils.sDensity);
            lp3.topMargin = (int)(2 * Utils.sDensity);
            mMoreLayout.addView(mProgressBar, lp3);	
            
            // Alpha 242 of 255 makes the rounded orange background about 95% opaque.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius((int) (50 * Utils.sDensity));
            gd.setColor(Color.rgb(255,112,0));
            gd.setAlpha(242);
            mMoreLayout.setBackgroundDrawable(gd);
        } else {
        	Drawable dr = null;
        	String text = "";
        	// Colors per state: green when installed, blue when downloaded, and orange for not
        	// downloaded, the same orange as the downloading banner.
        	if(mBannarState == BannarState.INSTALLED){
        		dr = Utils.DRAWABLEFROMASSETS("icon_open.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
        		GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setColor(Color.rgb(90, 186, 74));
                gd.setAlpha(242);
                mMoreLayout.setBackgroundDrawable(gd);
        		text = " 看更多相关推荐，打开腾讯视频";
        	} else if(mBannarState == BannarState.DOWNLOADED){
        		dr = Utils.DRAWABLEFROMASSETS("icon_ok.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
        		text = " 看更多相关推荐，安装腾讯视频";
        		GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setAlpha(242);
                gd.setColor(Color.rgb(80,177,233));
                mMoreLayout.setBackgroundDrawable(gd);
        	} else{
        		dr = Utils.DRAWABLEFROMASSETS("icon_download.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
        		text = " 看更多相关推荐，下载腾讯视频";
        		GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setColor(Color.rgb(255,112,0));
                gd.setAlpha(242);
                mMoreLayout.setBackgroundDrawable(gd);
        	}
        	// One params object is used for both the icon and the label; each is centred in the
        	// horizontal banner.
        	LinearLayout.LayoutParams canter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	canter.gravity = Gravity.CENTER;
        	mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        	{
    			ImageView w1 = new ImageView(mContext);
    	    	w1.setImageDrawable(dr);
   	    		w1.setScaleType(ScaleType.CENTER);
    			{
    				TextView tv = new TextView(mContext);
    				tv.setGravity(Gravity.CENTER);
    				tv.setText(text);
                  	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
                  		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                 	} else{
                 		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                 	}
    				tv.setTextColor(Color.WHITE);
    				
        			mMoreLayout.addView(w1, canter);
    		        canter.leftMargin = (int)(1 * Utils.sDensity);
    				mMoreLayout.addView(tv, canter);	
    			}
    	    }
        }
    }
    
    /**
     * Rebuilds all three layers in their original order so the stacking is preserved. Fresh
     * gallery, banner and progress views are created and the current mBannarState is read, so
     * references to the old child views are stale afterwards.
     */
    final void updateUI() {
    	removeView(mFinishedShowLayout);
        createViewUI();
        removeView(mRePlayLayout);
        CreateRePlayUI();
        removeView(mTitleLayout);
        createTitleUI();
    }
    
    /**
     * 创建重新播放按钮
     */
    @SuppressLint("NewApi")
	private void CreateRePlayUI(){
    	mRePlayLayout = new LinearLayout(mContext);	// 重新播放布局
        mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
        {
        	ImageView icon = new ImageView(mContext);
        	// The icon is scaled by density/2, or by 9/20 of density in portrait, 10% smaller.
        	float num = (float)(Utils.sDensity /2);
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        		num = (float)(9 * Utils.sDensity /20);
        	}
        	Drawable dr = Utils.DRAWABLEFROMASSETS("icon_replay.png", DIRECTORY.RECOMMOND, mContext, num);
        	icon.setImageDrawable(dr);
        	icon.setScaleType(ScaleType.CENTER);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            ll.gravity = Gravity.CENTER;
        	mRePlayLayout.addView(icon, ll);
        }
        {
            TextView tx = new TextView(mContext);
            tx.setText(" 重新播放");
            tx.setTextColor(Color.WHITE);
            tx.setGravity(Gravity.CENTER);
            if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
            	tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
           	} else{
        		tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        	}
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tx.setAlpha((float)255);
            }
            tx.setBackgroundColor(0);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mRePlayLayout.addView(tx, ll);
            tx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The overlay removes its own children and detaches itself before asking the
                    // listener to reopen. reOpen is called with 0 and null arguments.
                    if (getParent() != null) {
                        removeAllViews();
                        ((ViewGroup) getParent()).removeView(VideoCompleteView.this);
                    }
                    if (mLis != null) {
                        mLis.reOpen(0, null, null, null);
                    }
                }
            });
        }
        
        LayoutParams ll = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Bottom margin clears the banner row. For example, in landscape at density 2.0 it is 104
        // + 44 = 148 px.
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	ll.rightMargin = (int) (15 * Utils.sDensity);
        	if (UIconfig.mCurrentConfig.mHaveRDBack) {
				ll.bottomMargin = getCurrentHeigth() + (int) (12 * Utils.sDensity);
			} else {
				ll.bottomMargin = getCurrentHeigth() + (int) (18 * Utils.sDensity);
			}
        } else{
        	ll.rightMargin = (int) (20 * Utils.sDensity);
        	ll.bottomMargin = getCurrentHeigth() + (int) (22 * Utils.sDensity);
        }
        addView(mRePlayLayout, ll);
    }
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first call only arms mstate. Every later size change, such as a rotation, posts
		// UPDATEUI, so the rebuild runs after this layout pass instead of inside it.
		if (mstate != 0) {
			mHandler.sendEmptyMessage(UPDATEUI);
		} else {
			mstate = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
		
	}
	
    /**
     * Refills the existing mMoreLayout in place, keeping its click listener and its slot in the
     * banner row. The DOWNLOADING branch creates new mProcessText and mProgressBar objects, so
     * later progress reaches the views actually shown.
     */
    final void updateMore(){
	    mMoreLayout.removeAllViews();
	    mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	if(mBannarState == BannarState.DOWNLOADING){
    		mMoreLayout.setOrientation(LinearLayout.VERTICAL);
    		mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
    		LinearLayout ll = new LinearLayout(mContext);
    		ll.setOrientation(LinearLayout.HORIZONTAL);
    		TextView ts = new TextView(mContext);
    		ts.setText("下载中...");
    		ts.setTextColor(Color.WHITE);
    		ts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    		mProcessText = new TextView(mContext);
    		mProcessText.setText("00%");
    		mProcessText.setTextColor(Color.WHITE);
    		mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    		ll.addView(ts);
    		ll.addView(mProcessText);
    		mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
    		mProgressBar.setIndeterminate(false);
    		mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png", 
    				DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
    		mProgressBar.setMax(100);
    		mProgressBar.setProgress(00);
    		mProgressBar.setMinimumHeight(1);
			LayerDrawable d = (LayerDrawable) mProgressBar
					.getProgressDrawable();
			Drawable[] drarray = new Drawable[d.getNumberOfLayers()];
			for (int i = 0; i < d.getNumberOfLayers(); i++) {
				int id = d.getId(i);
				switch (id) {
				case android.R.id.background:
					drarray[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);
					break;
				case android.R.id.secondaryProgress:
					drarray[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);
					break;
				case android.R.id.progress:
					// 用裁剪的图片替换原进度层，并保留当前进度
					Drawable progressDrawable = d.getDrawable(i);
					Drawable draw = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_progress.9.png",
							DIRECTORY.COMMON, mContext,
							Utils.sDensity * 3 / 2);

					ClipDrawable progress = new ClipDrawable(draw,
							Gravity.LEFT, ClipDrawable.HORIZONTAL);
					progress.setLevel(progressDrawable.getLevel());
					drarray[i] = progress;

					break;
				}
			}
			LayerDrawable layerdrawable = new LayerDrawable(drarray);
			mProgressBar.setProgressDrawable(layerdrawable);
    		LinearLayout.LayoutParams ts1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		ts1.gravity = Gravity.CENTER;
            mMoreLayout.addView(ll, ts1);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 8);
            lp3.gravity = Gravity.CENTER;
            lp3.leftMargin = (int)(30 * Utils.sDensity);
            lp3.rightMargin = (int)(30 * Utils.sDensity);
            lp3.topMargin = (int)(2 * Utils.sDensity);
            mMoreLayout.addView(mProgressBar, lp3);	
            // This background is immediately replaced by the rounded orange GradientDrawable a few
            // lines below.
            mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_orange.9.png",
    				DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
            
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius((int) (50 * Utils.sDensity));
            gd.setColor(Color.rgb(255,112,0));
            gd.setAlpha(242);
            mMoreLayout.setBackgroundDrawable(gd);
    	} else {
    		Drawable dr = null;
    		String text = "";
    		if(mBannarState == BannarState.INSTALLED){
    			dr = Utils.DRAWABLEFROMASSETS("icon_open.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
    			text = "看更多相关推荐，打开腾讯视频";
    			GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setColor(Color.rgb(90, 186, 74));
                gd.setAlpha(242);
                mMoreLayout.setBackgroundDrawable(gd);
    		} else if(mBannarState == BannarState.DOWNLOADED){
    			dr = Utils.DRAWABLEFROMASSETS("icon_ok.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
    			text = "看更多相关推荐，安装腾讯视频";
    			GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setAlpha(242);
                gd.setColor(Color.rgb(80,177,233));
                mMoreLayout.setBackgroundDrawable(gd);
    		} else{
    			dr = Utils.DRAWABLEFROMASSETS("icon_download.png", DIRECTORY.COMMON, mContext, Utils.sDensity/2);
    			text = "看更多相关推荐，下载腾讯视频";
    			GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius((int) (50 * Utils.sDensity));
                gd.setColor(Color.rgb(255,112,0));
                gd.setAlpha(242);
                mMoreLayout.setBackgroundDrawable(gd);
    		}
    		LinearLayout.LayoutParams canter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	canter.gravity = Gravity.CENTER;
    		mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        	ImageView w1 = new ImageView(mContext);
        	w1.setImageDrawable(dr);
       		w1.setScaleType(ScaleType.CENTER);
            {
            	TextView tv = new TextView(mContext);
            	tv.setGravity(Gravity.CENTER);
            	tv.setText(text);
            	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            	} else{
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            	}
            	tv.setTextColor(Color.WHITE);
            	mMoreLayout.addView(w1, canter);
            	canter.leftMargin = (int)(1 * Utils.sDensity);
            	mMoreLayout.addView(tv, canter);	
            }
    	}
    	
    
    }
    
    @SuppressLint("DefaultLocale")
	final void updateBANNARDownload(int argd){
    	if(argd == 100){
			// Clearing mDownloadState lets the next banner tap reach the install path in
			// dealDownload.
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			updateMore();
		} else if(argd == -1){	// 文件错误
    		// Deletes the file left by the failed download, then re-reads the state. The result is
    		// NODOWNLOAD unless an APK exists in the public Download folder or the package is
    		// installed.
    		File file =  FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    		if(file.exists()){
    			file.delete();
    		}
    		getBannarState();
    		mDownloadState = false;
    		updateMore();
		}
		else {
			String show = "00";
			if(argd < 10 && argd > 0){
				show = String.format("0%d", argd);
				
			} else if(argd >= 10){
				show = String.format("%d", argd);
			}
			// Both views are null unless a banner was built in DOWNLOADING state, and the update
			// is then skipped.
			if(mProcessText != null && mProgressBar != null){
				mProgressBar.setProgress(argd);
				mProcessText.setText(show + "%");
			}
		} 
    }
    
    /**
     * Builds the title bar as one horizontal row: back icon, title text, bullet toggle, more
     * button, and a battery-plus-clock column. The row is pinned to the top at getCurrentHeigth
     * and hidden or trimmed in portrait.
     */
    private void createTitleUI(){
        mTitleLayout = new LinearLayout(mContext);
        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        mBack = new ImageView(mContext);
        {
        	int pad = (int) (16 * Utils.sDensity);
            mBack.setPadding(pad, 0, 0, 0);
        }
        mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        {
            LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            mBack.setScaleType(ScaleType.CENTER);
            mTitleLayout.addView(mBack, backLayoutParam);
            mBack.setVisibility(VISIBLE);
        }
        mBack.setOnClickListener(mBackListener);	// 一键返回按钮
        {
            mTitle = new TextView(mContext);
            // In portrait with the back-button layout, the title shows a fixed label at 14 dip.
            // Otherwise it shows the listener's video title, or empty text when any part of that
            // chain is null.
            if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && UIconfig.mCurrentConfig.mHaveRDBack){
            	mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mTitle.setText("返回");
                mTitle.setOnClickListener(mBackListener);
            } else{
                if (mLis != null && mLis.getVideoInfoUI() != null && mLis.getVideoInfoUI().getmTitle() != null) {
                	mTitle.setText(mLis.getVideoInfoUI().getmTitle());
                } else {
                	mTitle.setText("");
                }
                mTitle.setOnClickListener(mLisTodo);
        		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            // Replaces whichever listener was set above, so taps on the title text end up in
            // mLisTodo.
            mTitle.setOnClickListener(mLisTodo);
            
            mTitle.setTextColor(Color.WHITE);
            mTitle.setSingleLine(true);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mTitleLayout.addView(mTitle, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, (float) 0.5));
        }
        {
			mDanmu = new TextView(mContext);
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp8.leftMargin = (int) (12 * Utils.sDensity);
			lp8.rightMargin = (int) (12 * Utils.sDensity);
			lp8.gravity = Gravity.CENTER;
			mDanmu.setGravity(Gravity.CENTER);
			mDanmu.setText("     弹幕");
			// The single-argument setTextSize uses scaled pixels.
			mDanmu.setTextSize(14);
			mDanmu.setTextColor(Color.rgb(255,112,0));
			mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", DIRECTORY.COMMON, mContext, Utils.sDensity * 4 / 5));
			mTitleLayout.addView(mDanmu, lp8);
			mDanmu.setOnClickListener(mDanmuListener);	// 弹幕按钮
			// The bullet toggle and more button start INVISIBLE, so they keep their space in the
			// row while not shown.
			mDanmu.setVisibility(INVISIBLE);
        }
		
		{
			mMore = new ImageView(mContext);
			mMore.setScaleType(ScaleType.CENTER);
			mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png",
					DIRECTORY.COMMON, mContext, Utils.sDensity * 2 / 3));
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			lp8.leftMargin = (int) (12 * Utils.sDensity);
			lp8.rightMargin = (int) (12 * Utils.sDensity);
			mTitleLayout.addView(mMore, lp8);
			mMore.setVisibility(INVISIBLE);
			mMore.setOnClickListener(mShowMoreListener);	// 更多按钮
		}
		
		{
			mPowerLayout = new LinearLayout(mContext);
			mPowerLayout.setGravity(Gravity.CENTER);
			mPowerLayout.setOrientation(LinearLayout.VERTICAL);
			mPower = new BatteryView(mContext);
			mPower.setScaleType(ScaleType.CENTER);
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 0.5);
			mPowerLayout.setGravity(Gravity.CENTER);
			mPowerLayout.addView(mPower, lp8);
			LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 0.5);
			
			DigitalClock dc = new DigitalClock(mContext);
			dc.setGravity(Gravity.CENTER);
			dc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			dc.setTextColor(Color.rgb(179, 179, 179));
			mPowerLayout.addView(dc, lp9);
			mPowerLayout.setOnClickListener(mLisTodo);
		}
		  {
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp8.leftMargin = (int) (12 * Utils.sDensity);
			lp8.rightMargin = (int) (16 * Utils.sDensity);
			lp8.gravity = Gravity.CENTER;
			mTitleLayout.addView(mPowerLayout, lp8);
		}
        {
            LayoutParams ll = new LayoutParams(LayoutParams.FILL_PARENT,
            		getCurrentHeigth());
            ll.gravity = Gravity.TOP;
            addView(mTitleLayout, ll);
        }
        
        // Portrait with the back-button layout hides only the right-side widgets; plain portrait
        // hides the whole bar.
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	if(UIconfig.mCurrentConfig.mHaveRDBack){
        		mDanmu.setVisibility(View.GONE);
    			mPowerLayout.setVisibility(GONE);
    			mMore.setVisibility(View.GONE);
        	} else{
        		mTitleLayout.setVisibility(GONE);
        	}
        }  
    }
    
    /**
     * Handles banner taps. While a download started here is running, mDownloadState makes every
     * call return at once. The flag is set only in the NODOWNLOAD branch and cleared by
     * updateBANNARDownload on 100 or -1.
     */
    final void dealDownload(String vid, String cid, boolean isVip){ 
    	if(mDownloadState == true){	// 正在下载时不处理
    		return;
    	}
    	if(mBannarState == BannarState.INSTALLED ){	// 腾讯视频已经安装
    		// The current video's vid is used only when both ids are empty.
    		if(mLis != null && mLis.getVideoInfoUI() != null && TextUtils.isEmpty(vid) && TextUtils.isEmpty(cid)){
        		vid = mLis.getVideoInfoUI().getmVid();
        	}
    		Utils.openApp("", "com.tencent.qqlive", mContext, vid, cid, isVip);
        	mIsNeedUpdate = true;
        } else if(mBannarState == BannarState.NODOWNLOAD){
        	mDownloadState = true;
        	HashMap<String, String> params = new  HashMap<String, String>();
    		// 设置厂商
        	{
            	String confid = AppKeyManager.getConfigId();
                    params.put("confid", confid);
            }
    		// Both download paths use the same request URL: this base address plus a confid query
    		// parameter from AppKeyManager.
    		Uri.Builder uri = Uri.parse
                    ("https://api.example/commdatav2?cmd=4&platform=aphone").buildUpon();
 
    		for (String key : params.keySet()) {
    			uri.appendQueryParameter(key, params.get(key));
    		}
    		String url = uri.toString();
	
    		int settingCode = 0;
    		// Reads whether the system download provider is enabled; any exception counts as
    		// disabled and routes to the in-app thread.
    		try {
    			settingCode = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");  
            } catch (Exception e) {
            	e.printStackTrace();
            	settingCode = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            }
    		
    		// 系统下载服务可用且系统版本不低于2.3时使用系统下载管理，否则自己下载
    		if(settingCode != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
	         		&& settingCode != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
	         		&& settingCode != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
	         		&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
	         		) {
 				// If the system Download helper cannot be constructed, the in-app download thread
 				// is started instead.
 				Download dl;
 				try{
 					dl = new Download(mContext, url, mHandler);
 				}catch (Exception e){
 					e.printStackTrace();
 					mDownloadThread.start();
 					return;
 				}
 				dl.startQuery();
 				// The state changes after the query starts, and UPDATEMORE rebuilds the banner
 				// with its progress bar on the handler's thread.
 				mBannarState = BannarState.DOWNLOADING;
 				mHandler.sendEmptyMessage(UPDATEMORE);
 				DownloadObserver downloadObserver = 
 						new DownloadObserver(mHandler, mContext, dl.getmDownloadId());
 				mContext.getContentResolver().registerContentObserver(
 						Uri.parse("content://downloads/"), true, downloadObserver);
    		} else {
    	        try {
    	        	// Exceptions thrown by start are printed and otherwise ignored, and the banner
    	        	// state is left as it was.
    	        	mDownloadThread.start();
                } catch (Exception e) {
                	e.printStackTrace();
                }
    	    }
        } else if(mBannarState == BannarState.DOWNLOADED){
    		// Looks for the APK in the app's download directory, then the public Download folder,
    		// then the app's external files directory under that name.
    		String path = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";	 
    		File file = null;
    		try{
    			file =   FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    			if(!file.exists()){
    				file = new File(path);
    				if(!file.exists()){
    					file = mContext.getExternalFilesDir("TencentVideo.apk");
    				}
    			}
    		}catch(Exception e){
    			if(!file.exists()){
    				file = new File(path);
    				if(!file.exists()){
    					file = mContext.getExternalFilesDir("TencentVideo.apk");
    				}
    			}
    		}
			Intent i = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
			// Context that is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			try{
				mContext.startActivity(i);
			}catch (Exception e ){
				// If no activity can handle the install intent, the method returns before the
				// flags are set and before any polling starts.
				return;
			} 
			mIsNeedUpdate = true;
			mIsNeedDelete = true;
			if(mTimer != null){
				mTimer.cancel();
			}
			// Any earlier timer is cancelled, then dealStartApp is polled every 200 ms after an
			// initial 200 ms delay, on the Timer's own thread.
			mTimer =new Timer();
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					dealStartApp();
					
				}

			} , 200,200);
        }
    }
    
    /**
     * Variant used for recommendation clicks. When installed, it opens the app like dealDownload.
     * With no download, it detaches the overlay and reopens the clicked vid through the listener.
     * When downloaded, it looks in two locations only and starts polling with no delay.
     */
    final void dealDownloadForBaiduVideo(String vid, String cid, boolean isVip){ 
    	if(mDownloadState == true){	// 正在下载时不处理
    		return;
    	}
    	if(mBannarState == BannarState.INSTALLED ){	// 腾讯视频已经安装
    		if(mLis != null && mLis.getVideoInfoUI() != null && TextUtils.isEmpty(vid) && TextUtils.isEmpty(cid)){
        		vid = mLis.getVideoInfoUI().getmVid();
        	}
    		Utils.openApp("", "com.tencent.qqlive", mContext, vid, cid, isVip);
        	mIsNeedUpdate = true;
        } else if(mBannarState == BannarState.NODOWNLOAD){
        	// Removes the overlay before reOpen so the player's own views are no longer covered.
        	if (getParent() != null) {
        		removeAllViews();
        		((ViewGroup)getParent()).removeView(VideoCompleteView.this);
        	}
        	if(mLis != null){
        		mLis.reOpen(0, vid, null, null);
        	}
        	
        } else if(mBannarState == BannarState.DOWNLOADED){
    		String path = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";	 
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			File file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
			if(!file.exists()){
				file = new File(path);
			}
			i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			try{
				mContext.startActivity(i);
			}catch (Exception e ){
				return;
			}
			mIsNeedUpdate = true;
			mIsNeedDelete = true;
			if(mTimer != null){
				mTimer.cancel();
			}
			mTimer =new Timer();
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					dealStartApp();
					
				}

			} , 0,200);
        }
    }
    
    boolean mIsBullet = true;
    /**
     * Toggles the bullet button between its on and off look. mIsBullet records which look is
     * current, and the padded label text is used with the "on" background.
     */
    OnClickListener mDanmuListener = new OnClickListener(){
    	@Override
		public void onClick(View v) {
    		if(mDanmu != null){
    			if(mIsBullet){
    				mDanmu.setText("弹幕");
    				mDanmu.setTextColor(Color.WHITE);
    				mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png",
							DIRECTORY.COMMON, mContext, Utils.sDensity * 4 / 5));
    				mIsBullet = false;
        		} else{
        			mDanmu.setText("     弹幕");
        			mDanmu.setTextColor(Color.rgb(255,112,0));
        			mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png",
    						DIRECTORY.COMMON, mContext, Utils.sDensity * 4 / 5));
        			mIsBullet = true;
        		}
    		}
    	}
    };
    
    OnClickListener mBackListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// In portrait the back tap does nothing; in landscape it clears the full-screen flag
			// and asks the listener to leave full screen.
			if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
				return;
			}
			if(mLis != null){
				mIsfullScreen = false;
				mLis.exitFullScreen();
			}
			
		}
    	
    };

    /**
     * Runs on the Timer thread. It acts only while the banner is visible. While an install is
     * pending, each tick re-reads the state and returns until the package shows as installed. It
     * then deletes the APK and posts UPDATEMORE, because views must change on the handler's
     * thread. When the banner is hidden the timer keeps firing until the view is detached.
     */
    final void dealStartApp(){
    	if(mMoreLayout != null && mMoreLayout.getVisibility() == VISIBLE){
    		if(mIsNeedDelete){
    			getBannarState();
    			if(mBannarState != BannarState.INSTALLED){ // 还没有安装，继续等待
    				return;
    			}
    			mIsNeedDelete = false;
    			
    			File file  =  FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    			if(file.exists()){
        			file.delete();
        		}
    			mHandler.sendEmptyMessage(UPDATEMORE);
    		}
    		// mTimer is non-null here because the only callers of this method are the tasks
    		// scheduled on it.
    		mTimer.cancel();
    	}
		
    	
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Cancelling here stops install polling once the overlay leaves the window.
    	if( mTimer != null){
    		mTimer.cancel();
    	}
		super.onDetachedFromWindow();
	}

	OnClickListener mShowMoreListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
        }
    };
    
    OnClickListener mLisTodo = new OnClickListener(){

		@Override
		public void onClick(View v) {
		}
    	
    };

    /**
     * Reports the banner tap when recommendation info exists. It then passes null ids so the
     * installed path falls back to the current video.
     */
    OnClickListener mDownloadOrLauch = new OnClickListener(){

		@Override
		public void onClick(View v) {
			if (mRecommendInfo != null) {
				UserEventReport.reportUserEvent("finish_recommend_banner_click", 
    				"vid", mRecommendInfo.getRequestVid());
			}
			dealDownload(null, null, false);
		}
    	
    };
    
    private boolean mIsNeedUpdate = false;
    private boolean mIsNeedDelete = false;
    /**
     * True from the start of a NODOWNLOAD download until updateBANNARDownload receives 100 or -1.
     */
    private boolean mDownloadState = false;
    RecommendInfo.CoverItem mCurrentClickVid = null;
    @SuppressLint("DrawAllocation")
	private Thread mDownloadThread = new Thread(new Runnable() {
        public void run() {
        	HashMap<String, String> params = new  HashMap<String, String>();
    		// 设置厂商
        	{
            	String confid = AppKeyManager.getConfigId();
                    params.put("confid", confid);
            }
    		Uri.Builder uri = Uri.parse
                    ("https://api.example/commdatav2?cmd=4&platform=aphone").buildUpon();
 
    		for (String key : params.keySet()) {
    			uri.appendQueryParameter(key, params.get(key));
    		}
    		String url = uri.toString();
    	 	HttpDownload dl = new HttpDownload();
    	 	mBannarState = BannarState.DOWNLOADING;
 			mHandler.sendEmptyMessage(UPDATEMORE);
        	if(dl.download(mContext, url, mHandler) != 0){
        		File file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download","TencentVideo.apk");
    			if(file.exists()){
    				file.delete();
    			}
        		getBannarState();
        	}
        }
    });
	
	/**
	 * Forwards every touch to the gallery so it can track flings. Returning false lets the view's
	 * normal touch handling, including the click listener, still run.
	 */
	OnTouchListener touLis = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mGallery.onGalleryTouchEvent(event);
			return false;
		}
	};

    @Override
    public void addViewTo(final ViewGroup viewGroup) {
        viewGroup.addView(this);
    }

    @Override
    public boolean dealTouch(final MotionEvent even) {
        // Always reports the touch as not handled.
        return false;
    }

	/**
	 * Loads a bitmap for an ImageButton. It looks in the shared memory cache, then in a file named
	 * by the URL's MD5 under "recommend", and downloads that file when it is missing. The result
	 * is set on the button on the UI thread.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		private String mImageUrl;

		private ImageButton mImageButton;

		public LoadImageTask() {
			super();
		}

		public LoadImageTask(ImageButton mImageButton) {
			super();
			this.mImageButton=mImageButton;
		}
		
		
		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first argument is used, as the image URL.
			mImageUrl = params[0];
			Bitmap imageBitmap = ImageLoader.getInstance()
					.getBitmapFromMemoryCache(mImageUrl);
			if (imageBitmap == null) {
				imageBitmap = loadImage(mImageUrl);
			}
			return imageBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				addImage(bitmap);
			}

		}

		private Bitmap loadImage(String url) {

			// 首先在文件缓存中找 直接读取文件
			String key = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(url);
			File bitmapFile = FileSystem.getProperFile(mContext,"recommend", key);
			// A missing cache file is downloaded first; decoding then runs on whatever file exists
			// afterwards.
			if (!bitmapFile.exists()) {
				// 没有 下载
				downloadImage(url);
			}

			// 再取一次
			if (url != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile
						.getAbsolutePath());
				// A file that fails to decode gives null and is not put in the memory cache.
				if (bitmap != null) {
					// 加入Lru缓存
					ImageLoader.getInstance().addBitmapToMemoryCache(url, bitmap);
					return bitmap;
				} else {
					return null;
				}
			}
			return null;
		}

		private void addImage(Bitmap bitmap) {
			if (mImageButton != null) {
				mImageButton.setImageBitmap(bitmap);
			}

		}

		/**
		 * Streams the URL into the cache file in 1 KB chunks, with a 5 s connect timeout and a 15
		 * s read timeout. Any exception deletes the partial file, so the next load downloads again
		 * instead of decoding a truncated image.
		 */
		private void downloadImage(String url) {
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			HttpURLConnection urlConn = null;
			File file= null;
			try {
				String key = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(url);
				file = FileSystem.getProperFile(mContext, "recommend", key);
				// When the file cannot be created nothing is fetched, and loadImage then tries to
				// decode whatever is at that path.
				if (true == IOUtil.createFile(file)) {
					urlConn = (HttpURLConnection) new URL(url).openConnection();
					urlConn.setConnectTimeout(5000);
					urlConn.setReadTimeout(15000);
					in = new BufferedInputStream(urlConn.getInputStream());
					out = new BufferedOutputStream(new FileOutputStream(file));
					byte[] buffer = new byte[1024];
					int l;
					while ((l = in.read(buffer)) != -1) {
						out.write(buffer, 0, l);
						out.flush();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (file != null) {
					file.delete();
				}
			} finally {
				// Streams are closed and the connection is disconnected whether the copy succeeded
				// or failed.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					if (urlConn != null) {
						urlConn.disconnect();
					}

				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}

		}
	}
}
