/*
 * Builds the QuadPoint corner sets used by QuadTargetAttribute, in 0..1 coordinates with y growing
 * downward.
 */
package com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKRectLayoutF;

public class QuadPointHelper {

      /**
       * A null rect falls back to the full-surface layout. Otherwise each edge is cast to float
       * and copied to two corners: left 0.25, top 0.1, right 0.75, bottom 0.6 gives top_left
       * (0.25, 0.1) and bottom_right (0.75, 0.6).
       */
      public static QuadTargetAttribute.QuadPoint getQuadLayoutByRect(TVKRectLayoutF rectf){
        QuadTargetAttribute.QuadPoint quadpoint;
        if (rectf == null) {
            quadpoint =  getDefaultQuadLayout();
        } else{
            quadpoint = new QuadTargetAttribute.QuadPoint();
            quadpoint.top_right.x = (float)rectf.right;
            quadpoint.top_right.y = (float)rectf.top;

            quadpoint.top_left.x =  (float)rectf.left;
            quadpoint.top_left.y =  (float)rectf.top;

            quadpoint.bottom_right.x = (float)rectf.right;
            quadpoint.bottom_right.y = (float)rectf.bottom;

            quadpoint.bottom_left.x = (float)rectf.left;
            quadpoint.bottom_left.y = (float)rectf.bottom;
        }
        return quadpoint;
    }

    /**
     * The full surface: top_left (0,0), top_right (1,0), bottom_left (0,1), bottom_right (1,1).
     */
    public static QuadTargetAttribute.QuadPoint getDefaultQuadLayout(){
        QuadTargetAttribute.QuadPoint quadpoint = new QuadTargetAttribute.QuadPoint();
        quadpoint.top_right.x = 1.0f;
        quadpoint.top_right.y = 0.0f;

        quadpoint.top_left.x = 0.0f;
        quadpoint.top_left.y = 0.0f;

        quadpoint.bottom_right.x = 1.0f;
        quadpoint.bottom_right.y = 1.0f;

        quadpoint.bottom_left.x = 0.0f;
        quadpoint.bottom_left.y = 1.0f;

        return quadpoint;
    }
}
