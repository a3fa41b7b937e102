/*
 * Connects a MessageDetailFragment to its layout. The constructor finds six views by id, checks
 * each against its widget type (including the player's VideoView) and assigns it to the fragment's
 * fields. It then routes btn_back clicks through a debouncing listener to doBack. unbind clears
 * those fields and the listener once; calling it again throws IllegalStateException.
 */
package com.sytevel.global.fragment.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytevel.global.R;

import xyz.doikki.videoplayer.player.VideoView;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  private View btnBackView;

  @UiThread
  public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // This id must match the one in the layout; a missing view fails binding with an exception
    // naming mClassifyNameView.
    target.mClassifyNameView = Utils.findRequiredViewAsType(source, R.id.tv_classify_nme, "field 'mClassifyNameView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'doBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mClassifyNameView = null;
    target.mDateView = null;
    target.mVideoLayout = null;
    // After this the fragment's lifecycle methods see a null mVideoPlayer, which is why they check
    // it before use.
    target.mVideoPlayer = null;
    target.mWvContent = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
