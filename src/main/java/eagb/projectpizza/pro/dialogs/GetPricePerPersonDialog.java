/*
 * Shows a full-screen dialog that takes a number of people, a price per pizza and a number of
 * pizzas, and displays each person's share. The people field is prefilled from MainActivity.people
 * and the pizza count from HmpFormulas.totalPizzas, and focus moves to the first field that is
 * usually still empty. The calculation runs from the calculate button or the Done action on the
 * pizza-count field. It needs all three values to parse and be positive, then calls
 * HmpFormulas.calculatePricePerPerson and formats the result with the currency symbol read from
 * SharedPreferencesManager.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.transitionseverywhere.TransitionManager;

import eagb.projectpizza.managers.SharedPreferencesManager;
import eagb.projectpizza.pro.R;
import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.utils.HmpFormulas;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GetPricePerPersonDialog extends DialogFragment implements View.OnClickListener {

    private Button btnCalculate, btnClose;
    private EditText editTotalPizzas, editTotalPeople, editPricePerPizza;
    private TextView txtPricePerPerson;
    private int totalPizzas = 0, totalPeople = 0;
    private ViewGroup linearPricePerPerson;
    private float pricePerPizza = 0, pricePerPerson = 0;
    /**
     * Created in onCreateView and read only when a result is formatted, to get the currency
     * symbol.
     */
    private SharedPreferencesManager prefs;


    public static GetPricePerPersonDialog newInstance() {
        return new GetPricePerPersonDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_get_price_per_person, container, false);

        prefs = new SharedPreferencesManager(getActivity());

        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnClose = view.findViewById(R.id.btnCancel);
        TextView txtPricePerPersonTitle = view.findViewById(R.id.txtPricePerPersonTitle);
        txtPricePerPerson = view.findViewById(R.id.txtPricePerPerson);
        editTotalPeople = view.findViewById(R.id.editTotalPeople);
        editPricePerPizza = view.findViewById(R.id.editPricePerPizza);
        linearPricePerPerson = view.findViewById(R.id.linearPricePerPerson);
        editTotalPizzas = view.findViewById(R.id.editTotalPizzas);

        // Done is handled on the pizza-count field, and returning true consumes it there.
        editTotalPizzas.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    calculatePricePerPerson();

                    handled = true;
                }
                return handled;
            }
        });

        //set custom font-type
        Typeface komikaFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/KOMIKAX_.ttf");
        txtPricePerPersonTitle.setTypeface(komikaFont);
        txtPricePerPerson.setTypeface(komikaFont);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //display the user previous total of people
        try {

            // With a known people count, focus skips to the price field; otherwise the people
            // field gets focus first.
            if (MainActivity.people > 0) {
                editTotalPeople.setText(String.valueOf(MainActivity.people));
                editPricePerPizza.requestFocus();

            } else editTotalPeople.requestFocus();

            // A positive pizza count held statically in HmpFormulas is shown as the starting
            // value; zero or less leaves the field blank.
            if (HmpFormulas.totalPizzas > 0)
                editTotalPizzas.setText(String.valueOf(HmpFormulas.totalPizzas));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_something_wrong_with_numbers, Toast.LENGTH_SHORT).show();
        }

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

        // getDialog() is null when the fragment is not shown as a dialog, so the animation is
        // skipped then.
        if (getDialog() == null)
            return;

        getDialog().getWindow()
                .setWindowAnimations(R.style.dialogAnimationEnterUpExitBotton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate: {
                calculatePricePerPerson();
                break;
            }
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    private void calculatePricePerPerson() {
        try {
            totalPeople = Integer.parseInt(editTotalPeople.getText().toString());
            // Float.valueOf accepts a dot decimal such as "12.5"; a comma form such as "1,5"
            // throws NumberFormatException and lands in the catch block.
            pricePerPizza = Float.valueOf(editPricePerPizza.getText().toString());
            totalPizzas = Integer.parseInt(editTotalPizzas.getText().toString());

            // All three values must be strictly positive before the share is computed.
            if (totalPeople > 0 && pricePerPizza > 0 && totalPizzas > 0) {
                pricePerPerson = HmpFormulas.calculatePricePerPerson(totalPeople, pricePerPizza, totalPizzas);
                // "#0.00" always prints two decimals and at least one integer digit, so 0.5
                // becomes "0.50" and 3.456 becomes "3.46".
                NumberFormat f = new DecimalFormat("#0.00");
                String tmpPrice;
                // the euro sign goes after the amount, every other currency before it
                tmpPrice = !prefs.getCurrency().equals("€") ? prefs.getCurrency() + " " + f.format(pricePerPerson) :
                        f.format(pricePerPerson) + " " + prefs.getCurrency();
                // With currency "$" the text is "$ 3.46" followed by a new line and the per-person
                // text; with "€" it starts "3.46 €".
                txtPricePerPerson.setText(tmpPrice + "\n" + getResources().getString(R.string.text_per_person));
                TransitionManager.beginDelayedTransition(linearPricePerPerson);
                txtPricePerPerson.setVisibility(View.VISIBLE);
            } else {
                // Only fields that are exactly zero shake. A negative value fails the check above
                // but shakes no field and only triggers the toast.
                if (totalPeople == 0)
                    YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
                if (pricePerPizza == 0)
                    YoYo.with(Techniques.Shake).duration(500).playOn(editPricePerPizza);
                if (totalPizzas == 0)
                    YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPizzas);
                Toast.makeText(getActivity(), R.string.exception_no_zeros, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();

            // After a parse failure, only fields that are empty shake. A non-empty value that
            // fails to parse gets just the toast.
            if (editTotalPeople.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
            if (editPricePerPizza.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editPricePerPizza);
            if (editTotalPizzas.getText().toString().equals(""))
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPizzas);

            Toast.makeText(getActivity(), R.string.exception_fill_edit_text, Toast.LENGTH_SHORT).show();
        }
    }

}
