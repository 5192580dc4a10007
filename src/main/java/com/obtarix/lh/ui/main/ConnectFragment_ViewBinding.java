/*
 * Binds ConnectFragment's four header views from its root view and sends debounced ivAddDevice
 * clicks to the fragment's onClick, which checks the view id. Each lookup is required, so a
 * missing or wrongly typed view throws. unbind nulls the fields, removes the one listener and
 * throws if called a second time.
 */
package com.obtarix.lh.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;

public class ConnectFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null means the bindings are already cleared.
   */
  private ConnectFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ivAddDeviceView;

  @UiThread
  public ConnectFragment_ViewBinding(final ConnectFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, which is all the fragment needs to set its height.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    // ivAddDevice is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ivAddDevice, "field 'ivAddDevice' and method 'onClick'");
    target.ivAddDevice = Utils.castView(view, R.id.ivAddDevice, "field 'ivAddDevice'", ImageView.class);
    ivAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tvDeviceState, "field 'tvDeviceState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFragment target = this.target;
    // Guards against a second unbind on fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.ivAddDevice = null;
    target.tvDeviceName = null;
    target.tvDeviceState = null;

    // The listener captures target, so clearing it drops the reference to the fragment.
    ivAddDeviceView.setOnClickListener(null);
    ivAddDeviceView = null;
  }
}
