/*
 * ViewPager adapter that inflates one image page per gallery poster. Each page loads the poster
 * image, attaches a GalleryClickListener and sends the poster's show report. setPosters copies the
 * given list into its own list; a null or empty list is replaced by a single placeholder poster
 * with empty fields, so after any call the pager has at least one page. Each page's key object is
 * its own root view, which instantiateItem adds and destroyItem removes.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.GalleryPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    List<GalleryPoster> posters = new ArrayList<>();
    Context context;

    public GalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPosters(ArrayList<GalleryPoster> list) {
        if (!StringUtil.isEmptyCollection(list)) {
            posters.clear();
            posters.addAll(list);
        } else {//如果空态，占位一张图
            posters.clear();
            posters.add(new GalleryPoster(new Poster("", "", new Action())));
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 创建一个条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.view_gallery_item, null);
        TXImageView imageView = view.findViewById(R.id.iv_gallery);
        // Pages beyond the list, or with no poster, are still inflated and added, but they show no
        // image, have no listener and send no report.
        if (posters.size() > position && posters.get(position).poster != null) {
            imageView.loadImage(posters.get(position).poster.imageUrl, R.drawable.banner_place_holder);
            imageView.setOnClickListener(GalleryClickListener.create(this, position));
            ReportManager.reportEventBean(posters.get(position).poster.showReport);
        }
        container.addView(view);
        return view;
    }

    /**
     * 销毁一个条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return posters.size();
    }
}
