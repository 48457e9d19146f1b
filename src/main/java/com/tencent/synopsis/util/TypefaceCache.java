package com.tencent.synopsis.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Loads a typeface from the assets and caches it by its path.
     * 
     * @param fontPath  font file in /assets directory
     * @param context context
     * @return typeface, or null if it could not be loaded
     */
    public static Typeface loadTypeface(String fontPath, Context context) {
        // Lookups are by the exact path string. A failed load is never cached, so the next call
        // for that path tries the asset again.
        Typeface typeface = typefaceCache.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

                typefaceCache.put(fontPath, typeface);
            } catch (Exception e) {
                // Any load failure turns into null for the caller rather than an exception.
                typeface = null;
            }
        }
        return typeface;
    }
}
