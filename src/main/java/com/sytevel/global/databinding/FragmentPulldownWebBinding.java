/*
 * Holds a SmartRefreshLayout as the layout root and returns it from getRoot, so callers receive
 * the refresh container itself.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPulldownWebBinding implements ViewBinding {

  @NonNull
  private SmartRefreshLayout root;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

}
