/*
 * Gson TypeToken subclass whose type is List<City>, for typed JSON parsing.
 */
package com.tencent.synopsis.business.personal.view;

import com.google.gson.reflect.TypeToken;
import com.tencent.synopsis.business.personal.bean.City;

import java.util.List;

class CityListType extends TypeToken<List<City>> {

}
