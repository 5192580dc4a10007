/*
 * Connects DeviceConnectedDialog's annotated fields and its close button to views found under a
 * root view, and undoes this in unbind. The one-argument constructor uses the dialog window's
 * decor view as that root.
 */
package com.obtarix.lh.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;

public class DeviceConnectedDialog_ViewBinding implements Unbinder {
  private DeviceConnectedDialog target;

  private View ivCloseView;

  @UiThread
  public DeviceConnectedDialog_ViewBinding(DeviceConnectedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectedDialog_ViewBinding(final DeviceConnectedDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type, and the message names
    // the field.
    target.lvBluetooth = Utils.findRequiredViewAsType(source, R.id.lvBluetooth, "field 'lvBluetooth'", ListView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // The debouncing listener drops a click that comes too soon after another, and otherwise
    // passes the clicked view to onClick.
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
    DeviceConnectedDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBluetooth = null;
    target.tvConnectStatus = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
