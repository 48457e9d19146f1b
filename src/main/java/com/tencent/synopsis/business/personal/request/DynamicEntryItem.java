package com.tencent.synopsis.business.personal.request;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

/**
 * One server-sent row of the personal center (a PCDynamicEntry): its title, icon, subtitle and
 * the action its click runs.
 */
public class DynamicEntryItem {
  private final String title;
  private final String iconUrl;
  private final String subTitle;
  private final Action action;

  public DynamicEntryItem(String title, String iconUrl, String subTitle, Action action) {
    this.title = title;
    this.iconUrl = iconUrl;
    this.subTitle = subTitle;
    this.action = action;
  }

  public String getTitle() {
    return title;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public Action getAction() {
    return action;
  }
}
