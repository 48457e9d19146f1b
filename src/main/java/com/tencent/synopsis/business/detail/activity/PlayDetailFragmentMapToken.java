/*
 * Gson type token that captures Map<String, String> as a generic type, so JSON can be parsed into
 * a string-to-string map.
 */
package com.tencent.synopsis.business.detail.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class PlayDetailFragmentMapToken extends TypeToken<Map<String, String>> {
    final PlayDetailFragment fragment;

    PlayDetailFragmentMapToken(PlayDetailFragment playDetailFragment) {
        this.fragment = playDetailFragment;
    }
}
