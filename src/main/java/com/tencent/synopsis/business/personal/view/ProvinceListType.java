/*
 * Gson TypeToken subclass whose type is List<Province>, so province JSON parses into a typed list.
 */
package com.tencent.synopsis.business.personal.view;

import com.google.gson.reflect.TypeToken;
import com.tencent.synopsis.business.personal.bean.Province;

import java.util.List;

class ProvinceListType extends TypeToken<List<Province>> {

}
