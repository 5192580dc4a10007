/*
 * Binds the status bar spacer, banner, result label and Test button of a TestFragment layout by
 * id, and sends debounced Test button clicks to onClick. unbind nulls these four fields and
 * removes the button's listener; it throws if the binding has already been cleared.
 */
package com.obtarix.lh.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;
import com.youth.banner.Banner;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  /**
   * Held separately so unbind can remove the listener after target.btnTest has been nulled.
   */
  private View btnTestView;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTest, "field 'btnTest' and method 'onClick'");
    target.btnTest = Utils.castView(view, R.id.btnTest, "field 'btnTest'", Button.class);
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.mBanner = null;
    target.tvResult = null;
    target.btnTest = null;

    btnTestView.setOnClickListener(null);
    btnTestView = null;
  }
}
