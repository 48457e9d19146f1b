/*
 * Short-comment module that shows comments in a MarqueeView through the inner ShortCommentAdapter.
 * The constructor computes how many characters fit on one line. setComments builds a fresh adapter
 * whose buildItems packs the comments into rows of one or two tags using that width. With more
 * than two rows, the adapter reports Integer.MAX_VALUE items and maps positions back with modulo,
 * so the marquee can keep cycling.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortComment;
import com.tencent.synopsis.view.marqueeView.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 电影短评的module
 */
public class OriginalShortCommentView  extends RelativeLayout {
    ShortCommentAdapter adapter;
    /**
     * Set once in the constructor and read by buildItems. At 1080px and density 3 the result is
     * (1080 − 495) / 36 = 16, rounded down.
     */
    private int maxCharsPerLine;
    private Context context;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_split)
    ImageView ivSplit;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;



    public OriginalShortCommentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_original_short_comment_view,this);
        this.context=context;
        ButterKnife.bind(this);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        //每行能够显示的最多字符
        maxCharsPerLine = (screenWidth - DisplayUtils.intDpToPx(context,165))/DisplayUtils.intDpToPx(context,12);

    }

    /**
     * 设置短评列表
     * @param comments
     */
    public void setComments(ArrayList<ShortComment> comments){
        // A new adapter per call is needed because buildItems only appends, so reusing an adapter
        // would accumulate rows from earlier lists.
        adapter = new ShortCommentAdapter();
        adapter.buildItems(comments);
        marqueeView.setAdapter(adapter);
    }
    class ShortCommentAdapter extends RecyclerView.Adapter {
        private List<CommentItem2> items = new ArrayList();

        /**
         * 创建marguee的子View的ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * ViewHolder绑定数据
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CommentViewHolder) holder, position);
        }

        /**
         * marguee子View的数据组装
         */
        public void buildItems(List<ShortComment> shortComments){
           //当Item>2时,如果同行展示的评语总长度 小于 每行最大显示字符值，则并排展示，否则独占一行顺序播放
            if (shortComments.size()>2){
                // Pairs two neighbouring comments only when their lengths sum to strictly less
                // than maxCharsPerLine. With a limit of 16 and lengths 10, 9, 4, the result is
                // [10] alone and then [9, 4] paired. A leftover last comment gets its own row.
                // Packing can leave two or fewer rows even from more than two comments.
                for (int i=0;i<shortComments.size();){
                    boolean oneLine = false;
                    if (i+1<shortComments.size()&& shortComments.get(i).comment.length()+shortComments.get(i+1).comment.length()<maxCharsPerLine){
                        oneLine=true;
                    }
                    if (oneLine){
                        items.add(new CommentItem2(shortComments.get(i).comment,shortComments.get(i+1).comment,true));
                        i=i+2;
                    }else{
                        items.add(new CommentItem2(shortComments.get(i).comment,null,false));
                        i++;
                    }
                }
            }else {
                // With one or two comments, each gets its own single-tag row.
                for (int i=0;i<shortComments.size();i++){
                    items.add(new CommentItem2(shortComments.get(i).comment,null,false));
                }
            }
        }



        /**
         * 给marguee的子View添加layout
         */
        public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means layout params from the XML root are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_short_comment_tag, null);
            return new CommentViewHolder(view);
        }

        /**
         * 给marguee的子View的ViewHolder设置属性
         */
        public void bindItem(CommentViewHolder holder, int position) {
            // The modulo maps the huge positions back onto the rows; with 3 rows, position 7 shows
            // row 1.
            CommentItem2 item = this.items.get(position % this.items.size());
            if (!TextUtils.isEmpty(item.firstText)) {
                holder.titleView1.setText(item.firstText);
            } else {
                // The text is cleared so a recycled holder does not keep an earlier comment.
                holder.titleView1.setText("");
            }
            // The second tag is shown only for paired rows and is hidden otherwise, so recycled
            // holders do not show a stale second text.
            if (item.hasSecond){
                holder.titleView2.setText(item.secondText);
                holder.titleView2.setVisibility(VISIBLE);
            }else {
                holder.titleView2.setVisibility(GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 for no rows. More than two rows returns Integer.MAX_VALUE so the marquee
            // loops; one or two rows return their real count and are not repeated.
            if (items == null || items.size() == 0) return 0;
            return items.size() > 2 ? Integer.MAX_VALUE : items.size();
        }

        /**
         * 每个Item的两个Tag
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView1;
            private TextView titleView2;

            public CommentViewHolder(View itemView) {
                super(itemView);
                titleView1 = (TextView) itemView.findViewById(R.id.tv_title1);
                titleView2 = (TextView) itemView.findViewById(R.id.tv_title2);
            }
        }
        /**
         * 每个Item的数据类，包括两个Tag的内容（一个为空）
         */
        private class CommentItem2 {

            String firstText;
            String secondText;
            /**
             * The default is always replaced by the constructor argument.
             */
            boolean hasSecond = true;

            public CommentItem2(String firstText, String secondText,boolean hasSecond) {
                this.firstText = firstText;
                this.secondText = secondText;
                this.hasSecond = hasSecond;
            }



        }
    }
}
