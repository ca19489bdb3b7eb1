/*
 * Connects RegistrationActivity's annotated fields to their views and routes register-button
 * clicks to handleRegistration. The constructor looks up each id under a source view and throws if
 * a required view is missing or has the wrong type. It keeps the button view so that unbind can
 * detach its listener, and unbind clears the activity's fields.
 */
package com.tortenix.polishRack2.authenticator;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

// Generated code from Butter Knife.
public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View registerButtonView;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // For an activity, the whole decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.emailText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailText'", AutoCompleteTextView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'userNameText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordText'", EditText.class);
    target.confirmPasswordText = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'confirmPasswordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_register, "field 'registerButton' and method 'handleRegistration'");
    target.registerButton = Utils.castView(view, R.id.b_register, "field 'registerButton'", ButtonRectangle.class);
    registerButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleRegistration(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailText = null;
    target.userNameText = null;
    target.passwordText = null;
    target.confirmPasswordText = null;
    target.registerButton = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
