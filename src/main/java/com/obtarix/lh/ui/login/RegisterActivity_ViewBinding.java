/*
 * Binds the register screen's views into RegisterActivity fields and sends clicks on tvBack and
 * btnLogin to the activity's single onClick(View), which must tell them apart by view id. Every
 * lookup is required, so ButterKnife throws if an id is missing from the layout or has the wrong
 * view type. unbind undoes the binding by nulling the fields and removing both listeners, and it
 * may be called only once.
 */
package com.obtarix.lh.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtarix.lh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind nulls it, and a null here means the bindings were
   * already cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View tvBackView;

  /**
   * btnLogin has no field on the activity, so this reference is the only handle unbind has to its
   * listener.
   */
  private View btnLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.etPasswordAgain, "field 'etPasswordAgain'", EditText.class);
    // Fetched as a plain View first because it is both a bound field and a click source; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
    target.spinnerProblem = Utils.findRequiredViewAsType(source, R.id.spinnerProblem, "field 'spinnerProblem'", Spinner.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    // Looked up only to attach the click, so nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    btnLoginView = view;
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
    RegisterActivity target = this.target;
    // A second call throws instead of running again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.tvBack = null;
    target.etAnswer = null;
    target.spinnerProblem = null;
    target.tvError = null;

    // The anonymous listeners capture target, so clearing them drops their reference to the
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
