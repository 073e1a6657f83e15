/*
 * A callback interface with one method that receives the pages as a raw List.
 */
package com.torsano.ui.pager;

import java.util.List;

public interface PageListListener
{
  void onPagesChanged(List pages);
}
