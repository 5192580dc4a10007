/*
 * Connects a MyFragment layout to that fragment. Five text views are looked up by id and cast into
 * its fields. Five clickable views, the exit button and four rows, get debounced listeners that
 * all call its onClick. The clickable views are held only by this binding, not by the fragment, so
 * unbind is the one place where their listeners are removed. The constructor must run before
 * unbind, and a second unbind throws.
 */
package com.obtarix.lh.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Click-only views: the fragment has no field for them, so these references are the only way for
   * unbind to reach them.
   */
  private View btnExitView;
  private View llVersionView;
  private View llLanguageView;
  private View llFirmView;
  private View llFirm1View;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvFVersion = Utils.findRequiredViewAsType(source, R.id.tvFVersion, "field 'tvFVersion'", TextView.class);
    target.tvFVersion1 = Utils.findRequiredViewAsType(source, R.id.tvFVersion1, "field 'tvFVersion1'", TextView.class);
    // Only findRequiredView is used, with no cast, because the view is needed just for its
    // listener. A missing id throws with the given description.
    view = Utils.findRequiredView(source, R.id.btnExit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onClick'");
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firm, "method 'onClick'");
    llFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firm1, "method 'onClick'");
    llFirm1View = view;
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
    MyFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUserName = null;
    target.tvVersion = null;
    target.tvFVersion = null;
    target.tvFVersion1 = null;

    // Removing the listeners drops their references to the fragment before this binding's own
    // references are cleared.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
    llFirmView.setOnClickListener(null);
    llFirmView = null;
    llFirm1View.setOnClickListener(null);
    llFirm1View = null;
  }
}
