/*
 * Dialog fragment that inflates the FAQ layout into a bare window and closes itself when its back
 * arrow is tapped. The fragment supplies both the title-less window and the view that fills it.
 */
package eagb.projectpizza.dialogs;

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

import eagb.projectpizza.R;

/**
 * Full-screen dialog with the questions and answers on how the app counts. The back arrow closes
 * it.
 */
public class FaqDialog extends DialogFragment implements View.OnClickListener {

    public static FaqDialog newInstance() {
        return new FaqDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed for layout parameters only; the fragment attaches the view
        // itself.
        return inflater.inflate(R.layout.dialog_faq, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arrow is the only view with this listener, so every onClick means close.
        view.findViewById(R.id.imgArrowBack).setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        ///We dismiss the dialog
        dismiss();
    }
}
