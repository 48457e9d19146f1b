/*
 * Flattens the given VideoImage list into imageUrls and lets an inner adapter draw one
 * SinglePictureView per URL in a Gallery. currentIndex drives the selected item and the "n/total"
 * page text. initView inflates the layout first, because initViews looks up children in it; the
 * adapter is attached before the listeners. Click, select and long-click handlers live in separate
 * classes that receive this view, and the fields they can reach are package-private.
 */
package com.tencent.synopsis.business.detail.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.model.VideoImage;
import android.widget.Gallery;
import com.tencent.synopsis.util.ImageSaver;
import com.tencent.synopsis.view.FadeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of the non-empty VideoImage.imageUrl URLs. The context must be an Activity, because initView
 * casts it.
 */
public class PhotoPreviewGalleryView extends RelativeLayout{
	/**
	 * 默认底部切页数字
	 */
	FadeTextView pageNumView;
	
	/**
	 * 图片保存帮助类
	 */
	ImageSaver helper;
	
	/**
	 * 显示图片的容器
	 */
	private Gallery gallery;
	
	/**
	 * gallery的图片适配器
	 */
	private GalleryImageAdapter adapter;
	
	/**
	 * 大图url列表
	 */
	private List<String> imageUrls;
	
	/**
	 * 小图url列表
	 */
	private List<String> smallImageUrls;
	
	/**
	 * 外部传入的图片
	 */
	private ArrayList<VideoImage> images;
	
	/**
	 * 当前显示图片所在图片列表中的下标 
	 */
	int currentIndex;
	
	/**
	 * 回调接口
	 */
	OnImageActionListener listener;
	
	/**
	 * When positive, the page text shows this total instead of the number of URLs.
	 */
	private int totalCount;
	
	Activity activity;
	
	public PhotoPreviewGalleryView(Context context) {
		super(context);
		initView(context,null);
	}

	public PhotoPreviewGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}
	
	private void initView(Context context,AttributeSet attrs) {
		LayoutInflater.from(context)
				.inflate(R.layout.layout_photo_preview_gallery, this);
		activity = (Activity) context;
		// This is the only assignment of imageUrls, so the list is non-null from here on and later
		// calls clear and refill the same list.
		imageUrls = new ArrayList<String>();
		initViews();
		initAdapter();
		bindListeners();
	}
	
	public void setListener(OnImageActionListener listener) {
	    this.listener = listener;
	}
	
	public void setTotalCount(int totalCount) {
	    this.totalCount = totalCount;
	}
	
	/**
	 * A null or empty list keeps the previous URLs but still notifies the adapter. Selection falls
	 * back to 0 when currentIndex is out of range; for example, index 3 with 2 URLs selects 0.
	 */
	public void setImages(ArrayList<VideoImage> images) {
	    this.images = images;
	    this.images = images;
	    if((images!=null && !images.isEmpty())){
            imageUrls.clear();
            for(VideoImage image:images) {
                if(!TextUtils.isEmpty(image.imageUrl)) {
                    imageUrls.add(image.imageUrl);
                }
            }
            if(imageUrls!=null&&currentIndex<imageUrls.size()&&currentIndex>=0) {
                gallery.setSelection(currentIndex);
            } else {
                gallery.setSelection(0);
            }
        }
	    adapter.notifyDataSetChanged();
	}
	
	/**
	 * Stores the index even when it is out of range; selection then falls back to 0 but
	 * getPageText still uses the stored index.
	 */
	public void setCurrentIndex(int index) {
	    currentIndex = index;
	    if(imageUrls!=null&&currentIndex<imageUrls.size()&&currentIndex>=0) {
        	gallery.setSelection(currentIndex);
        } else {
        	gallery.setSelection(0);
        }
        pageNumView.setLocked(true);
        adapter.notifyDataSetChanged();
	}
	
	/**
	 * The index is stored before the URLs are rebuilt, so the range check below sees the new list.
	 * The page number is locked only when there is more than one URL.
	 */
	public void setImagesAndIndex(int currentIndex, ArrayList<VideoImage> images) {
		this.currentIndex = currentIndex;
		this.images = images;
		if((images!=null && !images.isEmpty())) {
            imageUrls.clear();
            for(VideoImage image:images) {
                if(!TextUtils.isEmpty(image.imageUrl)) {
                    imageUrls.add(image.imageUrl);
                }
            }
        }
        if(imageUrls!=null&&currentIndex<imageUrls.size()&&currentIndex>=0) {
            gallery.setSelection(currentIndex);
        } else {
            gallery.setSelection(0);
        }
		if(imageUrls!=null && imageUrls.size() >1) {
			pageNumView.setLocked(true);
		}
	    adapter.notifyDataSetChanged();
	}
	
	private void initViews() {
		pageNumView = (FadeTextView) findViewById(R.id.tv_photo_num);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new PhotoPreviewItemClickListener(this));
	}
	
	private void initAdapter() {
		adapter = new GalleryImageAdapter();
		gallery.setAdapter(adapter);
	}
	
	private void bindListeners() {
		gallery.setOnItemSelectedListener(new PhotoPreviewItemSelectedListener(this));
		gallery.setOnItemLongClickListener(new PhotoPreviewItemLongClickListener(this));
	}
	
	/**
	 * Example: currentIndex 0 with 5 URLs and totalCount 0 gives "1/5"; the same with totalCount
	 * 12 gives "1/12".
	 */
	final String getPageText() {
		if(imageUrls!=null) {
			return (currentIndex+1) + "/" + (totalCount > 0 ? totalCount : imageUrls.size());
		} else if(images!=null) {
		    return (currentIndex+1) + "/" + (totalCount > 0 ? totalCount : images.size());
		}
		return "";
	}
	
	/**
	 * 拼接后的大图
	 * @param index
	 * @return
	 */
	final String getImageUrl(int index) {
		// Returns null for an empty list, an index out of range or a null entry.
		if(imageUrls==null||imageUrls.isEmpty()||index<0||index>=imageUrls.size()||imageUrls.get(index)==null) 
			return null;
		return imageUrls.get(index);
	}

	private class GalleryImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if(imageUrls==null||imageUrls.isEmpty()) {
				return 0;
			}
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return getUrl(position);
		}

		/**
		 * Returns the entry of b only when both lists exist, have equal sizes and position is in
		 * range; otherwise it returns null.
		 */
		private String pickUrl(int position,List<String> a,List<String> b) {
			if(b==null||a==null||b.size()!=a.size()||position>=b.size()||position<0) 
				return null;
			return b.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SinglePictureView imageView;
			// Reuses the recycled view when one is given; the cast assumes this adapter created
			// it.
			if (convertView == null) {
				imageView = new SinglePictureView(activity);
			} else {
				imageView = (SinglePictureView) convertView;
			}
			// Passes the gallery's current size so the picture can be sized to it; before layout
			// this may be 0.
			imageView.showPicture(getUrl(position),
					pickUrl(position,imageUrls,smallImageUrls),
					gallery.getWidth(), gallery.getHeight());
			return imageView;
		}
		
		public String getUrl(int position) {
			if(imageUrls==null||imageUrls.isEmpty()||position>=imageUrls.size()||position<0) 
				return null;
			return imageUrls.get(position);
		}
	}
	
	/**
	 * onClickImage takes no arguments; onSelectImage gets the position of the chosen image.
	 */
	public interface OnImageActionListener {
		public void onClickImage();
		void onSelectImage(int position);
	}
}
