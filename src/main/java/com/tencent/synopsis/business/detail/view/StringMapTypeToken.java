/*
 * Gson type token capturing Map<String,String> for deserialization; the stored view is not read
 * here.
 */
package com.tencent.synopsis.business.detail.view;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String,String>> {

   final PlayDetailView playDetailView;
  
   StringMapTypeToken(PlayDetailView playDetailView) {
    this.playDetailView = playDetailView;
  }
}
