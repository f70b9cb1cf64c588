/*
 * Permission helpers for the map. One asks the system, one reads the result arrays that come back,
 * and a dialog reports a refused location and can finish the activity when it is dismissed.
 */
package eagb.projectpizza.utils.maps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import eagb.projectpizza.R;

/**
 * Asks for runtime permissions, reads their results, and tells the user when location is refused.
 */
public abstract class PermissionUtils {

    ///It asks for the permission; the answer comes to the activity's onRequestPermissionsResult
    public static void requestPermission(AppCompatActivity activity, int requestId,
                                         String permission, boolean finishActivity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    ///It returns true when the given permission is among the results and was granted
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults,
                                              String permission) {
        // The two arrays are parallel, and the first matching name decides. A permission that was
        // not asked for counts as refused.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Says that the location permission was refused. With finishActivity, closing it closes the
     * activity too.
     */
    public static class PermissionDeniedDialog extends DialogFragment {

        private static final String ARGUMENT_FINISH_ACTIVITY = "finish";

        /**
         * Stays false until onCreateDialog reads the argument.
         */
        private boolean mFinishActivity = false;

        /**
         * The flag travels in the arguments, so it survives the fragment being recreated.
         */
        public static PermissionDeniedDialog newInstance(boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity);

            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The flag is read here, when the dialog is built, so onDismiss can use it later.
            mFinishActivity = getArguments().getBoolean(ARGUMENT_FINISH_ACTIVITY);

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.text_location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment has detached, and finishing is skipped then.
            if (mFinishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
