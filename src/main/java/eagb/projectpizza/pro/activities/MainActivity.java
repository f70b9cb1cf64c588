package eagb.projectpizza.pro.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.transitionseverywhere.TransitionManager;

import eagb.projectpizza.dialogs.FaqDialog;
import eagb.projectpizza.managers.SharedPreferencesManager;
import eagb.projectpizza.pro.R;
import eagb.projectpizza.pro.dialogs.AboutDialog;
import eagb.projectpizza.pro.dialogs.FeedbackDialog;
import eagb.projectpizza.pro.dialogs.GetDrinksDialog;
import eagb.projectpizza.pro.dialogs.GetPricePerPersonDialog;
import eagb.projectpizza.pro.dialogs.KidsDialog;
import eagb.projectpizza.pro.dialogs.LanguageAndCurrencyDialog;
import eagb.projectpizza.utils.BaseActivity;
import eagb.projectpizza.utils.HmpFormulas;
import eagb.projectpizza.utils.LocaleUtils;

import java.util.Random;

/**
 * Main screen. It reads a number of people, shows how many pizzas they need, and opens the menu
 * dialogs and footer actions.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup linearCalculatePizzas;
    private EditText editTotalPeople;
    /**
     * Static, so the last parsed value stays readable outside this activity. It is stored before
     * the range check, so rejected values such as 0 or 5000 also end up here.
     */
    public static int people;
    private TextView txtTotalPizzas;
    protected Context context;
    private boolean isChecked = true;

    /**
     * Android creates activities through the no-argument constructor. With that constructor,
     * context stays null.
     */
    public MainActivity(Context context){
        this.context = context;
    }

    public MainActivity(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ///We set the content view
        setContentView(R.layout.activity_main);
        ///We set the toolbar
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        SharedPreferencesManager prefs = new SharedPreferencesManager(this);
        isChecked = prefs.getHmpMode();

        //When the app is launch for the first time, it need to detect the system and set the app language
        if (prefs.isFirstTime()){
            // First-run defaults: the language follows the system, the decimal mark is "point" and
            // the currency is "$". Clearing the flag afterwards keeps this block from running
            // again.
            LocaleUtils.setLocale(getBaseContext(), "system");
            prefs.setFloat("point");
            prefs.setCurrency("$");
            prefs.setFirstTime(false);
        }

        RelativeLayout mainLayout = findViewById(R.id.relativeMainBody);
        txtTotalPizzas = findViewById(R.id.txtTotalPizzas);
        linearCalculatePizzas = findViewById(R.id.linearCalculatePizzas);

        //We get a random background for the app
        int randomBackground = new Random().nextInt(3)+1;

        // nextInt(3)+1 yields 1, 2 or 3, and each value selects one background.
        if(randomBackground==1){
            mainLayout.setBackgroundResource(R.drawable.im_background2);
        }else if(randomBackground==2){
            mainLayout.setBackgroundResource(R.drawable.im_background1);
        }else {
            mainLayout.setBackgroundResource(R.drawable.im_background);
        }

        //we assign some things to the edittext to control its behaviour
        editTotalPeople = findViewById(R.id.editTotalPeople);
        // The keyboard's DONE action runs the same calculation as the button. Returning true
        // consumes only DONE; other actions return false and keep their default handling.
        editTotalPeople.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                //When the DONE action is pressed on the keyboard, the event is handled here
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //We calculate the number of pizzas
                    calculatePizzasNumber();
                    handled = true;
                }
                return handled;
            }
        });

        //we assign the font to some text views
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/KOMIKAX_.ttf");
        // The font file must exist under assets, or createFromAsset throws.
        txtTotalPizzas.setTypeface(customFont);
        //We start some animations before showing the ui
        startMainAnimation();
    }

    ///We start the main animation
    private void startMainAnimation() {
        // All three blocks use the same bounce and 800 ms, so they drop in together.
        YoYo.with(Techniques.BounceInDown)
                .duration(800)
                .playOn(findViewById(R.id.imgLogoHMP));

        YoYo.with(Techniques.BounceInDown)
                .duration(800)
                .playOn(findViewById(R.id.linearPizzasCalculator));

        YoYo.with(Techniques.BounceInDown)
                .duration(800)
                .playOn(findViewById(R.id.linearMainFooter));

    }

    ///We inflate the menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ///We inflate the menu
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the menu appear.
        return true;
    }

    ///We set a click event for the overflow menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            ///We show a fragment with a message
            case R.id.action_about:
                AboutDialog.newInstance().show(getSupportFragmentManager(),"ABOUT");
                return true;

            ///We show a fragment with a message
            case R.id.action_feedback:
                FeedbackDialog.newInstance().show(getSupportFragmentManager(),"FEEDBACK");
                return true;

            ///We show the frequently answered questions
            case R.id.action_faq:
                FaqDialog.newInstance().show(getSupportFragmentManager(),"FAQ");
                return true;

            case R.id.action_language_and_currency:
                LanguageAndCurrencyDialog.newInstance().show(getSupportFragmentManager(),"LANGUAGE");
                return true;

            default:
                // Items not listed here are passed to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    ///We listen to click events
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCalculatePizzas:
                calculatePizzasNumber();
                break;

            case R.id.relativeDrinks:
                GetDrinksDialog.newInstance().show(getSupportFragmentManager(),"DRINKS");
                break;

            case R.id.relativeKids:
                KidsDialog.newInstance().show(getSupportFragmentManager(),"KIDS");
                break;

            case R.id.relativeFindLocalPizzas:
                openGoogleMaps();
                break;

            case R.id.relativeAccounts:
                GetPricePerPersonDialog.newInstance().show(getSupportFragmentManager(),"PEOPLE");
                break;

            case R.id.relativeShareApp:
                // Plain text is sent through a chooser, so the user picks the target app each
                // time.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        this.getResources().getString(R.string.text_share_pro));
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, this.getResources()
                        .getString(R.string.
                                title_choose_who_to_share)));
                break;
        }
    }

    ///We calculate how many pizzas do we need for the given number of people
    public void calculatePizzasNumber(){
        // Empty or non-numeric text throws NumberFormatException and goes to the catch below. A
        // leading "+" parses, but surrounding spaces do not.
        try {
            ///We get the number of people from the edittext
            people = Integer.parseInt(editTotalPeople.getText().toString());
            // For zero, the field is emptied and refocused so the user can type again.
            if(people==0){
                ///if there are no people to eat pizza, then there will be no pizzas
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
                Toast.makeText(this,R.string.exception_zero_people,Toast.LENGTH_SHORT).show();
                editTotalPeople.setText("");
                editTotalPeople.requestFocus();

            }else if(people>0 && people<1000){
                ///if there are between 0 and 1000 people, we calculate the pizzas
                HmpFormulas.calculateNumberPizzas(people);
                // Only 1 through 999 reach this branch. totalPizzas is read after
                // calculateNumberPizzas has set it, and the singular text is used only for exactly
                // 1.
                if(HmpFormulas.totalPizzas==1){
                    ///if just one pizza, then we say "One pizza" (Singular)
                    txtTotalPizzas.setText(HmpFormulas.totalPizzas+" "
                            +this.getResources().getString(R.string.text_one_pizza));
                }else {
                    ///But when we need more than one pizza, we say "Three pizzas" (Plural)
                    txtTotalPizzas.setText(HmpFormulas.totalPizzas+" "
                            +this.getResources().getString(R.string.text_many_pizzas));
                }

                ///We show the total pizzas info
                TransitionManager.beginDelayedTransition(linearCalculatePizzas);
                // beginDelayedTransition has to run before this visibility change, or the change
                // is not animated.
                txtTotalPizzas.setVisibility(View.VISIBLE);

            }else {
                ////if there are 1000 people or more (or a negative number), we show an error
                YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
                // Negative counts and counts of 1000 or more land here, and the typed text is kept
                // so it can be corrected.
                Toast.makeText(this,R.string.
                        exception_one_thousand_people,Toast.LENGTH_SHORT).show();

            }

        }catch (NumberFormatException | NullPointerException exception) {
            exception.printStackTrace();
            ///when there is no or invalid data inserted in the edittext
            YoYo.with(Techniques.Shake).duration(500).playOn(editTotalPeople);
            Toast.makeText(this,R.string.exception_no_people,Toast.LENGTH_SHORT).show();
        }
    }

    ///We open google maps and search for pizzerias near to the user location
    private void openGoogleMaps() {
        // "geo:0,0?q=" asks the maps app to search around the current position. setPackage limits
        // the intent to that app, so without it startActivity throws and the browser fallback
        // runs.
        try {
            ///we send the pizzeria text to the google maps app
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=pizzeria");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        } catch (ActivityNotFoundException e) {
            ///If google maps app is not installed,
            ///then the maps will open in the browser.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps/search/pizzeria"));

            startActivity(intent);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Always returns true and leaves the menu items unchanged.
        return true;
    }
}
