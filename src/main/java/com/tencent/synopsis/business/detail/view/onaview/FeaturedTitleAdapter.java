package com.tencent.synopsis.business.detail.view.onaview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.util.AppUtils;

/**
 * The horizontal group titles of DetailFeaturedView. The selected group's title is red; a tap on
 * another title shows that group's videos.
 */
class FeaturedTitleAdapter extends RecyclerView.Adapter<FeaturedTitleAdapter.TitleHolder> {

    private final DetailFeaturedView featuredView;

    FeaturedTitleAdapter(DetailFeaturedView featuredView) {
        this.featuredView = featuredView;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = AppUtils.dpToPx(parent.getContext(), 10.0F);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new TitleHolder(textView);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        final String dataKey = featuredView.groups.get(position).group.dataKey;
        holder.title.setText(featuredView.groups.get(position).group.title);
        boolean selected = dataKey.equals(featuredView.currentDataKey);
        holder.title.setTextColor(featuredView.getResources().getColor(
                selected ? R.color.video_series_num_red : R.color.video_series_num_grey));
        holder.title.setOnClickListener(v -> {
            if (!dataKey.equals(featuredView.currentDataKey)) {
                featuredView.selectDataKey(dataKey);
            }
        });
    }

    @Override
    public int getItemCount() {
        return featuredView.groups.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
