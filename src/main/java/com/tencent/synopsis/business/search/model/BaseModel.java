/*
 * Empty abstract base class that SearchHistoryModel extends.
 */
package com.tencent.synopsis.business.search.model;

public abstract class BaseModel {

}
