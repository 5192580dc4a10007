/*
 * Binds the views of a DataFragment layout into the fragment's fields and sends clicks on four
 * text views to its onClick method. The constructor looks up each required view by id in the
 * source view and casts it where a type is needed. It also keeps its own reference to each
 * clickable view. unbind later nulls the fragment's fields and detaches those listeners. The
 * constructor must run before unbind, and unbind may succeed only once per binding.
 */
package com.obtarix.lh.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;

public class DataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private DataFragment target;

  /**
   * These references are kept apart from the fragment's fields, so unbind can still reach the
   * views to remove their listeners after it has nulled the fragment's references.
   */
  private View tvYearView;
  private View tvFirstView;
  private View tvMidView;
  private View tvLastView;

  @UiThread
  public DataFragment_ViewBinding(final DataFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target: it is found once, cast into
    // the field, then given its listener.
    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.flCurve = Utils.findRequiredViewAsType(source, R.id.flCurve, "field 'flCurve'", FrameLayout.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lvData, "field 'lvData'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
    // succession, so one rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFirst, "field 'tvFirst' and method 'onClick'");
    target.tvFirst = Utils.castView(view, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    tvFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMid, "field 'tvMid' and method 'onClick'");
    target.tvMid = Utils.castView(view, R.id.tvMid, "field 'tvMid'", TextView.class);
    tvMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLast, "field 'tvLast' and method 'onClick'");
    target.tvLast = Utils.castView(view, R.id.tvLast, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCurveEmptyData = Utils.findRequiredViewAsType(source, R.id.tvCurveEmptyData, "field 'tvCurveEmptyData'", TextView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tvEmptyData, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // Copying target into a local lets the null check reject a second unbind with
    // IllegalStateException. The fields can still be cleared through the local after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.flCurve = null;
    target.lvData = null;
    target.tvYear = null;
    target.tvFirst = null;
    target.tvMid = null;
    target.tvLast = null;
    target.tvCurveEmptyData = null;
    target.tvEmptyData = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvFirstView.setOnClickListener(null);
    tvFirstView = null;
    tvMidView.setOnClickListener(null);
    tvMidView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
  }
}
