/*
 * Click listener that hands each click to OriginalActivity.handleMapComment, together with the
 * activity, map and comment data captured by create. The map and data are kept as references, so
 * changes made to them after creation are seen at click time.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

import com.tencent.synopsis.business.comment.model.CommentSubmitData;

import java.util.HashMap;

final class MapCommentClickListener implements View.OnClickListener {
  private final OriginalActivity activity;
  private final HashMap map;
  private final CommentSubmitData commentData;

  private MapCommentClickListener(OriginalActivity activity, HashMap map, CommentSubmitData commentData) {
    this.activity = activity;
    this.map = map;
    this.commentData = commentData;
  }

  public static View.OnClickListener create(OriginalActivity activity, HashMap map, CommentSubmitData commentData) {
    return new MapCommentClickListener(activity, map, commentData);
  }

  @Override
  public void onClick(View view) {
    OriginalActivity.handleMapComment(this.activity, this.map, this.commentData, view);
  }
}
