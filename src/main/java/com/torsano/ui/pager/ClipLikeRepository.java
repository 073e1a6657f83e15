/*
 * Declares an empty interface that ClipLikeViewModelFactoryHolder implements and that requires no
 * methods.
 */
package com.torsano.ui.pager;

public interface ClipLikeRepository {
}
