/*
 * Rejects an EditText whose text is shorter than three characters and hands the Validator
 * superclass the error_string_too_short string, read from the activity's resources, as its
 * message.
 */
package com.tortenix.polishRack2.util.validator;

import android.app.Activity;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.tortenix.polishRack2.R;

public class LengthValidator extends Validator {

    /**
     * Checks string length >= 3
     */
    public LengthValidator(Activity activity) {
        super(activity.getResources().getString(R.string.error_string_too_short));
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().length() >= 3;
    }
}
