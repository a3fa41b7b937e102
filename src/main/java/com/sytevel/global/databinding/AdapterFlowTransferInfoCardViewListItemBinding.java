/*
 * Keeps the root RelativeLayout of this card list item and returns it from getRoot; no child views
 * are stored.
 */
package com.sytevel.global.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterFlowTransferInfoCardViewListItemBinding implements ViewBinding {

  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

}
