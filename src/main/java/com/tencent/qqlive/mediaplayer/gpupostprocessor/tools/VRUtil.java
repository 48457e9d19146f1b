/*
 * Warps vertex positions in place with a radial barrel distortion whose polynomial coefficients
 * are shared static fields. Each distorted position is then multiplied by mScale.
 */
package com.tencent.qqlive.mediaplayer.gpupostprocessor.tools;

import android.graphics.PointF;

public class VRUtil {
    /**
     * d is derived as 1 - a - b - c, so these three values fully determine the curve.
     */
    public static double mParamA = -0.068d;
    public static double mParamB = 0.32d;
    public static double mParamC = -0.2d;
    public static float mScale = 0.95f;

    public static void applyBarrelDistortion(int vertexCount, float[] coordinates) {
        PointF tmp = new PointF();
        int i = 0;
        while (i < vertexCount) {
            // Each vertex takes three floats; only the first two components are distorted and
            // scaled, and the third is left as it is.
            int x = (i * 3) + 0;
            int z = (i * 3) + 1;
            tmp.set(coordinates[x], coordinates[z]);
            barrelDistortion(mParamA, mParamB, mParamC, tmp);
            coordinates[x] = tmp.x * mScale;
            coordinates[z] = tmp.y * mScale;
            i++;
        }
    }

    // Rescales the point by r / (f(r) * r), f(r) = a*r^3 + b*r^2 + c*r + d.
    private static void barrelDistortion(double a, double b, double c, PointF point) {
        // Choosing d this way makes a+b+c+d = 1, so radius 1 maps to itself. With the defaults, d
        // = 0.948, and at r = 0.5 the polynomial gives 0.9195, so the point moves outward by a
        // factor of about 1.0875 before mScale is applied.
        double d = ((1.0d - a) - b) - c;
        // The origin is skipped because its radius of 0 would make the division undefined.
        if (point.x != 0.0f || point.y != 0.0f) {
            double x = ((double) point.x) - 0.0d;
            double y = ((double) point.y) - 0.0d;
            double radius = Math.sqrt((x * x) + (y * y));
            double delta = Math.abs(radius / ((d + ((((a * radius) * radius) * radius) + (b * radius * radius) + (c * radius))) * radius));
            point.set((float) ((1.0d * (x * delta)) + 0.0d), (float) (0.0d + (delta * 1.0d * y)));
        }
    }
}
