/*
 * Shows a full-screen, untitled dialog where the user enters a first name, a last name and a
 * comment, and passes them to an email app as one message. onCreateView inflates the layout and
 * keeps its views, and onViewCreated then sends taps on the back arrow and the send button to
 * onClick. onCreateDialog and onStart make the window fill the screen. Tapping send runs
 * sendFeedback, which reads the three fields at that moment. If any field is empty it shakes each
 * empty field and shows a toast, and no intent is built.
 */
package eagb.projectpizza.pro.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import eagb.projectpizza.pro.R;

public class FeedbackDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView imgArrowBack;
    private EditText editUserFirstName, editUserLastName, editUserFeedback;
    private Button btnSend;
    /**
     * Overwritten on every send attempt; userFeedback holds the composed email body built from the
     * other three.
     */
    private String userFirstName, userLastName, userCommentaries, userFeedback;

    /**
     * No arguments bundle is set, so the dialog always opens with empty fields.
     */
    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        rootView = inflater.inflate(R.layout.dialog_feedback, container, false);

        imgArrowBack = rootView.findViewById(R.id.imgArrowBack);
        editUserFirstName = rootView.findViewById(R.id.editUserFirstName);
        editUserLastName = rootView.findViewById(R.id.editUserLastName);
        editUserFeedback = rootView.findViewById(R.id.editUserFeedback);
        btnSend = rootView.findViewById(R.id.btnSend);

        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both listeners are set here, after onCreateView has found the views, and both go to the
        // id switch in onClick.
        imgArrowBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, which is why the check
        // below exists.
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Both dimensions are MATCH_PARENT, so the window fills the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // requestWindowFeature must run before any content is added, and the DialogFragment sets
        // the content view only after this method returns. The transparent background lets the
        // layout's own background show at the edges.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow and the send button are handled; a click from any other view does
        // nothing.
        switch (view.getId()) {
            case R.id.imgArrowBack:
                dismiss();
                break;

            case R.id.btnSend:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        try {

            userFirstName = editUserFirstName.getText().toString();
            userLastName = editUserLastName.getText().toString();
            userCommentaries = editUserFeedback.getText().toString();

            // The checks compare against an exact empty string, so a field holding only spaces
            // counts as filled.
            if (!userFirstName.equals("") && !userLastName.equals("") && !userCommentaries.equals("")) {

                // Example: first name "Sam", last name "Lee" and comment "Nice app" give the body
                // "Sam Lee.\n\nNice app.".
                userFeedback = userFirstName + " " + userLastName + "." + "\n\n" + userCommentaries + ".";

                // The recipient goes in as a one-element array because EXTRA_EMAIL expects a
                // String array; the subject and body are plain strings.
                final Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.text_dev_mail)});
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.text_cc_mail));
                email.putExtra(android.content.Intent.EXTRA_TEXT, userFeedback);

                // The message/rfc822 MIME type limits the chooser to apps that declare they handle
                // email messages.
                email.setType("message/rfc822");

                // If no activity can take the intent, ActivityNotFoundException is caught and a
                // toast is shown instead of crashing.
                try {
                    startActivity(Intent.createChooser(email, getResources().getString(R.string.title_choose_email_client)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), R.string.exception_no_email_clients, Toast.LENGTH_SHORT).show();
                }


            } else {
                // Each empty field is checked on its own, so two blank fields both shake for 500
                // ms before the single toast.
                if (editUserFirstName.getText().toString().equals(""))
                    YoYo.with(Techniques.Shake).duration(500).playOn(editUserFirstName);

                if (editUserLastName.getText().toString().equals(""))
                    YoYo.with(Techniques.Shake).duration(500).playOn(editUserLastName);

                if (editUserFeedback.getText().toString().equals(""))
                    YoYo.with(Techniques.Shake).duration(500).playOn(editUserFeedback);

                Toast.makeText(getActivity(), R.string.exception_fill_edit_text, Toast.LENGTH_SHORT).show();
            }


        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the send path gives the same feedback as the else
            // branch: empty fields shake and the fill-in toast appears.
            e.printStackTrace();

            if (editUserFirstName.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editUserFirstName);

            if (editUserLastName.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editUserLastName);

            if (editUserFeedback.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editUserFeedback);

            Toast.makeText(getActivity(), R.string.exception_fill_edit_text, Toast.LENGTH_SHORT).show();

        }
    }
}
