/*
 * Shows a full-screen dialog that asks for a number of kids and an age group, then displays how
 * many pizzas they need. The spinner listener writes the chosen position into kidsAge.
 * calculatePizzasForKids runs from either the keyboard's Done key or the calculate button; it
 * reads kidsAge together with the parsed count, asks HmpFormulas to compute, and reads the result
 * back from the static field HmpFormulas.totalPizzasForKids. Invalid input never reaches the
 * formula; the offending view shakes and a toast explains the problem instead.
 */
package eagb.projectpizza.pro.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.transitionseverywhere.TransitionManager;

import eagb.projectpizza.adapters.SpinnerAdapter;
import eagb.projectpizza.pro.R;
import eagb.projectpizza.utils.HmpFormulas;

public class KidsDialog extends DialogFragment implements View.OnClickListener {

    private int totalKids = 0;
    /**
     * Selected age position. 2 means no age has been chosen, both at start and whenever the prompt
     * item is selected, and only 0 or 1 lets a calculation run.
     */
    private int kidsAge = 2;

    private Button btnCalculate, btnClose;
    private EditText editTotalKids;
    private Spinner spinnerKidAge;
    private TextView txtTotalPizzas;
    private ViewGroup linearCalculatePizzasForKids;


    public static KidsDialog newInstance() {
        return new KidsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_kids, container, false);

        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnClose = view.findViewById(R.id.btnCancel);
        editTotalKids = view.findViewById(R.id.editTotalKids);
        TextView txtKidsTitle = view.findViewById(R.id.txtKidsTitle);
        txtTotalPizzas = view.findViewById(R.id.txtTotalPizzas);
        linearCalculatePizzasForKids = view.findViewById(R.id.linearCalculatePizzasForKids);
        spinnerKidAge = view.findViewById(R.id.spinnerKidAge);
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getResources().getStringArray(R.array.kid_age));
        // The prompt text is appended after the age entries, so the age entries keep positions
        // starting at 0, which the listener stores directly as kidsAge.
        adapter.add(getResources().getString(R.string.title_choose_kid_age));
        spinnerKidAge.setAdapter(adapter);
        spinnerKidAge.setSelection(adapter.getCount());  // hide the prompt item in the spinner
        // Pressing Done on the keyboard runs the same calculation as the calculate button; any
        // other editor action returns false and is left unconsumed.
        editTotalKids.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    calculatePizzasForKids();

                    handled = true;
                }
                return handled;
            }
        });

        Typeface typeTittle = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/KOMIKAX_.ttf");
        txtKidsTitle.setTypeface(typeTittle);
        txtTotalPizzas.setTypeface(typeTittle);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here, once onCreateView has filled in the view fields they use.
        getSelectedAgeItem();

        btnCalculate.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent window with no title, stretched to match the parent, lets the inflated
        // layout supply the whole visible frame.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is used as an ordinary embedded fragment rather
        // than shown as a dialog, so there is no window to animate.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimationEnterUpExitBotton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate:
                calculatePizzasForKids();
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    private void calculatePizzasForKids() {
        try {

            // An empty or non-numeric field throws NumberFormatException here and jumps straight
            // to the catch block, so the range checks below only ever see parsed numbers.
            totalKids = Integer.parseInt(editTotalKids.getText().toString());

            // There are three outcomes. A count of 0 clears the field and refocuses it; 1 to 999
            // goes on to the age check; negatives or 1000 and above only show a warning and keep
            // the typed text.
            if (totalKids == 0) {
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalKids);
                Toast.makeText(getContext(), R.string.exception_zero_people, Toast.LENGTH_SHORT).show();
                editTotalKids.setText("");
                editTotalKids.requestFocus();
            } else if (totalKids > 0 && totalKids < 1000) {

                if (kidsAge == 0 || kidsAge == 1) {

                    HmpFormulas.calculateNumberPizzasForKids(totalKids, kidsAge);

                    // Only a result of exactly 1 takes the singular word; for example 1 gives "1
                    // pizza" and 3 gives "3 pizzas".
                    if (HmpFormulas.totalPizzasForKids == 1) {
                        txtTotalPizzas.setText(HmpFormulas.totalPizzasForKids + " pizza");
                    } else {
                        txtTotalPizzas.setText(HmpFormulas.totalPizzasForKids + " pizzas");
                    }

                    // The transition must begin before the visibility change so that the change is
                    // animated inside this container.
                    TransitionManager.beginDelayedTransition(linearCalculatePizzasForKids);
                    txtTotalPizzas.setVisibility(View.VISIBLE);

                } else {
                    YoYo.with(Techniques.Shake).duration(500).playOn(spinnerKidAge);
                    Toast.makeText(getContext(), R.string.exception_no_kid_age, Toast.LENGTH_SHORT).show();
                }

            } else {
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalKids);
                Toast.makeText(getContext(), R.string.exception_one_thousand_people_drinks, Toast.LENGTH_SHORT).show();
            }

        } catch (NumberFormatException | NullPointerException e) {

            e.printStackTrace();

            YoYo.with(Techniques.Shake).duration(500).playOn(editTotalKids);

            // Here the count could not be read. If kidsAge is still 2, the age is missing as well,
            // so both views shake and the message asks to fill in the form; otherwise only the
            // count message is shown.
            if (kidsAge == 2) {
                YoYo.with(Techniques.Shake).duration(500).playOn(spinnerKidAge);
                Toast.makeText(getContext(), R.string.exception_fill_edit_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.exception_no_kids, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getSelectedAgeItem() {
        spinnerKidAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position is remapped by comparing the selected text with the prompt string,
                // so selecting the prompt stores 2 whatever index it occupies.
                String item = spinnerKidAge.getSelectedItem().toString();

                if (item.equals(getResources().getString(R.string.title_choose_kid_age))) {
                    position = 2;
                }

                kidsAge = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
