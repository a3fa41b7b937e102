/*
 * The included layout's root is itself an XUI SimpleImageBanner, so getRoot returns the banner
 * widget directly.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public final class IncludeHeadViewBannerBinding implements ViewBinding {

  @NonNull
  private SimpleImageBanner root;

  @Override
  @NonNull
  public SimpleImageBanner getRoot() {
    return root;
  }

}
