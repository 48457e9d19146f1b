/*
 * Immutable integer width and height pair with value equality and a "WxH" text form.
 */
package com.tencent.common.util;

/**
 * A width x height size.
 */
public final class Dimension {

    private final int width;
    private final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null) {
            if (this == object) {
                result = true;
            } else if (object instanceof Dimension) {
                Dimension dimension = (Dimension) object;
                result = width == dimension.width && height == dimension.height;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before XOR with height, so swapped sizes hash differently:
        // (1,2) gives 65536^2 = 65538, while (2,1) gives 131072^1 = 131073.
        return ((width << (Integer.SIZE / 2))
                | (width >>> (Integer.SIZE / 2))) ^ height;
    }
}
