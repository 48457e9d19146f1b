package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.DRAWABLEFROMASSETS;
import static com.tencent.qqlive.mediaplayer.uicontroller.Utils.sDensity;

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
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo.CoverItem;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteViewNew;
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
import java.util.Set;
import java.util.Timer;

public class VideoCompleteViewNew   extends FrameLayout implements IVideoCompleteViewNew{
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;
	public static final int DEFAULT_VIEWPAGER_NUM = 3;
    /**
     * Message codes for mHandler; UPDATEBANNAR_DOWNLOAD carries a percentage (or -1 for failure)
     * in arg1, and GETRECOMMANDVID carries the item index in arg1 and its CoverItem in obj.
     */
    private static final int UPDATEUI = 1;
    private static final int UPDATEBANNAR_DOWNLOAD = 7;
    private static final int UPDATEMORE = 3;
    private static final int RECOMMAND_CLICK = 10;
    private static final int GETRECOMMANDVID = 11;
    private static final int UPDATEINFO = 15;
   
    
	/**
	 * Shared with the gallery and every ShowView page; it may be null, so the handler checks it
	 * before reading cover items.
	 */
	RecommendInfo mRecommendInfo = null;
    Context mContext = null;
    private FlingGallery mGallery = null;
    private LinearLayout mFinishedShowLayout = null;
    private LinearLayout mRePlayLayout = null;
    private LinearLayout mInfoLayout = null;
    private LinearLayout mMainLayout = null;
    private LinearLayout mFillTitle = null;
    private LinearLayout mViewPaperLayout = null;
    private LinearLayout mPowerLayout = null;
    private LinearLayout mTitleLayout = null;
    private ProgressBar mProgressBar = null;
    private TextView mProcessText = null;
    private TextView mTitle = null;
    TextView mDanmu = null;
    TextView mInfo = null;
    private Timer mTimer = null;
    UIControllerListener mLis = null;
    /**
     * Index of the item last recorded by GETRECOMMANDVID; -1 means none yet, so RECOMMAND_CLICK is
     * ignored until an item has been recorded.
     */
    int mCurrentId = -1;
    /**
     * Stays 0 until the first onSizeChanged, which only sets it to 1; this keeps the initial
     * layout pass from triggering a full rebuild.
     */
    private int mstate = 0;
    private ImageView mBack = null;
    private ImageView mMore = null;
    private BatteryView mPower = null;
    /**
     * Only the length of this array matters: it gives the adapter four pages, and getView builds
     * each page from its position, not from the label.
     */
    private final String[] mLabelArray = {"View1", "View2", "View3", "View4"};
    private final String[] mLabelArray_news = {"View1", "View2", "View3"};
    /**
     * Client install state: a started download moves NODOWNLOAD to DOWNLOADING, progress 100 or an
     * apk found on disk gives DOWNLOADED, and a found package gives INSTALLED.
     */
    public  enum BannarState{
    	NODOWNLOAD,DOWNLOADING,DOWNLOADED,INSTALLED
    }
    BannarState mBannarState = BannarState.NODOWNLOAD;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the view and every message below runs its UI work there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg) { 
                return ; 
            } 
            switch (msg.what) {
                case UPDATEUI:
                    updateUI();
                    break;
                case UPDATEBANNAR_DOWNLOAD:
                	updateBANNARDownload(msg.arg1);
                	break;
                // Reads the algorithm info of the recorded item only when the index is inside the
                // cover list, reports the click, then hands the recorded vid, cid and VIP flag to
                // dealDownload.
                case RECOMMAND_CLICK:
                	String alg = "";
                	if(mCurrentId >= 0){
                		if(mRecommendInfo != null && 
                				(mCurrentId < mRecommendInfo.getCoverItemsList().size()) &&
                				mRecommendInfo.getCoverItemsList().get(mCurrentId) != null){
                			alg = mRecommendInfo.getCoverItemsList().get(mCurrentId).getAlginfo();
                    	}
                		if(mRecommendInfo != null){
	                		UserEventReport.reportUserEvent("finish_recommend_click", "vid",
	                		mRecommendInfo.getRequestVid(), "rlist", alg, "rtype",
	                		mRecommendInfo.getRtype());
                		}
                		dealDownload(mCurrentClickVid.getVid(),mCurrentClickVid.getCid(),mCurrentClickVid.isVip());
                	}
                	break;
                // Must arrive before RECOMMAND_CLICK; it sets both the index and the CoverItem
                // that the click branch then reads.
                case GETRECOMMANDVID:
                	mCurrentId = msg.arg1;
                	mCurrentClickVid = (CoverItem) msg.obj;
                	break;
                case UPDATEINFO:
                	updateInfo();
                	break;
            }
        }
    };
    
    /**
     * Adds the content layout first, then the replay button, then the title bar; FrameLayout draws
     * later children on top, so the title and replay controls sit over the gallery.
     */
    @SuppressLint("ClickableViewAccessibility")
	public VideoCompleteViewNew(Context context, RecommendInfo _recommendInfo,
            UIControllerListener l) { 
        super(context);
        mLis = l;
        mContext = context;
        mRecommendInfo = _recommendInfo;
        // Gets the initial state; createInfoUI also reads it, for its banner text.
        getBannarState();
        // createInfoUI must run first because createViewUI_news adds mInfoLayout into mMainLayout;
        // in the reverse order that field would still be null when it is added.
        if(UIconfig.mUseNewsRecommand){
        	createInfoUI();
            createViewUI_news();
        }else{
	        createViewUI();
        }
        CreateRePlayUI();
        createTitleUI();
        mstate = 0;
        // A 1x1 SurfaceView used only for its callback: surfaceCreated fires each time the surface
        // is created again, giving a point to recheck install state when the view returns to
        // screen.
        SurfaceView sf = new SurfaceView(mContext);
        sf.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
	            // Re-derives the state; once the package is installed, the apk in the public
	            // Download folder is deleted, while the copy under FileSystem's download directory
	            // is left in place.
	            getBannarState();
	            // 客户端已安装时删除下载的安装包
	            if(mBannarState == BannarState.INSTALLED){
	            	File file = new File(Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk");
	    			if(file.exists()){
	    				file.delete();
	    			}
	            }
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
        	
        });
        
        addView(sf,new FrameLayout.LayoutParams(1, 1));
    }
    /**
     * News layout: a vertical mMainLayout holding a spacer as tall as the title bar, the info
     * banner, and the gallery with its page indicator.
     */
    private void createViewUI_news(){
    	mMainLayout = new LinearLayout(mContext);
    	mMainLayout.setOrientation(LinearLayout.VERTICAL);
    	mFinishedShowLayout = new LinearLayout(mContext);
        mFinishedShowLayout.setGravity(Gravity.TOP);
        mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);

        mFinishedShowLayout.setBackgroundDrawable(DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, sDensity / 2));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
        mFillTitle = new LinearLayout(mContext);
        // The spacer takes getCurrentHeigth so it reserves exactly the height of the title bar
        // drawn over it.
        p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                getCurrentHeigth());
        // mLisTodo does nothing, but giving the spacer a click listener makes it clickable, so
        // taps on it are consumed here.
        mFillTitle.setOnClickListener(mLisTodo);
        mMainLayout.addView(mFillTitle, p);
        mViewPaperLayout = new LinearLayout(mContext);
        mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
        // The gallery and each page receive mHandler together with the recommend data.
        mGallery = new FlingGallery(mContext,mHandler, mRecommendInfo);
        mGallery.setPaddingWidth(5);

        // Builds a fresh ShowView on every getView call without reusing convertView; the last
        // argument is false here and true in the classic layout.
        mGallery.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                return new ShowView(mContext, mRecommendInfo, position, mLis, mHandler, false);
            }
        });
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pLinearWrap = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);
        ll.addView(mGallery, pLinearWrap);
        LinearLayout BotTag = new LinearLayout(mContext);
        CircleFlowIndicator cFlow = new CircleFlowIndicator(mContext);

        mGallery.setFlowIndicator(cFlow);
        BotTag.setGravity(Gravity.CENTER);
        BotTag.addView(cFlow);
        BotTag.setOnClickListener(mLisTodo);
        // With MATCH_PARENT heights in a vertical LinearLayout, the negative excess is split by
        // weight, so the shares invert: the gallery (0.2) gets 80% of the height and the indicator
        // row (0.8) gets 20%.
        p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT, (float)0.2);
        mViewPaperLayout.addView(ll, p);
        p = new  LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT, (float)0.8);
        p.gravity = Gravity.CENTER;
        mViewPaperLayout.addView(BotTag, p);
        // In portrait the title bar is hidden by createTitleUI, so the spacer that reserves its
        // height is removed from layout too.
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mFillTitle.setVisibility(View.GONE);
        }
        p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT , 
                  LayoutParams.MATCH_PARENT);
       
        mFinishedShowLayout.addView(mViewPaperLayout, p);
        
        // The same inversion applies: the banner weighted 0.85 ends up with about 15% of the space
        // left after the spacer, and the gallery block weighted 0.15 with about 85%.
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT , 
                		LayoutParams.MATCH_PARENT,(float) 0.85);
        mMainLayout.addView(mInfoLayout,p3);
        p3 = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT , 
                		LayoutParams.MATCH_PARENT,(float) 0.15);
        p3.gravity = Gravity.TOP;
        mMainLayout.addView(mFinishedShowLayout,p3);
        addView(mMainLayout);
    }
    /**
     * Classic layout: the spacer and the gallery block are stacked in mFinishedShowLayout, which
     * is added directly to this frame at the top.
     */
    private void createViewUI() {
        mFinishedShowLayout = new LinearLayout(mContext);
        mFinishedShowLayout.setGravity(Gravity.TOP);
        mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);

        mFinishedShowLayout.setBackgroundDrawable(DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, sDensity / 2));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
        mFillTitle = new LinearLayout(mContext);
        p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                getCurrentHeigth());
        mFillTitle.setOnClickListener(mLisTodo);
        mFinishedShowLayout.addView(mFillTitle, p);
        mViewPaperLayout = new LinearLayout(mContext);
        mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
        mGallery = new FlingGallery(mContext,mHandler, mRecommendInfo);
        mGallery.setPaddingWidth(5);

        mGallery.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                return new ShowView(mContext, mRecommendInfo, position, mLis, mHandler, true);
            }
        });
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pLinearWrap = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
        ll.addView(mGallery, pLinearWrap);
        LinearLayout BotTag = new LinearLayout(mContext);
        CircleFlowIndicator cFlow = new CircleFlowIndicator(mContext);

        mGallery.setFlowIndicator(cFlow);
        BotTag.setGravity(Gravity.CENTER);
        BotTag.addView(cFlow);
        BotTag.setOnClickListener(mLisTodo);
        p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT, (float)0.2);
        mViewPaperLayout.addView(ll, p);
        p = new  LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT, (float)0.8);
        p.gravity = Gravity.CENTER;
        mViewPaperLayout.addView(BotTag, p);
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mFillTitle.setVisibility(View.GONE);
        }
        p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
       
        mFinishedShowLayout.addView(mViewPaperLayout, p);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.TOP;
        addView(mFinishedShowLayout, params1);
    }
    /**
     * Checks in priority order: an installed package gives INSTALLED, then an apk under
     * FileSystem's download directory, then one in the public Download folder gives DOWNLOADED,
     * and anything else gives NODOWNLOAD.
     */
    final void getBannarState(){
        PackageInfo info = null;
        PackageManager pm = mContext.getPackageManager();
        try {
			// getPackageInfo throws NameNotFoundException when the package is absent; the catch
			// leaves info null, which selects the file checks.
			info = pm.getPackageInfo("com.tencent.qqlive", 0); 
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(info != null){
			mBannarState = BannarState.INSTALLED;
		}else{
            File p = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
            if(p.exists()){
            	mBannarState = BannarState.DOWNLOADED;
            }else{
		        String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
		        File file = new File(path);
		        if(file.exists()){
		        	mBannarState = BannarState.DOWNLOADED;
		        }
		        else{
		        	mBannarState = BannarState.NODOWNLOAD;
		        }
            }
		}
    }
    /**
     * Replay button: an icon followed by a text label, placed at the bottom right of the frame.
     */
    @SuppressLint("NewApi")
	private void CreateRePlayUI(){
        mRePlayLayout = new LinearLayout(mContext);
        mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView img = new ImageView(mContext);
        // The icon scale is sDensity/2 in landscape and sDensity*9/20 in portrait; for example,
        // sDensity 2.0 gives 1.0 and 0.9.
        float density = sDensity / 2;
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	density = sDensity * 9.0f/20.0f;
        }
        img.setImageDrawable(DRAWABLEFROMASSETS("icon_replay.png", 
                DIRECTORY.RECOMMOND, mContext, density));
        img.setScaleType(ScaleType.CENTER);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                  LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER;
        mRePlayLayout.addView(img, p);
        TextView txt = new TextView(mContext);
        txt.setText(" 重新播放");
        txt.setTextColor(Color.WHITE);
        txt.setGravity(Gravity.CENTER);
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	// Passing 1 as the unit means TypedValue.COMPLEX_UNIT_DIP, so the size is 15 or 16 dp.
        	txt.setTextSize(1, 15);
        }else{
            txt.setTextSize(1, 16);
        }
        // View.setAlpha does not exist on old API levels, so the call is guarded by a version
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        	txt.setAlpha(255);
        }
        txt.setBackgroundColor(0x0);
        p = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.WRAP_CONTENT);
        mRePlayLayout.addView(txt, p);

        // Only the text label is clickable; the icon has no listener.
        txt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears this view's children and detaches it from its parent before asking the
                // listener to reopen playback with position 0.
                if(null != getParent()){
                    removeAllViews();
                    ((ViewGroup)getParent()).removeView(VideoCompleteViewNew.this);
                }
                if (null != mLis) {
                    mLis.reOpen(0, null, null, null);
                }
            }
        });
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The margins scale with sDensity; for example, sDensity 3 in classic landscape gives 60
        // px right and 72 px bottom.
        if(UIconfig.mUseNewsRecommand){
        	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        		params1.rightMargin = (int) (15*sDensity);
        		params1.bottomMargin = (int) (10*sDensity);
        	}else{
        		params1.rightMargin = (int) (20*sDensity);
        		params1.bottomMargin = (int) (22*sDensity);
        	}
        }else{
	    	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
	    		params1.rightMargin = (int) (15*sDensity);
	    		params1.bottomMargin = (int) (12*sDensity);
	    	}else{
	    		params1.rightMargin = (int) (20*sDensity);
	    		params1.bottomMargin = (int) (24*sDensity);
	    	}
        }
        addView(mRePlayLayout, params1);
    }
    /**
     * Builds the banner: a logo and a message in a row, with the whole banner clickable through
     * mLisTodo.
     */
    @SuppressLint("NewApi")
	private void createInfoUI(){
    	
    	mInfoLayout = new LinearLayout(mContext);
    	mInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
    	mInfoLayout.setOnClickListener(mLisTodo);
    	mInfoLayout.setBackgroundDrawable(DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, sDensity / 2));
    	LinearLayout linearLayout = new LinearLayout(mContext);
    	ImageView img = new ImageView(mContext);
        // The logo scales by 11/20 of sDensity in portrait and 12/20 in landscape; for example,
        // sDensity 2.0 gives 1.1 or 1.2.
        float density = sDensity;
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
    		density *= 11/20.0f;
    	}else{
    		density *= 12/20.0f;
    	}
        img.setImageDrawable(DRAWABLEFROMASSETS("details_page_icon_logo.png", 
                DIRECTORY.RECOMMOND, mContext, density));
        img.setScaleType(ScaleType.CENTER);
        img.setOnClickListener(null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        linearLayout.addView(img, p);
        mInfo = new TextView(mContext);
        // Refreshes the state because the message wording depends on it; DOWNLOADING falls through
        // to the last, generic text.
        getBannarState();
        if(mBannarState == BannarState.DOWNLOADED){
        	mInfo.setText("安装腾讯视频客户端，看以下视频");
        }else if(mBannarState == BannarState.INSTALLED){
        	mInfo.setText("打开腾讯视频客户端，看以下视频");
        }else if(mBannarState == BannarState.NODOWNLOAD){
        	mInfo.setText("下载腾讯视频客户端，看以下视频");
        }else{
        	mInfo.setText("以下视频将跳转腾讯视频播放");
        }
        mInfo.setTextColor(Color.WHITE);
        mInfo.setGravity(Gravity.CENTER);
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mInfo.setTextSize(1, 15);
        }else{
            mInfo.setTextSize(1, 16);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        	mInfo.setAlpha(255);
        }
        mInfo.setBackgroundColor(0x0);
        // These params, with a 15*sDensity left margin, apply to the inner row; mInfo itself is
        // added with default params.
        LinearLayout.LayoutParams p2  = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT,
                  LayoutParams.WRAP_CONTENT);
        p2.gravity = Gravity.CENTER;
        p2.leftMargin = (int) (sDensity*15);
        linearLayout.addView(mInfo);
        mInfoLayout.addView(linearLayout,p2);
    }
    /**
     * Runs for UPDATEUI and rebuilds every section so that orientation-dependent sizes, margins
     * and text sizes are recomputed.
     */
    final void updateUI(){
    	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
    		mTitleLayout.setVisibility(GONE);
        	mFillTitle.setVisibility(GONE);
        	
        }else{
        	mTitleLayout.setVisibility(VISIBLE);
            mBack.setVisibility(View.INVISIBLE);
        	mFillTitle.setVisibility(View.INVISIBLE);
        }
        // Each old layout is removed before its builder replaces the field; removing afterwards
        // would leave the old instance attached.
        if(UIconfig.mUseNewsRecommand){
	        removeView(mMainLayout);
	        createInfoUI();
	    	createViewUI_news();
        }else{
        	removeView(mFinishedShowLayout);
        	createViewUI();
        }
        // Replay and title are rebuilt after the content so they are added last and stay drawn on
        // top.
        removeView(mRePlayLayout);
        CreateRePlayUI();
        removeView(mTitleLayout);
        createTitleUI();
    }
    /**
     * Posts UPDATEUI instead of rebuilding here, so views are not torn down while the current
     * layout pass is still running.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (0 != mstate) {
            mHandler.sendEmptyMessage(UPDATEUI);
        } else {
            mstate = 1;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * Only the news layout has mInfo; the text changes only while the banner is visible, after the
     * state has been re-read from disk.
     */
    final void updateInfo(){
    	if(UIconfig.mUseNewsRecommand){
    		getBannarState();
	    	if(mInfo != null && mInfo.getVisibility() == VISIBLE){
		        if(mBannarState == BannarState.DOWNLOADED){
		        	mInfo.setText("安装腾讯视频客户端，看以下视频");
		        	
		        }else if(mBannarState == BannarState.INSTALLED){
		        	mInfo.setText("打开腾讯视频客户端，看以下视频");
		        }else if(mBannarState == BannarState.NODOWNLOAD){
		        	mInfo.setText("下载腾讯视频客户端，看以下视频");
		        }else{
		        	mInfo.setText("以下视频将跳转腾讯视频播放");
		        }
	    	}
    	}
    }
    @SuppressLint("DefaultLocale")
	final void updateBANNARDownload(int progress){
    	String pro = "";
    	if(progress == 100){
    		mBannarState = BannarState.DOWNLOADED;
    		mDownloadState = false;
    		dealDownload(null,null,false);
    		updateInfo();
    	}
    	else if(progress == -1){
    		File p = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    		if(p.exists()){
    			p.delete();
    		}
    		getBannarState();
    		mDownloadState = false;
    		updateInfo();
    		
    	}else{
    	    // Pads to two digits: 5 gives "05", 42 gives "42", and 0 or any other negative value
    	    // gives "00", before "%" is appended.
    	    if(progress < 10 && progress > 0){
    	    	pro = String.format("0%d", progress);
    	    }else if(progress >= 10){
    	    	pro = String.format("%d", progress);
    	    }else{
    	    	pro = "00";
    	    }
    	    // The bar and the text are updated only when both views exist.
    	    if(mProcessText != null && mProgressBar != null){
        	    mProgressBar.setProgress(progress);
        	    mProcessText.setText(pro+"%");
    	    }
    	}
    }
    /**
     * Title bar: back arrow, title (weight 0.5), a hidden bullet-comment toggle, a hidden more
     * button, and a battery-and-clock column, all at getCurrentHeigth height.
     */
    private void createTitleUI(){
        mTitleLayout = new LinearLayout(mContext);
        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

        mTitleLayout.setBackgroundDrawable(DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                DIRECTORY.COMMON, mContext, sDensity / 2));
        mBack = new ImageView(mContext);
		int pad = (int) (16 * Utils.sDensity);
		mBack.setPadding(pad, 0, 0, 0);
        mBack.setImageDrawable(DRAWABLEFROMASSETS("ic_back_bg_player.png", 
                DIRECTORY.COMMON, mContext, sDensity / 2));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.MATCH_PARENT);
        mBack.setScaleType(ScaleType.CENTER);
        mTitleLayout.addView(mBack, p);
        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(mBackListener);
        
        mTitle = new TextView(mContext);
        // The title comes from the listener's current video info and falls back to empty text when
        // no listener, info or title is available.
        String title = null;
        if (null != mLis) {
        	if(mLis.getVideoInfoUI() != null && mLis.getVideoInfoUI().getmTitle() != null){
        		title = mLis.getVideoInfoUI().getmTitle();
        	}
        }
        if (null != title) {
            mTitle.setText(title);
        } else {
            mTitle.setText("");
        }

        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mTitle.setTextSize(1, 14);
        }else{
            mTitle.setTextSize(1, 16);
        }
        mTitle.setOnClickListener(mLisTodo);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TruncateAt.END);
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        p = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.MATCH_PARENT, 
                  (float) 0.5);
        mTitleLayout.addView(mTitle, p);

        mDanmu = new TextView(mContext);
        p = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT);
        p.leftMargin = (int) (12*sDensity);
        p.rightMargin = (int) (12*sDensity);
        p.gravity = Gravity.CENTER;
        mDanmu.setGravity(Gravity.CENTER);
        // The leading spaces appear only in the "on" state; mDanmuListener switches between this
        // padded text and the unpadded "off" text along with the color and background.
        mDanmu.setText("     弹幕");
        // Without a unit argument, setTextSize uses sp, unlike the dp calls elsewhere in this file
        // that pass unit 1.
        mDanmu.setTextSize(14);
        mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x0));
        mDanmu.setBackgroundDrawable(DRAWABLEFROMASSETS("bullet_on.png", 
                DIRECTORY.COMMON, mContext, sDensity * 4 / 5));
        mTitleLayout.addView(mDanmu, p);
        mDanmu.setOnClickListener(mDanmuListener);
        mDanmu.setVisibility(View.INVISIBLE);
        mMore = new ImageView(mContext);
        mMore.setScaleType(ScaleType.CENTER);
        mMore.setImageDrawable(DRAWABLEFROMASSETS("player_morebt_normal.png", 
                DIRECTORY.COMMON, mContext, sDensity * 2 / 3));
        p = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        p.leftMargin = (int) (12*sDensity);
        p.rightMargin = (int) (12*sDensity);
        mTitleLayout.addView(mMore, p);
        mMore.setVisibility(View.INVISIBLE);
        mMore.setOnClickListener(mShowMoreListener);
        mPowerLayout = new LinearLayout(mContext);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.setOrientation(LinearLayout.VERTICAL);
        mPower = new BatteryView(mContext);
        mPower.setScaleType(ScaleType.CENTER);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, 
                                LayoutParams.WRAP_CONTENT,
                                (float) 0.5);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.addView(mPower, p2);
        p2 = new  LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.WRAP_CONTENT,
                  (float) 0.5);
        DigitalClock mClock = new DigitalClock(mContext);
        mClock.setGravity(Gravity.CENTER);
        mClock.setTextSize(1, 10);
        mClock.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
        mPowerLayout.addView(mClock, p2);
        mPowerLayout.setOnClickListener(mLisTodo);
        p2 = new  LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, 
                  LayoutParams.WRAP_CONTENT);
        p2.leftMargin = (int) (12*sDensity);
        p2.rightMargin = (int) (16*sDensity);
        p2.gravity = Gravity.CENTER;
        mTitleLayout.addView(mPowerLayout, p2);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, 
                getCurrentHeigth());
        params1.gravity = Gravity.TOP;
        addView(mTitleLayout, params1);
        // Hidden in portrait, which matches the portrait spacer being GONE in both content
        // layouts.
        if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
        	mTitleLayout.setVisibility(GONE);
        	
        }
    }
    /**
     * Portrait gives 40, landscape news gives 42 and classic landscape gives 52, all times
     * sDensity; for example, sDensity 3 gives 120, 126 or 156 px.
     */
    private int getCurrentHeigth(){
    	if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
    		return (int)(40 * sDensity);
    	}else{
    		if (UIconfig.mUseNewsRecommand) {
				return (int)(42 * sDensity);
			}
    		return (int)(52 * sDensity);
    	}
    }
    /**
     * Back only leaves fullscreen when the screen is not in portrait; in portrait a tap does
     * nothing.
     */
    OnClickListener mBackListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT) {
                if (mLis != null) {
                    mLis.exitFullScreen();
                }
            }
        }
    };
    
    /**
     * Starts true to match the orange "on" look set in createTitleUI; each tap flips it together
     * with the text, color and drawable.
     */
    boolean mIsBullet = true;
    OnClickListener mDanmuListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != mDanmu) {
                if (mIsBullet) {
                    mDanmu.setText("弹幕");
                    mDanmu.setTextColor(Color.WHITE);
                    mDanmu.setBackgroundDrawable(DRAWABLEFROMASSETS("bullet_off.png", 
                            DIRECTORY.COMMON, mContext, sDensity * 4 / 5));
                    mIsBullet = false;
                } else {
                    mDanmu.setText("     弹幕");
                    mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x0));
                    mDanmu.setBackgroundDrawable(DRAWABLEFROMASSETS("bullet_on.png", 
                            DIRECTORY.COMMON, mContext, sDensity * 4 / 5));
                    mIsBullet = true;
                }
            }
        }
    };
    @Override 
    protected void detachViewFromParent(int index) {

        super.detachViewFromParent(index);
    }   
    /**
     * True while a download is in flight; set in the NODOWNLOAD branch of dealDownload and cleared
     * by progress 100 or -1, and while true dealDownload only shows a toast.
     */
    private boolean mDownloadState = false;
    /**
     * Passes no vid or cid, so in the INSTALLED state dealDownload falls back to the vid of the
     * video currently playing.
     */
    OnClickListener mDownloadOrLauch = new OnClickListener() {

        @Override
        public void onClick(View v) {
        	if(mRecommendInfo != null){
            	UserEventReport.reportUserEvent("finish_recommend_banner_click",
            			"vid", mRecommendInfo.getRequestVid());
            }
            dealDownload(null,null,false);
        }
    };
    private void dealStartApp(){
    	
    }
    private boolean mIsNeedDelete = false;
    /**
     * Dispatches on state: INSTALLED opens the app, NODOWNLOAD starts a download, and DOWNLOADED
     * launches the installer; DOWNLOADING has no branch, so the call does nothing in that state
     * unless the in-flight flag already caught it.
     */
    final void dealDownload(String vid, String cid, boolean isVip){
    	if(mDownloadState){
    		Toast.makeText(mContext.getApplicationContext(),"正在下载腾讯视频",Toast.LENGTH_LONG).show();
    	}else if(mBannarState == BannarState.INSTALLED){
			String id = vid;
			// The playing video's vid is used only when both vid and cid are empty, as with banner
			// clicks and the call made when a download completes.
			if ((mLis != null) && (mLis.getVideoInfoUI() != null)
					&& TextUtils.isEmpty(vid) && TextUtils.isEmpty(cid)) {
				id = mLis.getVideoInfoUI().getmVid();
			} 
			Utils.openApp("", "com.tencent.qqlive", mContext, id, cid, isVip);
    	}
        else if(mBannarState == BannarState.NODOWNLOAD){
        	mDownloadState = true;
            // The config id is added to the base URL as a query parameter; the same URL is built
            // again in mDownloadThread.
            HashMap<String, String> Request = new HashMap<String, String>();
            Request.put("confid", AppKeyManager.getConfigId());
            Uri.Builder builder = Uri.parse("https://api.video.example/commdatav2?cmd=4&platform=aphone").buildUpon();
            // 遍历Request参数，逐个加入到 url 中
            Set<String> set = Request.keySet();
            for (String key : set) {
                String value = Request.get(key);
                builder.appendQueryParameter(key, value);
            }

            String urlStr = builder.toString();
            // The default of 2 equals COMPONENT_ENABLED_STATE_DISABLED, so if the lookup throws,
            // the check below treats the system download manager as disabled and uses the HTTP
            // thread.
            int downloadmanager_state = 2;
            try {
                downloadmanager_state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            }
            catch (Exception ex) {
            	
                ex.printStackTrace();
                
            	/* 获取Android系统下载管理器状态失败 */
            }
            // The system download manager is used only when it is not disabled in any of the three
            // ways and the API level is at least Gingerbread.
            if(downloadmanager_state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && 
            		downloadmanager_state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
            		downloadmanager_state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED 
            		&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                Download mdownload;
                try {
                	// If Download cannot be constructed, the fallback thread takes over; in that
                	// case the state is not set here, because the thread sets DOWNLOADING itself.
                	mdownload = new Download(mContext, urlStr,mHandler);
                }
                catch (Exception ex) {
                	/*连接下载管理器失败， 则用httpurl*/
                	 ex.printStackTrace();
                	 mDownloadThread.start();
                 	 Toast.makeText(mContext.getApplicationContext(),"开始下载腾讯视频",Toast.LENGTH_LONG).show();
                	 return;
                }
                mdownload.startQuery();
             	Toast.makeText(mContext.getApplicationContext(),"开始下载腾讯视频",Toast.LENGTH_LONG).show();
                mBannarState = BannarState.DOWNLOADING;
                mHandler.sendEmptyMessage(UPDATEMORE);
                // The observer receives mHandler and the download id, and it is registered on the
                // downloads provider URI with notifyForDescendants set to true, so changes to
                // individual download rows also notify it.
                DownloadObserver obs = new DownloadObserver(mHandler,mContext,mdownload.getmDownloadId());
                mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, obs);
            }else{
        		 try {
	            	 mDownloadThread.start();
	            	 Toast.makeText(mContext.getApplicationContext(),"开始下载腾讯视频",Toast.LENGTH_LONG).show();
        		 }
        		 catch (Exception ex) {
        			 ex.printStackTrace();
        			 Toast.makeText(mContext.getApplicationContext(),"跳转失败",Toast.LENGTH_LONG).show();
        		 }
            }
        }else if(mBannarState == BannarState.DOWNLOADED){
        	// Looks for the apk in FileSystem's download directory, then the public Download
        	// folder, then the app's external files dir under the apk's name.
        	String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
        	File file = null;
        	try{
	            file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
	    		if(!file.exists()){
	    			file = new File(path);
	        		if(!file.exists()){
	        			file = mContext.getExternalFilesDir("TencentVideo.apk");
	        		}
	    		}
        	}
        	catch(Exception ep){
				if(!file.exists()){
					file = new File(path);
	        		if(!file.exists()){
	        			file = mContext.getExternalFilesDir("TencentVideo.apk");
	        		}
				}
        	}
    		// FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
    		// starting an activity from a non-Activity context requires it.
    		Intent intent = new Intent("android.intent.action.VIEW");  
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setDataAndType(Uri.fromFile(file),
    		    "application/vnd.android.package-archive");
        	try{
        		mContext.startActivity(intent);
        	}
        	catch (Exception ex) {
        		Toast.makeText(mContext.getApplicationContext(),"跳转失败",
		                    Toast.LENGTH_LONG).show();
        		return;
        	}
            // Set only after the installer was started; a failed start shows a toast and returns
            // first.
            mIsNeedDelete = true;
        }
    }
    
    /**
     * Fallback download path that runs HttpDownload synchronously on this thread and passes
     * mHandler so progress can reach updateBANNARDownload.
     */
    private Thread mDownloadThread = new Thread(new Runnable(){

        @Override
        public void run() {
        	HashMap<String, String> Request = new HashMap<String, String>();
            Request.put("confid", AppKeyManager.getConfigId());
            Uri.Builder builder = Uri.parse("https://api.video.example/commdatav2?cmd=4&platform=aphone").buildUpon();
            // 遍历Request参数，逐个加入到 url 中
            Set<String> set = Request.keySet();
            for (String key : set) {
                String value = Request.get(key);
                builder.appendQueryParameter(key, value);
            }

            String url = builder.toString();  
        	HttpDownload download = new HttpDownload();
        	mBannarState = BannarState.DOWNLOADING;
            mHandler.sendEmptyMessage(UPDATEMORE);
            int result = download.download(mContext,url,mHandler);
            // A nonzero result is treated as failure: the partial apk is deleted and the state is
            // re-derived from disk.
            if(result != 0){
        		File p = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
        		if(p.exists()){
        			p.delete();
        		}
        		getBannarState();
            }
        }
    	
    });
    
    /**
     * Set by GETRECOMMANDVID and read by RECOMMAND_CLICK.
     */
    RecommendInfo.CoverItem mCurrentClickVid = null;
    OnClickListener mShowMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    OnClickListener mLisTodo = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

	@Override
	public void addViewTo(ViewGroup parentview) {
	    parentview.addView(this);
	}
    
	/**
	 * In the news layout, the answer is the flag that dispatchTouchEvent sets on a horizontal
	 * drag; returning true makes the children receive a cancel so the gallery owns the gesture.
	 */
	@Override 
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if (UIconfig.mUseNewsRecommand) {
			return mIntercept;
		}
		return super.onInterceptTouchEvent(ev);
		
	}
	private Point mTouchStart = new Point();
	private Point mTouchCurrent = new Point();
	private boolean mChangeView = false;
	private boolean mIntercept = false;
	/**
	 * DOWNs, MOVEs and UPs go to the gallery first. DOWN resets the intercept flag, records the
	 * start point and returns true so the gesture keeps coming here.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e){
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			mIntercept = false;
			mTouchStart.x = (int) e.getX();
			mTouchStart.y = (int) e.getY();
			mGallery.onGalleryTouchEvent(e);
			super.dispatchTouchEvent(e);
			return true;
		}else if(e.getAction() == MotionEvent.ACTION_MOVE ){
			mTouchCurrent.x = (int) e.getX();
			mTouchCurrent.y = (int) e.getY();
			
			if((Math.abs(mTouchStart.y-mTouchCurrent.y)>=Math.abs(mTouchStart.x-mTouchCurrent.x) && !mChangeView)){
				mTouchStart.x = mTouchCurrent.x;
				mTouchStart.y = mTouchCurrent.y;
				mGallery.onGalleryTouchEvent(e);
				super.dispatchTouchEvent(e);
				return false;
			}else{
				mGallery.onGalleryTouchEvent(e);
				mTouchStart.x = mTouchCurrent.x;
				mTouchStart.y = mTouchCurrent.y;
				mChangeView = true;
				if (UIconfig.mUseNewsRecommand){
					mIntercept = true;
					super.dispatchTouchEvent(e);
				}
				return true;
			}
		}else if(e.getAction() == MotionEvent.ACTION_UP){
			mGallery.onGalleryTouchEvent(e);
			super.dispatchTouchEvent(e);
			mChangeView = false;
			return false;
		}
		return false;
	}

	@Override
	public boolean dealTouch(MotionEvent ev) {
		return false;
	}
	
	/**
	 * Loads one bitmap for an ImageButton off the main thread; with the no-argument constructor
	 * the button is null, so addImage does nothing.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		private String mImageUrl;
		private ImageButton mImageButton;
	
		public LoadImageTask(){
			super();
		}

		public LoadImageTask(ImageButton imagebt){
			super();
			mImageButton = imagebt;
		}

		// 在后台线程执行
		@Override
		protected Bitmap doInBackground(String... params) {
			// The URL doubles as the memory-cache key; only a cache miss goes to disk or the
			// network.
			mImageUrl = (String) params[0];
			Bitmap bitmap = ImageLoader.getInstance()
					.getBitmapFromMemoryCache(mImageUrl);
			if (bitmap == null) {
				bitmap = loadImage(mImageUrl);
			}
			return bitmap;
		}
	
		// 在主线程执行
		@Override
		protected void onPostExecute(Bitmap result) {
			// onPostExecute runs on the main thread, so the button can be updated here; a null
			// result leaves the button unchanged.
			if (result != null)
				addImage(result);
		}
	
		// 把Bitmap设置到按钮上显示
		private void addImage(Bitmap bitmap) {
			if(mImageButton != null){
				mImageButton.setImageBitmap(bitmap);
			}
			
		}
	
		/*
		 * 获取接口返回的数据，调用图片下载，把返回的数据保存到缓存 返回缓存的Bitmap
		 */
		private Bitmap loadImage(String mImageUrl) {
			Bitmap bitmap = null;
			File sdcardDir = FileSystem.getProperFile(mContext,"recommend",
					com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(mImageUrl));
	
			/*
			 * 本地没有该图片，先进行下载
			 */
			if (!sdcardDir.exists())
				downloadImage(mImageUrl);
	
			if (mImageUrl != null) {
				// 从SD卡获取手机里Bitmap
	
				bitmap = BitmapFactory.decodeFile(sdcardDir.getAbsolutePath());
	
				if (null != bitmap) {
					// 将Bitmap 加入到内存缓存
					ImageLoader.getInstance().addBitmapToMemoryCache(mImageUrl, bitmap);
					return bitmap;
				} else {
					return null;
				}
			}
	
			return null;
		}
	
		/*
		 * 从网络下载图片并保存到本地文件
		 */
		private void downloadImage(String mImageUrl) {
			HttpURLConnection conn = null;
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			File sdcardDir = null;
			try {
				sdcardDir = FileSystem.getProperFile(mContext,"recommend",
						com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(mImageUrl));
				// 创建本地文件
				if (true == IOUtil.createFile(sdcardDir)) {
					final URL url = new URL(mImageUrl);
					// 下载图片
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(15000);
					in = new BufferedInputStream(conn.getInputStream());
					out = new BufferedOutputStream(new FileOutputStream(sdcardDir));
	
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Deleting the partial file on any error stops loadImage's exists check from
				// treating a truncated download as cached.
				if (sdcardDir != null) {
					sdcardDir.delete();
				}
			} finally {
				// The input, the output and the connection are closed whether or not the copy
				// succeeded; an IOException from closing is only printed.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
