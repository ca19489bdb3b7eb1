/*
 * Binds the forgot-password form: an email input, a submit button and a text label. Inflating
 * R.layout.forgot_password_layout and binding follow one path, with bind resolving all three
 * children before the private constructor runs, so a returned binding never holds a null view.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class ForgotPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FormEditText, a library widget, so the layout must declare that class under this id.
   * A plain EditText there would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final FormEditText etEmail;

  @NonNull
  public final ButtonRectangle forgotPasswordButton;

  @NonNull
  public final TextView textViewSearch;

  private ForgotPasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FormEditText etEmail, @NonNull ButtonRectangle forgotPasswordButton,
      @NonNull TextView textViewSearch) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.forgotPasswordButton = forgotPasswordButton;
    this.textViewSearch = textViewSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.forgot_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order et_email, forgot_password_button, textViewSearch; the first
    // absent one stops the search and its id is reported.
    missingId: {
      id = R.id.et_email;
      FormEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      ButtonRectangle forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.textViewSearch;
      TextView textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      return new ForgotPasswordLayoutBinding((LinearLayout) rootView, etEmail, forgotPasswordButton,
          textViewSearch);
    }
    // Resource name of the missing id, used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
