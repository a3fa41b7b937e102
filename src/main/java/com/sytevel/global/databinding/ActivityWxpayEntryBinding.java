/*
 * Holds only a root ConstraintLayout and hands it back from getRoot, which is all the ViewBinding
 * interface requires.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWxpayEntryBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
