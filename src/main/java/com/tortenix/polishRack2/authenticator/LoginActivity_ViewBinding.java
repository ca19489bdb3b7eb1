/*
 * Connects LoginActivity's fields and click handlers to the views of its layout and later detaches
 * them. The constructor looks up each required view by id and stores it in the activity's field.
 * It also sets a debouncing click listener that forwards to handleLogin, forgotPassword or
 * Register. unbind clears those fields and listeners, and it may run only once.
 */
package com.tortenix.polishRack2.authenticator;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgotPasswordButtonView;

  private View signinButtonView;

  private View registerButtonView;

  /**
   * The window's decor view serves as the root, so the activity's content view must already be
   * set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so binding fails early rather than leaving a null field.
    target.emailText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'emailText'", AutoCompleteTextView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_login, "field 'signinButton' and method 'handleLogin'");
    target.signinButton = Utils.castView(view, R.id.b_login, "field 'signinButton'", ButtonRectangle.class);
    signinButtonView = view;
    // The login click passes its view on to handleLogin, which is the same path that the Enter and
    // Done handlers use.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_forgot_password, "field 'forgotPasswordButton' and method 'forgotPassword'");
    target.forgotPasswordButton = Utils.castView(view, R.id.b_forgot_password, "field 'forgotPasswordButton'", ButtonFlat.class);
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword(p0);
      }
    });
    // The register button is kept only here, for its listener, because the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.b_register, "method 'Register'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Register(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailText = null;
    target.passwordText = null;
    target.signinButton = null;
    target.forgotPasswordButton = null;

    // Each listener is removed so the views no longer hold a reference to the activity through
    // this binding.
    signinButtonView.setOnClickListener(null);
    signinButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
