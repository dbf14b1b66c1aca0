/*
 * Builds an AlertDialog with two checkboxes, one for push and one for reminder navigation options.
 * Each checkbox starts from a value stored under a fixed key in the "ConnectionDetails"
 * MapStorage. The constructor fetches that storage and then builds the dialog. The dialog is only
 * created and kept in the public dialog field; this class does not show it. On OK, each visible
 * checkbox has its state written back to storage as text and passed to the listener, while a
 * hidden checkbox reports false and leaves storage unchanged.
 */
package talnolor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.talnolor.android.R;
import de.talnolor.storage.MapStorage;

public final class NavigateOptionsDialog {
    public final Context context;
    public final Activity activity;
    public androidx.appcompat.app.AlertDialog dialog;
    public CheckBox checkPush;
    public CheckBox checkReminder;
    public final MapStorage storage;
    public final ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(boolean pushEnabled, boolean reminderEnabled);
    }

    public NavigateOptionsDialog(androidx.fragment.app.FragmentActivity activity, Context context, int title, boolean showPushSetting, boolean showReminderSetting, ConfirmListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        // Storage must be assigned before showDialog runs, because showDialog reads the stored
        // booleans through getStoredBoolean.
        storage = BitmapStorageProvider.getStorage("ConnectionDetails");
        showDialog(title, showPushSetting, showReminderSetting);
    }

    public final void showDialog(int title, final boolean showPush, final boolean showReminder) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title);

        ViewGroup checkBoxes = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.haf_dialog_navigate_options, null);
        checkPush = checkBoxes.findViewById(R.id.check_push);
        checkReminder = checkBoxes.findViewById(R.id.check_reminder);

        // Each checkbox is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (checkPush != null) {
            if (!showPush) {
                checkPush.setVisibility(View.GONE);
            }
            // A hidden checkbox still receives its stored value, but the OK handler ignores it.
            checkPush.setChecked(getStoredBoolean("NavigateOptionPush"));
        }
        if (checkReminder != null) {
            if (!showReminder) {
                checkReminder.setVisibility(View.GONE);
            }
            checkReminder.setChecked(getStoredBoolean("NavigateOptionReminder"));
        }

        builder.setView(checkBoxes)
               .setPositiveButton(R.string.haf_ok, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       boolean checkPushChecked = false;
                       boolean checkReminderChecked = false;

                       // Only a checkbox that exists and was shown is read and saved; otherwise
                       // the listener gets false for it.
                       if (checkPush != null && showPush) {
                           checkPushChecked = checkPush.isChecked();
                           // Storage holds strings, so the boolean is saved as "true" or "false".
                           storage.put("NavigateOptionPush", "" + checkPushChecked);
                       }
                       if (checkReminder != null && showReminder) {
                           checkReminderChecked = checkReminder.isChecked();
                           storage.put("NavigateOptionReminder", "" + checkReminderChecked);
                       }
                       if (listener != null) {
                           listener.onConfirm(checkPushChecked, checkReminderChecked);
                       }
                   }
               })
               .setNegativeButton(R.string.haf_cancel, null);
        // Creates the dialog without showing it; the caller shows it through the dialog field.
        dialog = builder.create();
    }

    public final boolean getStoredBoolean(String key) {
        // A missing key defaults to true. A stored value parses as true only if it equals "true"
        // ignoring case, so any other text gives false.
        return storage.containsKey(key) ? Boolean.parseBoolean(storage.get(key)) : true;
    }

}
