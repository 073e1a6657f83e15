/*
 * A value-style ViewState carrying a count of unviewed items. Equality and hashing depend only on
 * that count, so two instances with the same count compare equal.
 */
package com.torsano.ui.pager;

import com.torsano.cliprefactoring.data.cache.model.IntStringAppendUtil;

public final class ViewedState implements ViewState {
  public final int unViewedCount;
  
  public ViewedState(int unViewedCount) {
    this.unViewedCount = unViewedCount;
  }
  
  @Override
  public final String toString() {
    // The string begins with the Viewed(unViewedCount= prefix; the count and a closing parenthesis
    // are passed to IntStringAppendUtil.
    return IntStringAppendUtil.appendValue(new StringBuilder("Viewed(unViewedCount="), unViewedCount, ')');
  }
  
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ViewedState)) {
      return false;
    }
    ViewedState other = (ViewedState) o;
    return unViewedCount == other.unViewedCount;
  }
  
  @Override
  public final int hashCode() {
    // Integer.hashCode returns the int itself, so a count of 5 hashes to 5, which keeps hashing
    // consistent with equals.
    return Integer.hashCode(unViewedCount);
  }
}
