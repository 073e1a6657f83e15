/*
 * Filter state that carries one boolean flag and uses value equality: two instances are equal when
 * their flags match.
 */
package com.torsano.ui.customviews;

public final class IsFollowingClips extends ClipsFilterState {
  public final boolean isFollowing;

  public IsFollowingClips(boolean isFollowing) {
    this.isFollowing = isFollowing;
  }

  @Override
  public String toString() {
    return "Clips(isFollowing=" + this.isFollowing + ')';
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IsFollowingClips)) {
      return false;
    }
    IsFollowingClips that = (IsFollowingClips) other;
    return this.isFollowing == that.isFollowing;
  }

  /**
   * Matches equals: true hashes to 1 and false to 0, so equal instances share a hash.
   */
  @Override
  public int hashCode() {
    return this.isFollowing ? 1 : 0;
  }
}
