/*
 * The included layout's root is an AppCompat Toolbar, and getRoot returns it with that type.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IncludeToolbarWebBinding implements ViewBinding {

  @NonNull
  private Toolbar root;

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

}
