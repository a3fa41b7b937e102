/*
 * Implements ViewBinding by storing one root LinearLayout and returning it from getRoot, with no
 * other fields.
 */
package com.sytevel.global.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterFlowUseInfoCardViewListItemBinding implements ViewBinding {

  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

}
