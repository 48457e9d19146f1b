/*
 * Builds a grid of recommended items, each a cell with a cover image and a title, and turns
 * touches on a cell into messages posted to the handler the caller passes in. The constructor
 * picks one of two layout builders by UIconfig.mUseNewsRecommand. Both builders compute each
 * cell's list index as offset*listCount + row*2 + column, use it as the cell's view id, and read
 * the cover item at that index. The touch listener later maps the view id back to the same cover
 * item, so ids and list indices must stay in step. Cover images start as a bundled default and are
 * replaced by LoadImageTask, which tries a memory cache, then a file cache named by the URL's MD5,
 * then a download.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo.CoverItem;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowView extends FrameLayout {

	/**
	 * Message.what codes sent to mHandler. GETRECOMMANDVID carries the touched cell id in arg1 and
	 * its cover item in obj. RECOMMAND_CLICK is sent without an item on touch release in news
	 * mode, and with the item by recommandClickListener.
	 */
	private static final int RECOMMAND_CLICK = 10;
	private static final int GETRECOMMANDVID = 11;
	Context mContext;

	/**
	 * Receives every touch message; when it is null, the touch listener sends nothing.
	 */
	Handler mHandler;
	/**
	 * Set by either layout builder; the touch and click listeners index its cover list by view id.
	 */
	RecommendInfo mRecommendInfo;
	/**
	 * When true, each page holds six items instead of four, which gives three rows instead of two.
	 */
	private boolean mIsnew = false;
	
	

	/**
	 * offset selects the page of cover items to show: with four items per page, offset 2 starts at
	 * index 8.
	 */
	public ShowView(Context context, RecommendInfo recommendinfo,
			int offset, UIControllerListener controllerListener,
			Handler handler, boolean isnew) {
		super(context);

		mContext = context;
		mHandler = handler;
		mIsnew = isnew;
		
		if (UIconfig.mUseNewsRecommand) {
			initView_news(recommendinfo, offset);
		} else {
			initView(recommendinfo, offset);
		}
	}
	
	/**
	 * Lays out the news-style grid, where each cell has the title and an optional VIP label on the
	 * left and the cover image on the right.
	 */
	private void initView_news(RecommendInfo recommendinfo, int offset){
		mRecommendInfo = recommendinfo;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		

		// fix grid
		int listCount = 4;
		// Landscape shows two columns and portrait drops to one. The row count stays listCount/2,
		// so in portrait only even indices are read: with offset 0 and four items per page, the
		// cells use indices 0 and 2.
		int columnCount = 2;
		if(mIsnew){
			listCount = 6;
		}
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			columnCount = 1;
		}
		
		
		for (int row = 0; row < listCount/2; row++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setGravity(Gravity.TOP);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int column = 0; column < columnCount; column++) {
				LinearLayout child = new LinearLayout(mContext);
				child.setGravity(Gravity.CENTER);
				child.setOrientation(LinearLayout.HORIZONTAL);
				// Example: offset 1, listCount 6, row 2, column 1 gives id 6+4+1 = 11, which is
				// also the index read below for the image, title and VIP flag.
				child.setId(offset * listCount + row *2 +  column);
				child.setOnTouchListener(recommendTouchLis);

				// icon
				ImageView playRecommand = new ImageView(mContext);
				playRecommand.setAdjustViewBounds(true);
				playRecommand.setMaxHeight(100);
				playRecommand.setMaxWidth(100);
				playRecommand.setScaleType(ScaleType.FIT_CENTER);
				// The task's result is applied on the UI thread, and only when it is non-null, so
				// the placeholder set just below stays until a loaded bitmap replaces it.
				LoadImageTask loadImageTask = new LoadImageTask(playRecommand);
				// An index past the end of the list throws here; the exception is only printed and
				// the cell keeps the default image.
				try {
					loadImageTask.execute(recommendinfo.getCoverItemsList()
							.get(offset * listCount + row *2+  column)
							.getpic2url());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					playRecommand.setImageBitmap(decodeDefaultImage());
				} catch (IOException e) {
					e.printStackTrace();
				}

			

				// Title
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextColor(Color.rgb(255, 255, 255));
				// Single-column cells get two title lines and two-column cells get three, with
				// longer titles cut off by an ellipsis at the end.
				if(columnCount == 1){
					textView.setLines(2);
				}else{
					textView.setLines(3);
				}
				
				textView.setEllipsize(TruncateAt.END);

				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				}

				// Uses the same index as the image, so a failed lookup leaves the title empty.
				try {
					textView.setText(recommendinfo.getCoverItemsList()
							.get(offset * listCount + row *2+  column).getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				LinearLayout titleLayout = new LinearLayout(mContext);
				titleLayout.setGravity(Gravity.CENTER);
				titleLayout.setOrientation(LinearLayout.VERTICAL);
				titleLayout.addView(textView,
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				
				//VIP
				TextView vip = new TextView(mContext);
				vip.setGravity(Gravity.TOP);
				vip.setTextColor(Color.rgb(225, 198, 103));
				vip.setEllipsize(TruncateAt.END);

				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					vip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				} else {
					vip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}

				// The VIP label gets text only for items flagged VIP; other items get empty text.
				try {
					boolean isvip = recommendinfo.getCoverItemsList().get(offset * listCount + row *2+  column).isVip();
					if(isvip){
						vip.setText("腾讯视频VIP专享");
					}else{
						vip.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				titleLayout.addView(vip,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

				LinearLayout.LayoutParams layoutItemParams;
				// The title block weighs 0.35 against 0.65 for the image in portrait, and 0.4
				// against 0.6 in landscape. Margins are fixed values multiplied by Utils.sDensity
				// and truncated to int.
				if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.35f);
					layoutItemParams.leftMargin = (int) (15*Utils.sDensity);
					layoutItemParams.rightMargin = (int) (10*Utils.sDensity);
					// With mHaveRDBack the 5-unit gap goes below the cell; otherwise it goes
					// above.
					if(UIconfig.mCurrentConfig. mHaveRDBack ){
						 
						layoutItemParams.bottomMargin = (int) (5*Utils.sDensity);
					}else{
						 
						layoutItemParams.topMargin = (int) (5*Utils.sDensity);
					}
				}else{
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.4f);
					// In landscape the outer edges of the two-column grid get wider margins. The
					// left column's title gets 20 on its left and the right column's image gets 20
					// on its right, while the inner edges get 10.
					if(column%2 == 1){
						layoutItemParams.leftMargin =  (int)(10*Utils.sDensity);
					}else{
						layoutItemParams.leftMargin =  (int)(20*Utils.sDensity);
					}
					layoutItemParams.rightMargin = (int) (10*Utils.sDensity);
					layoutItemParams.topMargin =   (int)(8*Utils.sDensity);
					
				} 
				
				child.addView(titleLayout, layoutItemParams);
				
				if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.65f);
					layoutItemParams.rightMargin = (int) (15*Utils.sDensity);
					if(UIconfig.mCurrentConfig. mHaveRDBack ){
						 
						layoutItemParams.bottomMargin = (int) (5*Utils.sDensity);
					}else{
						 
						layoutItemParams.topMargin = (int) (5*Utils.sDensity);
					}
				}else{
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.6f);
					if(column%2 == 1){
						layoutItemParams.rightMargin =  (int)(20*Utils.sDensity);
					}else{
						layoutItemParams.rightMargin =  (int)(10*Utils.sDensity);
					} 
					layoutItemParams.topMargin =   (int)(8*Utils.sDensity);
				}
				
				child.addView(playRecommand, layoutItemParams);

				linearLayout.addView(child, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1.0f));

			}
			// Each row gets weight 0.5 in the vertical container, so two or three rows share the
			// height equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
			params.gravity = Gravity.CENTER;
			layout.addView(linearLayout, params);
		}

		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam.gravity = Gravity.TOP;
		addView(layout, layoutParam);
	}

	/**
	 * Lays out the standard grid, with the cover image on the left and the title on the right and
	 * no VIP label; the index, id and grid rules match initView_news.
	 */
	private void initView(RecommendInfo recommendinfo, int offset) {
		mRecommendInfo = recommendinfo;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		

		// fix grid
		int listCount = 4;
		int columnCount = 2;
		if(mIsnew){
			listCount = 6;
		}
		
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
			columnCount = 1;
		}
		
		
		for (int row = 0; row < listCount/2; row++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setGravity(Gravity.TOP);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int column = 0; column < columnCount; column++) {
				LinearLayout child = new LinearLayout(mContext);
				child.setGravity(Gravity.CENTER);
				child.setOrientation(LinearLayout.HORIZONTAL);
				child.setId(offset * listCount + row *2 +  column);
				child.setOnTouchListener(recommendTouchLis);

				// icon
				ImageView playRecommand = new ImageView(mContext);
				playRecommand.setAdjustViewBounds(true);
				playRecommand.setMaxHeight(100);
				playRecommand.setMaxWidth(100);
				playRecommand.setScaleType(ScaleType.FIT_CENTER);
				LoadImageTask loadImageTask = new LoadImageTask(playRecommand);
				try {
					loadImageTask.execute(recommendinfo.getCoverItemsList()
							.get(offset * listCount + row *2+  column)
							.getpic2url());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					playRecommand.setImageBitmap(decodeDefaultImage());
				} catch (IOException e) {
					e.printStackTrace();
				}

			

				// Title
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextColor(Color.rgb(255, 255, 255));
				if(columnCount == 1){
					textView.setLines(2);
				}else{
					textView.setLines(3);
				}
				
				textView.setEllipsize(TruncateAt.END);

				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				} else {
					// Landscape titles here are 16dp, one smaller than in the news layout.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				}

				try {
					textView.setText(recommendinfo.getCoverItemsList()
							.get(offset * listCount + row *2+  column).getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}

				LinearLayout.LayoutParams layoutItemParams;
				// In portrait the image weighs 0.65 against 0.35 for the title; in landscape both
				// halves weigh 0.5.
				if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.65f);
					layoutItemParams.leftMargin = (int) (15*Utils.sDensity);
					if(UIconfig.mCurrentConfig. mHaveRDBack ){
						 
						layoutItemParams.bottomMargin = (int) (5*Utils.sDensity);
					}else{
						 
						layoutItemParams.topMargin = (int) (5*Utils.sDensity);
					}
				}else{
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
					// Images in the left column get a left margin of 20, those in the right column
					// get 5.
					if(column%2 == 1){
						layoutItemParams.leftMargin =  (int)(5*Utils.sDensity);
					}else{
						layoutItemParams.leftMargin =  (int)(20*Utils.sDensity);
					} 
					layoutItemParams.topMargin =   (int)(8*Utils.sDensity);
				}
				
				child.addView(playRecommand, layoutItemParams);

				if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.35f);
					layoutItemParams.leftMargin = (int) (10*Utils.sDensity);
					layoutItemParams.rightMargin = (int) (15*Utils.sDensity);
					if(UIconfig.mCurrentConfig. mHaveRDBack ){
						 
						layoutItemParams.bottomMargin = (int) (5*Utils.sDensity);
					}else{
						 
						layoutItemParams.topMargin = (int) (5*Utils.sDensity);
					}
				}else{
					layoutItemParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
					layoutItemParams.leftMargin = (int) (20*Utils.sDensity);
					layoutItemParams.rightMargin = (int) (20*Utils.sDensity);
					layoutItemParams.topMargin =   (int)(8*Utils.sDensity);
				}
				
				child.addView(textView, layoutItemParams);

				linearLayout.addView(child, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						1.0f));

			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
			params.gravity = Gravity.CENTER;
			layout.addView(linearLayout, params);
		}

		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam.gravity = Gravity.TOP;
		addView(layout, layoutParam);
	}

	/**
	 * Decodes the bundled placeholder from assets and closes the stream even if decoding throws.
	 * An IOException from opening the asset reaches the caller, and BitmapFactory returns null for
	 * data it cannot decode.
	 */
	private Bitmap decodeDefaultImage() throws IOException {
		InputStream is = mContext.getAssets().open("tvk_recommend/default.png");
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
	}

	View.OnTouchListener recommendTouchLis = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Ids above 24 are ignored. With six items per page, offset 4 starts at 24, so only
			// its first cell still reacts.
			int id = v.getId();
			if (id <= 24 && mHandler != null) {

				// In news mode, DOWN sends the touched item, CANCEL sends the same code with a
				// null item, and UP sends RECOMMAND_CLICK with no item. Returning true keeps the
				// rest of the gesture coming to this listener. Other actions, such as MOVE, fall
				// through to the generic message below.
				if (UIconfig.mUseNewsRecommand) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Message msg_new = new Message();
						msg_new.what = GETRECOMMANDVID;
						msg_new.arg1 = v.getId();
						
						try {
							// A failed lookup still sends the message, with obj null.
							msg_new.obj = mRecommendInfo.getCoverItemsList().get(v.getId());

						} catch (Exception e) {
							msg_new.obj = null;
						}
						   
						mHandler.sendMessage(msg_new);
						return true;

					case MotionEvent.ACTION_CANCEL:

						Message cmsg = new Message();
						cmsg.what = GETRECOMMANDVID;
						cmsg.arg1 = v.getId();
						
						cmsg.obj = null;
						
						mHandler.sendMessage(cmsg);
						return true;

					case MotionEvent.ACTION_UP:

						Message msg_e = new Message();
						msg_e.what = RECOMMAND_CLICK;
						mHandler.sendMessage(msg_e);
						return true;
					}
				}
				// Reached for every action in standard mode, and in news mode for actions not
				// handled above. It sends the item for the touched id and returns false, so the
				// view's own touch handling also runs.
				if (mHandler != null) {
					Message msg = new Message();
					msg.what = GETRECOMMANDVID;
					msg.arg1 = v.getId();
					try {
						msg.obj = mRecommendInfo.getCoverItemsList().get(
								v.getId());
						
					} catch (Exception e) {
						msg.obj = null;
					}
					 
					mHandler.sendMessage(msg);
				}
				return false;
			}

			return false;
		}

	};

	/**
	 * Sends RECOMMAND_CLICK with the cover item for the clicked view's id, then reports the click
	 * with the requested vid, the item's alginfo and the rtype. If the lookup or the send throws,
	 * the exception is printed and the report is skipped.
	 */
	View.OnClickListener recommandClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				CoverItem item = mRecommendInfo.getCoverItemsList().get(
						v.getId());
				Message msg = new Message();
				msg.what = RECOMMAND_CLICK;
				msg.obj = item;
				mHandler.sendMessage(msg);
				
				//数据上报
				UserEventReport.reportUserEvent("finish_recommend_click","vid",mRecommendInfo.getRequestVid(),
						"rlist",mRecommendInfo.getCoverItemsList().get(v.getId()).getAlginfo(),
						"rtype",mRecommendInfo.getRtype()); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	// 预加载图片
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Set in doInBackground and used as the memory cache key when a decoded file is stored.
		 */
		private String mImageUrl;
		/**
		 * The view that receives the result; the no-argument constructor leaves it null, and
		 * results are then dropped.
		 */
		private ImageView mImageButton;

		public LoadImageTask() {
			super();
		}

		public LoadImageTask(ImageView button) {
			super();
			mImageButton = button;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Only the first URL is used; any further params are ignored.
			mImageUrl = params[0];

			// A cache hit skips the disk and the network entirely.
			Bitmap bmp = ImageLoader.getInstance().getBitmapFromMemoryCache(
					mImageUrl);

			if (bmp == null) {
				bmp = loadImage(mImageUrl);
			}

			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// A null result leaves the placeholder in place.
			if (result != null) {
				addImage(result);
			}
		}

		/**
		 * The cache file is named by the MD5 of the URL under the recommend folder, so the same
		 * URL maps to the same file across tasks. A missing file is downloaded first, and if
		 * decoding then fails the default image is returned instead.
		 */
		private Bitmap loadImage(String url) {

			String fileName = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(url);

			File file = FileSystem.getProperFile(mContext,
					"recommend", fileName);
			if (!file.exists()) {
				downloadImage(url);
			}

			Bitmap bitmap = null;
			if (null != url) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					// Only bitmaps decoded from the file are cached; the fallback default image is
					// not.
					ImageLoader.getInstance().addBitmapToMemoryCache(mImageUrl, bitmap);
					return bitmap;
				}
			}
			try {
				bitmap = decodeDefaultImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		private void addImage(Bitmap bitmap) {

			if (mImageButton != null) {
				mImageButton.setImageBitmap(bitmap);
			}
		}

		/**
		 * Writes the response body from the URL straight into the cache file that loadImage reads.
		 */
		private void downloadImage(String url) {

			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			HttpURLConnection conn = null;
			File partFile = null;
			boolean done = false;
			try {
				String fileName = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(url);
				
				File file = FileSystem.getProperFile(mContext,
						"recommend", fileName);

				// Stops without downloading when the cache file cannot be created.
				if (IOUtil.createFile(file) != true) {
					return;
				}
				// Remembered so the finally block can remove the file if the copy does not finish.
				partFile = file;

				URL mURL = new URL(url);
				conn = (HttpURLConnection) mURL.openConnection();
				// The connect gives up after 5 seconds and each read after 15. A timeout lands in
				// the catch, and the partial file is then deleted.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(15000);
				bis = new BufferedInputStream(conn.getInputStream());

				bos = new BufferedOutputStream(new FileOutputStream(file));
				byte[] buffer = new byte[1024];

				// Copies 1024 bytes at a time until read returns -1 at the end of the stream.
				while (true) {
					int len = bis.read(buffer);
					if (len == -1) {
						break;
					}
					bos.write(buffer, 0, len);
					bos.flush();
				}
				// Set only after the whole body is written.
				done = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				try {
					if (bis != null) {
						bis.close();
					}
					if (bos != null) {
						bos.close();
					}
					if (conn != null) {
						conn.disconnect();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				// Deleting an incomplete file matters because loadImage only checks that the file
				// exists. A truncated file left behind would be decoded on every later load
				// instead of being downloaded again.
				if (!done && partFile != null) {
					partFile.delete();
				}
			}

		}

	}
}
