/*
 * Warps the x and y of vertices stored as xyz triples with a radial barrel distortion, then
 * shrinks them by mScale. The distortion coefficients and scale are public statics, so any change
 * affects every later call.
 */
package com.tencent.qqlive.mediaplayer.vr.tools;

import android.graphics.PointF;

public class VRUtil {

    public static float mScale = 0.95f;
    public static double mParamA = -0.068;
    public static double mParamB = 0.32;
    public static double mParamC = -0.2;


    /**
     * length counts vertices, so vertex must hold at least 3 * length floats; z is left untouched.
     */
    public static void applyBarrelDistortion(int length, float[] vertex) {
        PointF point = new PointF();
        for (int i = 0; i < length; i++) {
            int x = i * 3, y = i * 3 + 1;
            point.set(vertex[x], vertex[y]);
            barrelDistortion(mParamA, mParamB, mParamC, point);
            vertex[x] = point.x * mScale;
            vertex[y] = point.y * mScale;
        }
    }

    private static void barrelDistortion(double paramk1, double paramk2, double paramk3,
                                                PointF mImageSnippet) {
        double paramK = 1.0 - paramk1 - paramk2 - paramk3;
        // The origin is skipped because radius 0 would make the scale factor 0 / 0.
        if (mImageSnippet.x == 0 && mImageSnippet.y == 0) {
            return;
        }
        // 图片坐标采样点的变换
        double ux = (mImageSnippet.x - 0) / 1;
        double uy = (mImageSnippet.y - 0) / 1;
        double rp = Math.sqrt(ux * ux + uy * uy);
        // The factor is 1 / (K + k1*r^3 + k2*r^2 + k3*r), where K = 1 - k1 - k2 - k3, so a point
        // at radius 1 keeps its position.
        double fp = rp / ((paramK + (paramk1 * rp * rp * rp + paramk2 * rp * rp + paramk3 * rp)) * rp);
        fp = Math.abs(fp);
        ux = ux * fp;
        uy = uy * fp;
        float x = (float) (ux * 1 + 0);
        float y = (float) (uy * 1 + 0);
        mImageSnippet.set((float) x, (float) y);

    }


}
