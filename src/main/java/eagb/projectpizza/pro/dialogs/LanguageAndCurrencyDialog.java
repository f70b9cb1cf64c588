/*
 * Shows a full-screen dialog with two spinners, one for the app language and one for the currency
 * symbol. When the view is built, the values stored in SharedPreferencesManager are turned into
 * spinner positions. After onViewCreated attaches the listeners, each recognised selection is
 * applied at once: the language through LocaleUtils.setLocale and the currency through
 * prefs.setCurrency. Accepting restarts MainActivity so the applied values take effect. Cancelling
 * only dismisses the dialog, so values already applied by the listeners stay in place.
 */
package eagb.projectpizza.pro.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import eagb.projectpizza.adapters.SpinnerNoHintAdapter;
import eagb.projectpizza.managers.SharedPreferencesManager;
import eagb.projectpizza.pro.R;
import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.utils.LocaleUtils;

public class LanguageAndCurrencyDialog extends DialogFragment implements View.OnClickListener {

    private Button btnAccept, btnCancel;
    private Spinner spinnerLanguage, spinnerCurrency;
    /**
     * Created in onCreateView and used there to read the saved values. The currency listener later
     * uses it to write, so it must exist before any listener fires.
     */
    private SharedPreferencesManager prefs;

    public static LanguageAndCurrencyDialog newInstance() {
        return new LanguageAndCurrencyDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_language_and_currency, container, false);

        prefs = new SharedPreferencesManager(getContext());

        TextView txtChooseLanguageTitle = view.findViewById(R.id.txtChooseLanguageTitle);
        btnAccept = view.findViewById(R.id.btnAccept);
        btnCancel = view.findViewById(R.id.btnCancel);
        spinnerLanguage = view.findViewById(R.id.spinnerLanguage);
        spinnerCurrency = view.findViewById(R.id.spinnerCurrency);

        // Initialize SpinnerLanguage.
        SpinnerNoHintAdapter spinnerLanguageAdapter = new SpinnerNoHintAdapter(getActivity(), R.layout.spinner_item);
        spinnerLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguageAdapter.addAll(getResources().getStringArray(R.array.languages));
        spinnerLanguage.setAdapter(spinnerLanguageAdapter);
        // This first selection is only a fallback; the switch below replaces it whenever the saved
        // language matches one of its codes.
        spinnerLanguage.setSelection(spinnerLanguageAdapter.getCount());

        // Initialize SpinnerCurrency.
        SpinnerNoHintAdapter spinnerCurrencyAdapter = new SpinnerNoHintAdapter(getActivity(), R.layout.spinner_item);
        spinnerCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrencyAdapter.addAll(getResources().getStringArray(R.array.currencies));
        spinnerCurrency.setAdapter(spinnerCurrencyAdapter);
        // This is also a fallback, kept only when the saved currency matches none of the symbols
        // in the switch below.
        spinnerCurrency.setSelection(spinnerCurrencyAdapter.getCount());

        // Saved codes map to fixed positions, and the language listener maps positions back to the
        // same codes, so both tables must keep the same order. For example, "fr" restores position
        // 3, and choosing position 3 sets "fr".
        String savedLanguage = prefs.getLanguage();

        switch (savedLanguage) {
            case "system":
                spinnerLanguage.setSelection(0);
                break;

            case "en":
                spinnerLanguage.setSelection(1);
                break;

            case "es":
                spinnerLanguage.setSelection(2);
                break;

            case "fr":
                spinnerLanguage.setSelection(3);
                break;

            case "it":
                spinnerLanguage.setSelection(4);
                break;

            case "de":
                spinnerLanguage.setSelection(5);
                break;
        }

        // The currency table must mirror the currency listener in the same way: "£" restores
        // position 2, and position 2 stores "£". An unknown symbol leaves the fallback selection
        // unchanged.
        String savedCurrency = prefs.getCurrency();

        switch (savedCurrency) {
            case "$":
                spinnerCurrency.setSelection(0);
                break;

            case "€":
                spinnerCurrency.setSelection(1);
                break;

            case "£":
                spinnerCurrency.setSelection(2);
                break;

            case "₹":
                spinnerCurrency.setSelection(3);
                break;

            case "¥":
                spinnerCurrency.setSelection(4);
                break;

            case "₩":
                spinnerCurrency.setSelection(5);
                break;
        }

        Typeface typeTittle = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/KOMIKAX_.ttf");
        txtChooseLanguageTitle.setTypeface(typeTittle);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached only after onCreateView has restored the saved selections and set
        // every view field they use.
        getSelectedLanguageItem();
        getSelectedCurrencyItem();

        btnAccept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void getSelectedLanguageItem() {
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only positions 0 to 5 change the locale; any other position, such as the
                // fallback set at getCount, falls through the switch and leaves the current locale
                // untouched.
                switch (position) {
                    case 0:
                        LocaleUtils.setLocale(getContext(), "system");
                        break;

                    case 1:
                        LocaleUtils.setLocale(getContext(), "en");
                        break;

                    case 2:
                        LocaleUtils.setLocale(getContext(), "es");
                        break;

                    case 3:
                        LocaleUtils.setLocale(getContext(), "fr");
                        break;

                    case 4:
                        LocaleUtils.setLocale(getContext(), "it");
                        break;

                    case 5:
                        LocaleUtils.setLocale(getContext(), "de");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getSelectedCurrencyItem() {
        spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each change is written to preferences immediately, without waiting for the
                // accept button; positions outside 0 to 5 write nothing.
                switch (position) {
                    case 0:
                        prefs.setCurrency("$");
                        break;

                    case 1:
                        prefs.setCurrency("€");
                        break;

                    case 2:
                        prefs.setCurrency("£");
                        break;

                    case 3:
                        prefs.setCurrency("₹");
                        break;

                    case 4:
                        prefs.setCurrency("¥");
                        break;

                    case 5:
                        prefs.setCurrency("₩");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent window with no title, sized to the parent, leaves the inflated layout to
        // draw the whole visible dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // No dialog window exists when the fragment is embedded instead of shown as a dialog, so
        // the animation step is skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimationEnterUpExitBotton);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnAccept:
                settingLanguageAndCurrency();
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Nothing is saved here, because the spinner listeners already applied both values.
     * MainActivity is started so its screen is built again with the chosen settings, and the old
     * one is closed.
     */
    private void settingLanguageAndCurrency() {

        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();

        dismiss();
    }
}
