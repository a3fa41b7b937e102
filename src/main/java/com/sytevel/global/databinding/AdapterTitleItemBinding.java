/*
 * Stores the title item's root FrameLayout and returns it from getRoot, the single member
 * ViewBinding requires.
 */
package com.sytevel.global.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterTitleItemBinding implements ViewBinding {

  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

}
