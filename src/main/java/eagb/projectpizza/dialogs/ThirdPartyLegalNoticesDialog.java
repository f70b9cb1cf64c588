package eagb.projectpizza.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import eagb.projectpizza.R;

/**
 * Full-screen dialog listing third-party libraries. Each row opens its project page, and the back
 * arrow closes the dialog.
 */
public class ThirdPartyLegalNoticesDialog extends DialogFragment implements View.OnClickListener {


    /*Views*/
    private ViewGroup relativeTransitionsEverywhere;
    private ViewGroup relativeMaterialDesignIcons;
    private ViewGroup relativeAndroidViewAnim;
    private ImageView imgArrowBack;
    private View rootView;

    public static ThirdPartyLegalNoticesDialog newInstance() {
        return new ThirdPartyLegalNoticesDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_third_party_legal_notices, container, false);

        //We link the instances with their views
        imgArrowBack = rootView.findViewById(R.id.imgArrowBack);

        relativeMaterialDesignIcons = rootView.findViewById(R.id.relativeMaterialDesignIcons);
        relativeTransitionsEverywhere = rootView.findViewById(R.id.relativeTransitionsEverywhere);
        relativeAndroidViewAnim = rootView.findViewById(R.id.relativeAndroidViewAnim);


        return rootView;
    }

    /**
     * We invoke this method when the fragment View is created, before this method is invoked, we
     * haven´t link the instances with their views.
     *
     * @param view               The root view of this fragment.
     * @param savedInstanceState The last saved state of this fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Listeners are set here because onCreateView has already found the views; before that the
        // fields are null.
        super.onViewCreated(view, savedInstanceState);

        //We set the listeners
        imgArrowBack.setOnClickListener(this);
        relativeMaterialDesignIcons.setOnClickListener(this);
        relativeTransitionsEverywhere.setOnClickListener(this);
        relativeAndroidViewAnim.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //We use the whole screen for this dialog fragment
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown as an embedded view instead of a
        // dialog.
        if (dialog != null) {
            // Runs on every start, so the full-screen size is applied again once the dialog is
            // showing.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Dialogs are subclasses of View Groups and therefore have to be versatile so we are setting
     * them here to work nicely with their surroundings.
     *
     * @param savedInstanceState The last state saved of this fragment.
     * @return A dialog.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before any content is set, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // this hides the title
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // transparent background
        dialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one web page; clicks from ids not listed here do nothing.
        switch (v.getId()) {
            ///We dismiss the dialog
            case R.id.imgArrowBack:
                dismiss();
                break;

            case R.id.relativeMaterialDesignIcons:
                // If no app on the device can view the link, startActivity throws
                // ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://materialdesignicons.com")));
                break;

            case R.id.relativeTransitionsEverywhere:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://github.com/andkulikov/transitions-everywhere")));
                break;
            
            case R.id.relativeAndroidViewAnim:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://github.com/daimajia/AndroidViewAnimations")));
                break;
        }
    }
}
