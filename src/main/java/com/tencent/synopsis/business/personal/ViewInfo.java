/*
 * Pairs an Android View with an int key and a changeable Double score. Equality and hash code use
 * the key alone, so entries with different views or scores still match in hash-based collections.
 */
package com.tencent.synopsis.business.personal;

import android.view.View;

public class ViewInfo {
    View view;
    int key;
    Double score;

    public ViewInfo(View view, int key, Double score) {
        this.view = view;
        this.key = key;
        this.score = score;
    }

    public View getView() {
        return view;
    }

    public int getKey() {
        return key;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    /**
     * Only the key is compared, which matches hashCode returning the key; view and score play no
     * part.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof ViewInfo) {
            equals = this.key == ((ViewInfo) o).key;
        }
        return equals;
    }

    @Override
    public int hashCode(){
        return this.key;
    }
}
