/*
 * Binds ForgottenPasswordActivity's email field and reset button to its layout and routes button
 * clicks to submitForgotPassword. The constructor resolves each view by id and throws if one is
 * missing or of the wrong type. unbind releases the fields and the listener, and it may run only
 * once.
 */
package com.tortenix.polishRack2.authenticator;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public class ForgottenPasswordActivity_ViewBinding implements Unbinder {
  private ForgottenPasswordActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's field has been
   * cleared.
   */
  private View forgotPasswordButtonView;

  public ForgottenPasswordActivity_ViewBinding(ForgottenPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgottenPasswordActivity_ViewBinding(final ForgottenPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'forgotPasswordButton' and method 'submitForgotPassword'");
    target.forgotPasswordButton = Utils.castView(view, R.id.forgot_password_button, "field 'forgotPasswordButton'", ButtonRectangle.class);
    forgotPasswordButtonView = view;
    // Clicks that arrive before the debouncing listener re-enables itself on the main thread are
    // dropped, so a quick double tap sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgottenPasswordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.forgotPasswordButton = null;

    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
