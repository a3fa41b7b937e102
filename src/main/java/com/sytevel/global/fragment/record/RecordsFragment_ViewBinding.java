/*
 * Binds RecordsFragment's view pager, tab group and transfer radio button from its layout with
 * ButterKnife. Each lookup throws if the id is missing or the view is of another type. unbind
 * clears the three fields and throws if it is called a second time.
 */
package com.sytevel.global.fragment.record;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytevel.global.R;
import com.sytevel.global.widget.NoScrollViewPager;

public class RecordsFragment_ViewBinding implements Unbinder {
  private RecordsFragment target;

  @UiThread
  public RecordsFragment_ViewBinding(RecordsFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown for a missing or mistyped view.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRgpTab = Utils.findRequiredViewAsType(source, R.id.rgp_tab, "field 'mRgpTab'", RadioGroup.class);
    target.mRbTransfer = Utils.findRequiredViewAsType(source, R.id.rb_transfer, "field 'mRbTransfer'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsFragment target = this.target;
    // target is null only after an earlier unbind, so repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRgpTab = null;
    target.mRbTransfer = null;
  }
}
