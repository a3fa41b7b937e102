/*
 * Keeps the grid item's root as an XUI alpha LinearLayout and returns that same reference from
 * getRoot for ViewBinding.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;

public final class AdapterCommonGridItemBinding implements ViewBinding {

  @NonNull
  private XUIAlphaLinearLayout root;

  @Override
  @NonNull
  public XUIAlphaLinearLayout getRoot() {
    return root;
  }

}
