/*
 * Shows a full-screen dialog that asks for a number of people and a bottle size, and displays how
 * many bottles to buy. The spinner's adapter gets the bottle-size strings followed by a prompt
 * entry, and a listener turns the spinner selection into bottleSize, where 3 means no size is
 * chosen. The people field is prefilled from MainActivity.people. calculateDrinks runs from the
 * calculate button or the keyboard's Done action. It accepts 1 to 999 people and sizes 0 to 2,
 * calls HmpFormulas.calculateNumberDrinks, reads the result from the static
 * HmpFormulas.totalDrinks and shows it with a singular or plural label.
 */
package eagb.projectpizza.pro.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.utils.HmpFormulas;

public class GetDrinksDialog extends DialogFragment implements View.OnClickListener {
    private Button btnCalculate, btnClose;
    private EditText editTotalPeople;
    private TextView txtTotalDrinks;
    private ViewGroup linearCalculateDrinks;
    private Spinner spinnerBottleSize;
    /**
     * bottleSize is the spinner position of the chosen size. 0, 1 and 2 get the 2 l, 2.5 l and 3 l
     * labels in calculateDrinks, and 3 is the marker for "no size chosen". Starting at 3 means a
     * calculation before any selection is refused.
     */
    private int totalPeople = 0, bottleSize = 3;

    public static GetDrinksDialog newInstance() {
        return new GetDrinksDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_drinks_dialog, null);
        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnClose = view.findViewById(R.id.btnCancel);
        editTotalPeople = view.findViewById(R.id.editTotalPeople);
        TextView txtDrinksTitle = view.findViewById(R.id.txtDrinksTitle);
        txtTotalDrinks = view.findViewById(R.id.txtTotalDrinks);
        linearCalculateDrinks = view.findViewById(R.id.linearCalculateDrinks);
        spinnerBottleSize = view.findViewById(R.id.spinnerBottleSize);

        final SpinnerAdapter adapter =
                new SpinnerAdapter(getActivity(), R.layout.spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getResources().getStringArray(R.array.bottle_sizes));
        // The prompt entry is added after all the size strings, so every size keeps a position
        // below the prompt's and the listener can use the position directly.
        adapter.add(getResources().getString(R.string.title_choose_bottle_size)); //used to display "select your size" text

        spinnerBottleSize.setAdapter(adapter);
        spinnerBottleSize.setSelection(adapter.getCount()); //display the "your size" text


        // The Done key runs the same calculation as the button. Returning true marks that action
        // as consumed, and any other action falls through to default handling.
        editTotalPeople.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    calculateDrinks();

                    handled = true;
                }
                return handled;
            }
        });

        //set custom font-type
        Typeface komikaFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/KOMIKAX_.ttf");
        txtDrinksTitle.setTypeface(komikaFont);
        txtTotalDrinks.setTypeface(komikaFont);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //display the user previous total of people
        try {

            // Only a positive previous count is copied in; zero or negative leaves the field
            // blank.
            if (MainActivity.people > 0)
                editTotalPeople.setText(String.valueOf(MainActivity.people));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_something_wrong_with_numbers, Toast.LENGTH_SHORT).show();
        }

        // Only registers the spinner listener and returns nothing; bottleSize is updated later, on
        // each selection.
        getSelectedBottleItem();

        btnCalculate.setOnClickListener(this);

        btnClose.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null)
            return;

        // The window animation is set in onStart, once the dialog exists, and the earlier check
        // skips it when the fragment is not shown as a dialog.
        getDialog().getWindow()
                .setWindowAnimations(R.style.dialogAnimationEnterUpExitBotton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate: {

                calculateDrinks();

                break;
            }
            case R.id.btnCancel: {
                dismiss();
                break;
            }
        }
    }

    private void calculateDrinks() {
        try {
            // Empty or non-numeric text makes parseInt throw NumberFormatException, which goes to
            // the catch block at the end.
            totalPeople = Integer.parseInt(editTotalPeople.getText().toString());

            //check total people bounds
            if (totalPeople == 0) {
                // Zero gets its own message, and the field is also cleared and refocused so the
                // user can type again.
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
                Toast.makeText(getContext(), R.string.exception_zero_people, Toast.LENGTH_SHORT).show();
                editTotalPeople.setText("");
                editTotalPeople.requestFocus();
            } else if (totalPeople <= 0 || totalPeople >= 1000) {
                // This branch catches negative counts and counts of 1000 or more; 999 is the
                // largest accepted value. Unlike zero, the typed text is left in place.
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
                Toast.makeText(getContext(), R.string.exception_one_thousand_people_drinks, Toast.LENGTH_SHORT).show();
            } else {

                if (bottleSize != 0 && bottleSize != 1 && bottleSize != 2) {
                    // Reached while the prompt is selected (bottleSize 3) or for any position
                    // other than the three sizes.
                    YoYo.with(Techniques.Shake).duration(500).playOn(spinnerBottleSize);
                    Toast.makeText(getContext(), R.string.exception_no_bottle_size, Toast.LENGTH_SHORT).show();
                } else {
                    //calculate drinks
                    HmpFormulas.calculateNumberDrinks(totalPeople, bottleSize);

                    //display total drinks to user
                    if (bottleSize == 0) {
                        // calculateNumberDrinks returns nothing here, and the result is read from
                        // the static HmpFormulas.totalDrinks it sets. Only a total of exactly 1
                        // uses the singular label, so 1 shows "1 " plus text_2l_bottle and 4 uses
                        // text_2l_bottles.
                        if (HmpFormulas.totalDrinks == 1)
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_2l_bottle));
                        else
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_2l_bottles));
                    } else if (bottleSize == 1) {
                        if (HmpFormulas.totalDrinks == 1)
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_2_5l_bottle));
                        else
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_2_5l_bottles));

                    } else {
                        if (HmpFormulas.totalDrinks == 1)
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_3l_bottle));
                        else
                            txtTotalDrinks.setText(HmpFormulas.totalDrinks + " " + getResources().getString(R.string.text_3l_bottles));

                    }

                    // The delayed transition must start before the visibility change so the
                    // container animates the result appearing.
                    TransitionManager.beginDelayedTransition(linearCalculateDrinks);
                    txtTotalDrinks.setVisibility(View.VISIBLE);
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            // The people field always shakes here. If no size is chosen yet (bottleSize 3), the
            // spinner also shakes and the general fill-in toast is shown; if a size is set, the
            // toast only reports the missing people count.
            YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);

            if (bottleSize == 3) {
                YoYo.with(Techniques.Shake).duration(500).playOn(spinnerBottleSize);
                Toast.makeText(getContext(), R.string.exception_fill_edit_text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.exception_no_people, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getSelectedBottleItem() {
        spinnerBottleSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected text is compared with the prompt string. A match gives the marker
                // 3, and otherwise the position itself becomes the size index, so the third size
                // yields 2.
                bottleSize = spinnerBottleSize.getSelectedItem().equals(getResources().getString(R.string.title_choose_bottle_size)) ? 3 : position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
