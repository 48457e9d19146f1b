/*
 * Shared raw Comparator that casts both arguments to ViewInfo and defers to
 * PersonalFragment.compareItems; arguments of any other type throw ClassCastException.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import java.util.Comparator;

import com.tencent.synopsis.business.personal.ViewInfo;

final class PersonalItemComparator implements Comparator {
  private PersonalItemComparator() { }

  private static final PersonalItemComparator instance = new PersonalItemComparator();

  public static Comparator getInstance() {
    return instance;
  }

  @Override
  public int compare(Object obj1, Object obj2) {
    return PersonalFragment.compareItems((ViewInfo) obj1, (ViewInfo) obj2);
  }
}
