/*
 * Dialog fragment that fills in the version line from the build and sends its two tappable views
 * through one click handler. The arrow closes it, and the notices row stacks a second dialog on
 * top while this one stays open underneath.
 */
package eagb.projectpizza.pro.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import eagb.projectpizza.BuildConfig;
import eagb.projectpizza.dialogs.ThirdPartyLegalNoticesDialog;
import eagb.projectpizza.pro.R;

/**
 * Full-screen dialog with the app's name and version, and a row that opens the third-party legal
 * notices. The back arrow closes it.
 */
public class AboutDialog extends DialogFragment implements View.OnClickListener {

    public static AboutDialog newInstance() {
        return new AboutDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_about, container, false);
        TextView txtAppVersion = rootView.findViewById(R.id.txtAppVersion);
        // The version comes from BuildConfig, so it follows the build's version name with no
        // string resource to update.
        txtAppVersion.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imgArrowBack).setOnClickListener(this);
        // Both clickable views share this listener, and onClick tells them apart by id.
        view.findViewById(R.id.relativeThirdPartyLegalNotices).setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A bare, transparent window as in the FAQ dialog, so the layout draws the whole look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            ///We dismiss the dialog
            case R.id.imgArrowBack:
                dismiss();
                break;

            case R.id.relativeThirdPartyLegalNotices:
                // The notices open through this fragment's manager under their own tag, and this
                // dialog is left open beneath them. Closing the notices therefore returns here.
                ThirdPartyLegalNoticesDialog.newInstance()
                        .show(getFragmentManager(), "THIRD_PARTY_LEGAL_NOTICES");
                break;
        }
    }
}
