/*
 * End-icon behavior that masks or unmasks an EditText's text. The state lives only in the field's
 * transformation method: a PasswordTransformationMethod means masked and none means plain. The
 * icon's checked state is the inverse of isPasswordVisible. The icon is refreshed when a field
 * attaches, on every text change and after each toggle. setUp masks the field only for password
 * input types, while tearDown masks any attached field.
 */
package talnolor;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;

/** Helper that mostly manages a toggle to show/hide the EditText value. */
public class PasswordToggleHelper extends EndIconHelper {

  public int endIconRes = R.drawable.design_password_eye;

  public EditText editText;

  public final View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          togglePasswordVisibility(v);
        }
      };

  public PasswordToggleHelper(com.google.android.material.textfield.a textInputLayout, int endIconRes) {
    super(textInputLayout);
    // Zero keeps the default eye drawable; any other resource id replaces it.
    if (endIconRes != 0) {
      this.endIconRes = endIconRes;
    }
  }

  @Override
  public int getIconContentDescription() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public int getIconDrawable() {
    return endIconRes;
  }

  @Override
  public View.OnClickListener getIconClickListener() {
    return clickListener;
  }

  @Override
  public boolean isIconCheckable() {
    return true;
  }

  @Override
  public boolean isIconChecked() {
    return !isPasswordVisible();
  }

  @Override
  public void onEditTextAttached(EditText editText) {
    this.editText = editText;
    // Brings the icon in line with the newly attached field's masking.
    refreshIconState();
  }

  @Override
  public void setUp() {
    if (isPasswordInput(editText)) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public void tearDown() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    refreshIconState();
  }

  public static boolean isPasswordInput(EditText editText) {
    return editText != null
        && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
            || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
  }

  /**
   * True while a PasswordTransformationMethod is installed, that is while the text is masked;
   * false when no EditText is attached.
   */
  public final boolean isPasswordVisible() {
    return editText != null
        && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  private void togglePasswordVisibility(View view) {
    if (editText == null) {
      return;
    }

    // Store the current cursor location
    int selection = editText.getSelectionEnd();
    if (isPasswordVisible()) {
      // Set currentState to be PasswordVisible
      editText.setTransformationMethod(null);
    } else {
      // Set currentState to be PasswordNotVisible
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    // Restore the cursor location
    if (selection >= 0) {
      // getSelectionEnd is -1 without a selection, which skips the restore; only the end is put
      // back, so a selected range collapses to a cursor at its end.
      editText.setSelection(selection);
    }

    refreshIconState();
  }
}
