/*
 * Connects a WeatherQueryFragment's back button and three site rows to its methods through click
 * listeners. It keeps each row so unbind can remove those listeners. It binds no fields into the
 * fragment, so unbind only clears the target and the listeners. It must be constructed after the
 * layout is inflated, and calling unbind twice throws.
 */
package com.sytevel.global.fragment.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

public class WeatherQueryFragment_ViewBinding implements Unbinder {
  private WeatherQueryFragment target;

  private View backView;
  private View site1View;
  private View site2View;
  private View site0View;

  @UiThread
  public WeatherQueryFragment_ViewBinding(final WeatherQueryFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id, naming doBack in the message.
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    // Debounced, so a second tap before the first is handled is ignored.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doBack();
      }
    });
    site1View = Utils.findRequiredView(source, R.id.layout_weather_site1, "method 'openUrl1'");
    site1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openUrl1();
      }
    });
    site2View = Utils.findRequiredView(source, R.id.layout_weather_site2, "method 'openUrl2'");
    site2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openUrl2();
      }
    });
    site0View = Utils.findRequiredView(source, R.id.layout_weather_site0, "method 'openUrl0'");
    site0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openUrl0();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners so a repeat call fails the check above.
    target = null;

    // Removing each listener releases the anonymous class's hold on the fragment.
    backView.setOnClickListener(null);
    backView = null;
    site1View.setOnClickListener(null);
    site1View = null;
    site2View.setOnClickListener(null);
    site2View = null;
    site0View.setOnClickListener(null);
    site0View = null;
  }
}
