/*
 * Binds an ONAOperationHotVideo to a card with a poster, an album cover and text rows. The
 * constructor inflates the layout into this view and binds the annotated fields. onComponentEvent
 * stores the click listener that onObjectEvent passes to ONAViewUtil.setClickListener, so the
 * listener must arrive before the data for clicks to reach it. onObjectEvent wires the click
 * targets, loads the images and titles, builds a type line from the score and the sort titles, and
 * then reports the poster. Objects of other types are ignored.
 */
package com.tencent.synopsis.business.operation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAOperationHotVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.Locale;

public class ONAOperationHotVideoView extends FrameLayout
    implements ViewCallback {

  @BindView(R.id.cv_hot_video)
  CardView mCvHotVideo;

  @BindView(R.id.rl_album)
  RelativeLayout mRLAlbum;

  @BindView(R.id.iv_syn_video_cover)
  TXImageView mIvSynVideoCover;

  @BindView(R.id.iv_album_cover)
  TXImageView mIvAlbumCover;

  @BindView(R.id.tv_syn_type)
  TextView mTvSynType;

  @BindView(R.id.tv_syn_video_description)
  TextView mTvVideoDescription;

  @BindView(R.id.tv_video_title)
  TextView mTvVideoTitle;

  @BindView(R.id.tv_video_type)
  TextView mTvVideoType;

  /**
   * Listener from onComponentEvent; it stays null until that is called.
   */
  private OnViewActionClickListener hostContext;

  public ONAOperationHotVideoView(@NonNull Context context) {
    this(context, null);
  }

  public ONAOperationHotVideoView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.layout_operation_hot_video_view, this);
    ButterKnife.bind(this);
  }

  @Override
  public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
    hostContext = onViewActionClickListener;
  }

  @Override
  public void onObjectEvent(Object object) {
    if (object instanceof ONAOperationHotVideo) {
      ONAOperationHotVideo videoEntry = (ONAOperationHotVideo) object;
      // The poster action is attached to both the cover image and the whole card, while the album
      // row uses the image action.
      ONAViewUtil.setClickListener(hostContext, videoEntry.poster.action,
          mIvSynVideoCover, videoEntry);
      ONAViewUtil.setClickListener(hostContext, videoEntry.poster.action, mCvHotVideo,
          videoEntry);
      ONAViewUtil.setClickListener(hostContext, videoEntry.imageAction.action, mRLAlbum,
          videoEntry);
      mIvSynVideoCover.loadImage(videoEntry.poster.imageUrl, R.drawable.shutu_large_default);
      mIvAlbumCover.loadImage(videoEntry.imageAction.imageUrl, R.drawable.square_bg);
      mTvVideoTitle.setText(videoEntry.imageAction.title);
      mTvVideoDescription.setText(videoEntry.poster.title);
      mTvSynType.setText(videoEntry.synType);
      ArrayList<VideoSort> videoSorts = videoEntry.videoSorts;
      // typeText is shown when there is no score; sortString is kept separately so it can be
      // joined after the score.
      CharSequence typeText = null;
      String sortString = null;
      if (!ListUtil.isEmpty(videoSorts)) {
        StringBuilder sortBuilder = new StringBuilder();
        for (VideoSort item : videoSorts) {
          sortBuilder.append(item.title);
          sortBuilder.append(" / ");
        }
        // Removes the trailing " / " separator of three characters: sorts "A" and "B" give "A / B
        // / ", which becomes "A / B".
        sortBuilder.delete(sortBuilder.length() - 3, sortBuilder.length());
        typeText = sortString = sortBuilder.toString();
      }
      String scoreString = null;
      if (!ListUtil.isEmpty(videoEntry.score)) {
        try {
          // An unparsable score is ignored, and a score of zero or less gives no score text; "8"
          // becomes "8.0分".
          float score = Float.parseFloat(videoEntry.score);
          if (score > 0) {
            scoreString = String.format(Locale.CHINA, "%.1f分", score);
          }
        } catch (NumberFormatException ignore) {
        }
      }
      SpannableString richTypeText = null;
      if (!ListUtil.isEmpty(scoreString)) {
        // For example, score "8" with sorts "A" and "B" gives "8.0分 / A / B", and the span colors
        // its first four characters.
        richTypeText = new SpannableString(sortString != null ? scoreString + " / " + sortString : scoreString);
        richTypeText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2B50")), 0, scoreString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      // With no score the plain sort text is shown; with neither, the text is set to null, which
      // leaves it empty.
      mTvVideoType.setText(richTypeText != null ? richTypeText : typeText);
      ReportManager.reportPoster(videoEntry.poster);
    }
  }

}
