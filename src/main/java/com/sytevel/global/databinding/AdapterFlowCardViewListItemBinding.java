/*
 * Holds the list item's root CardView and exposes it through getRoot, the only member ViewBinding
 * needs.
 */
package com.sytevel.global.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AdapterFlowCardViewListItemBinding implements ViewBinding {

  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

}
