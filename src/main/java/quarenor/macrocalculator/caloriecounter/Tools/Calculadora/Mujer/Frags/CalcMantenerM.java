/*
 * Calculates a woman's daily maintenance calories, splits the total into three shares by user-set
 * percentages, and derives a gram figure for each share. onCreateView restores the last saved
 * results and percentages into the views and draws a pie chart of the split. DialogCalc collects
 * weight, height, age and activity level, then operar computes the results and guardarDatos saves
 * them. DialogPercent edits the three percentages and reruns the calculation through
 * operarPercent, which works from the saved inputs. Each value is stored as a string in its own
 * SharedPreferences file whose key equals the file name, while the activity level is stored as
 * four booleans in the default preferences. An interstitial ad is loaded when the view is created
 * and may be shown after the calculate button is pressed.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.Frags;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.shawnlin.numberpicker.NumberPicker;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;

import java.util.ArrayList;

/**
 * The fragment's fields are state shared with its two inner dialog classes, which read and write
 * the fragment's views, edit fields and preferences directly.
 */
public class CalcMantenerM extends Fragment {

    /**
     * Calories for each of the three shares, written by operar and operarPercent and restored from
     * the calorias_aM, calorias_bM and calorias_cM files.
     */
    private TextView calorias_aBajar;
    private TextView calorias_bBajar;
    private TextView calorias_cBajar;
    /**
     * Gram figures derived from the three calorie shares, restored from the gramos_* files.
     */
    private TextView gramos_aBajar;
    private TextView gramos_bBajar;
    private TextView gramos_cBajar;

    /**
     * Daily calorie total, restored from the resultadoM file and rewritten on each calculation.
     */
    private TextView resultadoBajar;
    /**
     * Percentage labels for the three shares; DialogPercent writes them and then saves their text
     * to the percent files.
     */
    private TextView txtPercentA;
    private TextView txtPercentB;
    private TextView txtPercentC;

    /**
     * These fields are assigned only when a DialogCalc is built, and each new dialog replaces
     * them, so operar and guardarDatos read the fields of the most recently opened dialog.
     */
    private EditText editPeso;
    private EditText editAltura;
    private EditText editEdad;

    /**
     * Default preferences that hold the activity flags aM to dM; onCreateView, saveRadioButtons
     * and DialogCalc each assign it from the same call.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Radio buttons of the open DialogCalc, one per activity factor; their checked states are what
     * saveRadioButtons stores.
     */
    private RadioButton sedentaryRadio;
    private RadioButton lightActivityRadio;
    private RadioButton moderateActivityRadio;
    private RadioButton intenseActivityRadio;

    private PieChart pieChart;

    /**
     * Holds the loaded interstitial; it stays null until loading succeeds and is set back to null
     * when loading fails.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Subscription and purchase flags live in the file MyPrfWPMACROS; mode 0 is the value of
     * Context.MODE_PRIVATE.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Returns false for any key that has never been written, so a fresh install counts as not
     * subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String itemPrefString) {
        SharedPreferences perfStatus = getPreferenceObject();
        return perfStatus.getBoolean(itemPrefString, false);
    }

    /**
     * Reads the same file with the same default as getSubscribeItemValueFromPref;
     * mostrarAnuncioInt uses it for the one-time purchase id.
     */
    public boolean getPurchaseItemValueFromPref(String itemPrefString) {
        SharedPreferences perfStatus = getPreferenceObject();
        return perfStatus.getBoolean(itemPrefString, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View root = inflater.inflate(R.layout.fragment_cal, container, false);
        // Initialization runs with an empty callback, and the ad load below is started without
        // waiting for it to complete.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the ad only becomes available to mostrarAnuncioInt once
        // onAdLoaded has stored it.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is kept for a later show; this callback is the only place the field
                // receives an ad.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the field makes mostrarAnuncioInt skip showing.
                mInterstitialAd = null;
            }
        });

        Button button = root.findViewById(R.id.buttonCal);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor builds and shows the dialog itself, so the instance is not kept.
                new DialogCalc(getContext());
                // Runs right after the dialog is shown, without waiting for the user to finish the
                // form.
                mostrarAnuncioInt();
            }
        });

        ImageView buttonPercent = root.findViewById(R.id.buttonEditPercent);
        buttonPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the percentage editor, which saves only when the three values add up to
                // 100.
                new DialogPercent(getContext());
            }
        });

        calorias_aBajar = root.findViewById(R.id.calorias_a);
        calorias_bBajar = root.findViewById(R.id.calorias_b);
        calorias_cBajar = root.findViewById(R.id.calorias_c);
        gramos_aBajar = root.findViewById(R.id.gramos_a);
        gramos_bBajar = root.findViewById(R.id.gramos_b);
        gramos_cBajar = root.findViewById(R.id.gramos_c);
        resultadoBajar = root.findViewById(R.id.resultado);
        txtPercentA = root.findViewById(R.id.txtPercentA);
        txtPercentB = root.findViewById(R.id.txtPercentB);
        txtPercentC = root.findViewById(R.id.txtPercentC);

        // Needed by operarPercent, which reads the activity flags from this instance.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each result is restored from its own file under a key equal to the file name; before the
        // first calculation every result reads "00".
        SharedPreferences prefs1M = getActivity().getSharedPreferences("resultadoM", Context.MODE_PRIVATE);
        String restoredText = prefs1M.getString("resultadoM", "00");
        resultadoBajar.setText(restoredText);

        SharedPreferences prefs2M = getActivity().getSharedPreferences("calorias_aM", Context.MODE_PRIVATE);
        String restoredText2 = prefs2M.getString("calorias_aM", "00");
        calorias_aBajar.setText(restoredText2);

        SharedPreferences prefs3M = getActivity().getSharedPreferences("calorias_bM", Context.MODE_PRIVATE);
        String restoredText3 = prefs3M.getString("calorias_bM", "00");
        calorias_bBajar.setText(restoredText3);

        SharedPreferences prefs4M = getActivity().getSharedPreferences("calorias_cM", Context.MODE_PRIVATE);
        String restoredText4 = prefs4M.getString("calorias_cM", "00");
        calorias_cBajar.setText(restoredText4);

        SharedPreferences prefs5M = getActivity().getSharedPreferences("gramos_aM", Context.MODE_PRIVATE);
        String restoredText5 = prefs5M.getString("gramos_aM", "00");
        gramos_aBajar.setText(restoredText5);

        SharedPreferences prefs6M = getActivity().getSharedPreferences("gramos_bM", Context.MODE_PRIVATE);
        String restoredText6 = prefs6M.getString("gramos_bM", "00");
        gramos_bBajar.setText(restoredText6);

        SharedPreferences prefs7M = getActivity().getSharedPreferences("gramos_cM", Context.MODE_PRIVATE);
        String restoredText7 = prefs7M.getString("gramos_cM", "00");
        gramos_cBajar.setText(restoredText7);

        // The defaults 35, 45 and 20 add up to 100, the same total DialogPercent requires before
        // it saves.
        SharedPreferences prefs8M = getActivity().getSharedPreferences("percentAM", Context.MODE_PRIVATE);
        String restoredText8 = prefs8M.getString("percentAM", "35");
        txtPercentA.setText(restoredText8);

        SharedPreferences prefs9M = getActivity().getSharedPreferences("percentBM", Context.MODE_PRIVATE);
        String restoredText9 = prefs9M.getString("percentBM", "45");
        txtPercentB.setText(restoredText9);

        SharedPreferences prefs10M = getActivity().getSharedPreferences("percentCM", Context.MODE_PRIVATE);
        String restoredText10 = prefs10M.getString("percentCM", "20");
        txtPercentC.setText(restoredText10);

        // The stored percentages are parsed again as ints for the chart; DialogPercent stores them
        // with String.valueOf of an int, so they parse.
        int intA = Integer.parseInt(prefs8M.getString("percentAM", "35"));
        int intB = Integer.parseInt(prefs9M.getString("percentBM", "45"));
        int intC = Integer.parseInt(prefs10M.getString("percentCM", "20"));

        pieChart = root.findViewById(R.id.pieChart);
        // Drawing from the stored shares keeps the chart in step with the percentage labels
        // restored above.
        pierCharCreate(intA, intB, intC);

        return root;
    }

    /**
     * Recomputes the daily total and the three macro splits from the fields in the open
     * DialogCalc. The edit fields and radio buttons are only assigned in DialogCalc, so this must
     * run after that dialog was built. Blank fields count as 0. Decimals such as "60.5" are taken,
     * and the value parsed is trimmed like the one tested.
     */
    public void operar() {

        String strPeso = editPeso.getText().toString();
        String strAltura = editAltura.getText().toString();
        String strEdad = editEdad.getText().toString();

        // A field holding only spaces counts as 0; text that is not a number makes parseDouble
        // throw NumberFormatException.
        double peso = editPeso != null && !strPeso.trim().equals("") ? Double.parseDouble(strPeso.trim()) : 0;
        double altura = editAltura != null && !strAltura.trim().equals("") ? Double.parseDouble(strAltura.trim()) : 0;
        double edad = editEdad != null && !strEdad.trim().equals("") ? Double.parseDouble(strEdad.trim()) : 0;

        // Percentages come from the saved files, not from the labels, so the last values
        // DialogPercent committed are used.
        SharedPreferences prefs8M = getActivity().getSharedPreferences("percentAM", Context.MODE_PRIVATE);
        SharedPreferences prefs9M = getActivity().getSharedPreferences("percentBM", Context.MODE_PRIVATE);
        SharedPreferences prefs10M = getActivity().getSharedPreferences("percentCM", Context.MODE_PRIVATE);

        // Parsed as int and widened to double so that the share products below are computed in
        // floating point.
        double percentA = Integer.parseInt(prefs8M.getString("percentAM", "35"));
        double percentB = Integer.parseInt(prefs9M.getString("percentBM", "45"));
        double percentC = Integer.parseInt(prefs10M.getString("percentCM", "20"));

        // Basal rate (Mifflin-St Jeor, female) times the activity factor of the chosen level
        if (sedentaryRadio.isChecked()) {
            // Example at 60 kg, 165 cm, 30 years: 600 + 1031.25 - 150 - 161 = 1320.25, and 1320.25
            // * 1.2 = 1584.3, cast to 1584.
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            // The cast truncates toward zero; with all inputs 0 the basal is -161, times 1.2 gives
            // -193.2, and the total becomes -193.
            int resultadoBajarFinal = (int) (basal * 1.2);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            // The cast applies to the product and then integer division by 100 truncates: 1584 *
            // 35 = 55440, / 100 = 554; with the default percentages B gives 712 and C gives 316.
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            // Each share is divided on its own and truncated, so 554 / 4 = 138 and 712 / 4 = 178,
            // and the three shares can add up to less than the total: 554 + 712 + 316 = 1582.
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            // The third share uses 9 instead of 4: 316 / 9 = 35.
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        } else if (lightActivityRadio.isChecked()) {
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.375);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);

        } else if (moderateActivityRadio.isChecked()) {
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.55);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        } else if (intenseActivityRadio.isChecked()) {
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.725);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        }
    }

    /**
     * Recomputes the results from the saved weight, height and age instead of the dialog fields.
     * It is called after the percentages change. Values never saved read as "00", which parses to
     * 0.
     */
    public void operarPercent() {
        // Inputs come from the files guardarDatos wrote, so this works without DialogCalc having
        // been opened in this session.
        SharedPreferences prefs1M = getActivity().getSharedPreferences("pesoM", Context.MODE_PRIVATE);
        double peso = Double.parseDouble(prefs1M.getString("pesoM", "00"));
        SharedPreferences prefs2M = getActivity().getSharedPreferences("alturaM", Context.MODE_PRIVATE);
        double altura = Double.parseDouble(prefs2M.getString("alturaM", "00"));
        SharedPreferences prefs3M = getActivity().getSharedPreferences("edadM", Context.MODE_PRIVATE);
        double edad = Double.parseDouble(prefs3M.getString("edadM", "00"));
        SharedPreferences prefs8M = getActivity().getSharedPreferences("percentAM", Context.MODE_PRIVATE);
        SharedPreferences prefs9M = getActivity().getSharedPreferences("percentBM", Context.MODE_PRIVATE);
        SharedPreferences prefs10M = getActivity().getSharedPreferences("percentCM", Context.MODE_PRIVATE);
        double percentA = Integer.parseInt(prefs8M.getString("percentAM", "35"));
        double percentB = Integer.parseInt(prefs9M.getString("percentBM", "45"));
        double percentC = Integer.parseInt(prefs10M.getString("percentCM", "20"));

        // The activity level comes from the flags saved by saveRadioButtons. A missing flag reads
        // as false, as in DialogCalc. When nothing has been stored yet, no branch is taken.
        // Branches are tested in order, so the first flag that is true decides.
        if (sharedPreferences.getBoolean("aM", false)) {
            // Same arithmetic as operar, and the flags map to the same factors in radio order: aM
            // uses 1.2, bM 1.375, cM 1.55 and dM 1.725.
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.2);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        } else if (sharedPreferences.getBoolean("bM", false)) {
            // Light activity flag, factor 1.375.
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.375);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        } else if (sharedPreferences.getBoolean("cM", false)) {
            // Moderate activity flag, factor 1.55.
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.55);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        } else if (sharedPreferences.getBoolean("dM", false)) {
            // Intense activity flag, factor 1.725.
            double basal = (10.0 * peso) + (6.25 * altura) - (5.0 * edad) - 161;
            int resultadoBajarFinal = (int) (basal * 1.725);
            String textBajar = String.valueOf(resultadoBajarFinal);
            resultadoBajar.setText(textBajar);
            int result_aBajar = (int) (resultadoBajarFinal * percentA) / 100;
            String calA = String.valueOf(result_aBajar);
            calorias_aBajar.setText(calA);
            int result_bBajar = (int) (resultadoBajarFinal * percentB) / 100;
            String calB = String.valueOf(result_bBajar);
            calorias_bBajar.setText(calB);
            int result_cBajar = (int) (resultadoBajarFinal * percentC) / 100;
            String calC = String.valueOf(result_cBajar);
            calorias_cBajar.setText(calC);
            int gram_aBajar = result_aBajar / 4;
            String gramoA = String.valueOf(gram_aBajar);
            gramos_aBajar.setText(gramoA);
            int gram_bBajar = result_bBajar / 4;
            String gramoB = String.valueOf(gram_bBajar);
            gramos_bBajar.setText(gramoB);
            int gram_cBajar = result_cBajar / 9;
            String gramoC = String.valueOf(gram_cBajar);
            gramos_cBajar.setText(gramoC);
        }
    }

    /**
     * Dialog with three number pickers, one per share; constructing it shows it, and it saves only
     * a set of three values that adds up to 100.
     */
    public class DialogPercent {

        DialogPercent(final Context context) {
            // The dialog drops its title, replaces the window background with a transparent one,
            // fills the width and sits at the bottom of the screen with a custom animation.
            final Dialog dialogPercent = new Dialog(context);
            dialogPercent.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPercent.setCancelable(true);
            dialogPercent.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogPercent.setContentView(R.layout.dialog_percent);
            dialogPercent.setCancelable(true);
            // The width matches the parent and the height wraps the content.
            dialogPercent.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogPercent.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogPercent.getWindow().setGravity(Gravity.BOTTOM);
            dialogPercent.show();
            Button positiveButton = dialogPercent.findViewById(R.id.btn_ok);
            Button negativeButton = dialogPercent.findViewById(R.id.btn_cancel);
            NumberPicker numberPickerA = dialogPercent.findViewById(R.id.numberPickerA);
            NumberPicker numberPickerB = dialogPercent.findViewById(R.id.numberPickerB);
            NumberPicker numberPickerC = dialogPercent.findViewById(R.id.numberPickerC);
            // The pickers start from the saved percentages, using the same defaults as the rest of
            // the fragment.
            SharedPreferences prefs8M = context.getSharedPreferences("percentAM", Context.MODE_PRIVATE);
            SharedPreferences prefs9M = context.getSharedPreferences("percentBM", Context.MODE_PRIVATE);
            SharedPreferences prefs10M = context.getSharedPreferences("percentCM", Context.MODE_PRIVATE);
            // One-element arrays let the anonymous listeners change the values, since captured
            // locals must be effectively final.
            final int[] intA = {Integer.parseInt(prefs8M.getString("percentAM", "35"))};
            final int[] intB = {Integer.parseInt(prefs9M.getString("percentBM", "45"))};
            final int[] intC = {Integer.parseInt(prefs10M.getString("percentCM", "20"))};
            // Each picker is limited to the range 0 to 100.
            numberPickerA.setMaxValue(100);
            numberPickerA.setValue(intA[0]);
            numberPickerA.setMinValue(0);
            numberPickerB.setMaxValue(100);
            numberPickerB.setValue(intB[0]);
            numberPickerB.setMinValue(0);
            numberPickerC.setMaxValue(100);
            numberPickerC.setValue(intC[0]);
            numberPickerC.setMinValue(0);
            // Keeps the holder in step with the picker; the listeners are registered after
            // setValue, so the initial values do not pass through them.
            NumberPicker.OnValueChangeListener myValChangedListenerA = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intA[0] = newVal;
                }
            };
            NumberPicker.OnValueChangeListener myValChangedListenerB = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intB[0] = newVal;
                }
            };
            NumberPicker.OnValueChangeListener myValChangedListenerC = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intC[0] = newVal;
                }
            };
            numberPickerA.setOnValueChangedListener(myValChangedListenerA);
            numberPickerB.setOnValueChangedListener(myValChangedListenerB);
            numberPickerC.setOnValueChangedListener(myValChangedListenerC);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPercent.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the latest picker values are used; values picked before a cancel are
                    // discarded along with the dialog.
                    String stringA = String.valueOf(intA[0]);
                    String stringB = String.valueOf(intB[0]);
                    String stringC = String.valueOf(intC[0]);
                    int intFinalA = intA[0];
                    int intFinalB = intB[0];
                    int intFinalC = intC[0];
                    // For example, 40 + 40 + 20 passes, while 40 + 40 + 30 = 110 shows the toast
                    // below and leaves the dialog open with the picked values.
                    if (intFinalA + intFinalB + intFinalC == 100) {
                        // The chart is redrawn first so that it matches the labels set next.
                        pierCharCreate(intFinalA, intFinalB, intFinalC);
                        txtPercentA.setText(stringA);
                        txtPercentB.setText(stringB);
                        txtPercentC.setText(stringC);
                        // The saved text is read back from the labels just set, so labels and
                        // files hold the same strings.
                        String restoredText11 = txtPercentA.getText().toString();
                        SharedPreferences.Editor editorPercentAM = getActivity().getSharedPreferences("percentAM", Context.MODE_PRIVATE).edit();
                        editorPercentAM.putString("percentAM", restoredText11);
                        // commit writes synchronously, so operarPercent, which reads these files,
                        // sees the new percentages.
                        editorPercentAM.commit();
                        String restoredText12 = txtPercentB.getText().toString();
                        SharedPreferences.Editor editorPercentBM = getActivity().getSharedPreferences("percentBM", Context.MODE_PRIVATE).edit();
                        editorPercentBM.putString("percentBM", restoredText12);
                        editorPercentBM.commit();
                        String restoredText13 = txtPercentC.getText().toString();
                        SharedPreferences.Editor editorPercentCM = getActivity().getSharedPreferences("percentCM", Context.MODE_PRIVATE).edit();
                        editorPercentCM.putString("percentCM", restoredText13);
                        editorPercentCM.commit();
                        // Recomputes the result views from the saved inputs; if no activity flag
                        // is true, the views keep their previous numbers, and those are what gets
                        // saved below.
                        operarPercent();
                        // The recomputed shares are saved so that onCreateView restores them next
                        // time; the daily total does not depend on the percentages and is not
                        // saved here.
                        String stringCaloriasA = calorias_aBajar.getText().toString();
                        SharedPreferences.Editor editorCalorias_aBajar = getActivity().getSharedPreferences("calorias_aM", Context.MODE_PRIVATE).edit();
                        editorCalorias_aBajar.putString("calorias_aM", stringCaloriasA);
                        editorCalorias_aBajar.commit();
                        String stringCaloriasB = calorias_bBajar.getText().toString();
                        SharedPreferences.Editor editorCalorias_bBajar = getActivity().getSharedPreferences("calorias_bM", Context.MODE_PRIVATE).edit();
                        editorCalorias_bBajar.putString("calorias_bM", stringCaloriasB);
                        editorCalorias_bBajar.commit();
                        String stringCaloriasC = calorias_cBajar.getText().toString();
                        SharedPreferences.Editor editorCalorias_cBajar = getActivity().getSharedPreferences("calorias_cM", Context.MODE_PRIVATE).edit();
                        editorCalorias_cBajar.putString("calorias_cM", stringCaloriasC);
                        editorCalorias_cBajar.commit();
                        String stringGramosA = gramos_aBajar.getText().toString();
                        SharedPreferences.Editor editorGramos_aBajar = getActivity().getSharedPreferences("gramos_aM", Context.MODE_PRIVATE).edit();
                        editorGramos_aBajar.putString("gramos_aM", stringGramosA);
                        editorGramos_aBajar.commit();
                        String stringGramosB = gramos_bBajar.getText().toString();
                        SharedPreferences.Editor editorGramos_bBajar = getActivity().getSharedPreferences("gramos_bM", Context.MODE_PRIVATE).edit();
                        editorGramos_bBajar.putString("gramos_bM", stringGramosB);
                        editorGramos_bBajar.commit();
                        String stringGramosC = gramos_cBajar.getText().toString();
                        SharedPreferences.Editor editorGramos_cBajar = getActivity().getSharedPreferences("gramos_cM", Context.MODE_PRIVATE).edit();
                        editorGramos_cBajar.putString("gramos_cM", stringGramosC);
                        editorGramos_cBajar.commit();
                        // The dialog is closed only after every value has been saved.
                        dialogPercent.dismiss();
                    } else {
                        // The dialog stays open, so the user can adjust the pickers and press the
                        // button again.
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Draws the split as a three-slice pie; it is called from onCreateView with the stored values
     * and from DialogPercent with the accepted ones.
     */
    public void pierCharCreate(int intA, int intB, int intC) {
        final ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Empty labels leave only the formatted values drawn on each slice.
        pieEntries.add(new PieEntry(intA, ""));
        pieEntries.add(new PieEntry(intB, ""));
        pieEntries.add(new PieEntry(intC, ""));

        final ArrayList<Integer> colors = new ArrayList<>();
        // Material colors come first, then Vordiplom colors; with three entries, the slices take
        // their colors from the start of this list.
        for (int c : ColorTemplate.MATERIAL_COLORS) colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);
        PieData data = new PieData(pieDataSet);
        data.setDrawValues(true);

        // Together with setUsePercentValues below, each slice is shown as a percentage of the
        // total, which equals the input when the inputs add up to 100.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(20f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        // Animates the slices along the Y axis over 1400 ms with ease-in-out timing.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(16f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24f);
        pieChart.getDescription().setEnabled(false);
        // An alpha of 100 out of 255 makes the center hole partly transparent.
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));
        // The legend is hidden because the entries have empty labels.
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * All four flags are written on each call, so the flag of a previously chosen level is set
     * back to false.
     */
    public void saveRadioButtons() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("aM", sedentaryRadio.isChecked());
        editor.putBoolean("bM", lightActivityRadio.isChecked());
        editor.putBoolean("cM", moderateActivityRadio.isChecked());
        editor.putBoolean("dM", intenseActivityRadio.isChecked());
        // apply writes in the background, but the in-memory values change at once, so
        // operarPercent reads the new flags in the same process.
        editor.apply();
    }

    /**
     * Saves the activity level, the daily total, the raw inputs and every share; it reads the
     * current views, so it must run after operar has filled them.
     */
    public void guardarDatos() {
        saveRadioButtons();

        // Each value goes to its own file with commit, which writes synchronously on the calling
        // thread; the returned success flag is not checked.
        String stringResultado = resultadoBajar.getText().toString();
        SharedPreferences.Editor editorResultado = getActivity().getSharedPreferences("resultadoM", Context.MODE_PRIVATE).edit();
        editorResultado.putString("resultadoM", stringResultado);
        editorResultado.commit();

        // The saved text is what operarPercent later parses with Double.parseDouble. The validation
        // in DialogCalc only guarantees that it is not empty.
        String stringPeso = editPeso.getText().toString();
        SharedPreferences.Editor editorPeso = getActivity().getSharedPreferences("pesoM", Context.MODE_PRIVATE).edit();
        editorPeso.putString("pesoM", stringPeso);
        editorPeso.commit();

        String stringAltura = editAltura.getText().toString();
        SharedPreferences.Editor editorAltura = getActivity().getSharedPreferences("alturaM", Context.MODE_PRIVATE).edit();
        editorAltura.putString("alturaM", stringAltura);
        editorAltura.commit();

        String stringEdad = editEdad.getText().toString();
        SharedPreferences.Editor editorEdad = getActivity().getSharedPreferences("edadM", Context.MODE_PRIVATE).edit();
        editorEdad.putString("edadM", stringEdad);
        editorEdad.commit();

        // Calories and grams for the three shares are saved under the same keys that onCreateView
        // restores from.
        String stringCaloriasA = calorias_aBajar.getText().toString();
        SharedPreferences.Editor editorCalorias_aBajar = getActivity().getSharedPreferences("calorias_aM", Context.MODE_PRIVATE).edit();
        editorCalorias_aBajar.putString("calorias_aM", stringCaloriasA);
        editorCalorias_aBajar.commit();

        String stringCaloriasB = calorias_bBajar.getText().toString();
        SharedPreferences.Editor editorCalorias_bBajar = getActivity().getSharedPreferences("calorias_bM", Context.MODE_PRIVATE).edit();
        editorCalorias_bBajar.putString("calorias_bM", stringCaloriasB);
        editorCalorias_bBajar.commit();

        String stringCaloriasC = calorias_cBajar.getText().toString();
        SharedPreferences.Editor editorCalorias_cBajar = getActivity().getSharedPreferences("calorias_cM", Context.MODE_PRIVATE).edit();
        editorCalorias_cBajar.putString("calorias_cM", stringCaloriasC);
        editorCalorias_cBajar.commit();

        String stringGramosA = gramos_aBajar.getText().toString();
        SharedPreferences.Editor editorGramos_aBajar = getActivity().getSharedPreferences("gramos_aM", Context.MODE_PRIVATE).edit();
        editorGramos_aBajar.putString("gramos_aM", stringGramosA);
        editorGramos_aBajar.commit();

        String stringGramosB = gramos_bBajar.getText().toString();
        SharedPreferences.Editor editorGramos_bBajar = getActivity().getSharedPreferences("gramos_bM", Context.MODE_PRIVATE).edit();
        editorGramos_bBajar.putString("gramos_bM", stringGramosB);
        editorGramos_bBajar.commit();

        String stringGramosC = gramos_cBajar.getText().toString();
        SharedPreferences.Editor editorGramos_cBajar = getActivity().getSharedPreferences("gramos_cM", Context.MODE_PRIVATE).edit();
        editorGramos_cBajar.putString("gramos_cM", stringGramosC);
        editorGramos_cBajar.commit();
    }

    /**
     * Input dialog for weight, height, age and activity level; constructing it shows it and points
     * the fragment's input fields at its views.
     */
    public class DialogCalc {

        DialogCalc(Context context) {
            // Uses the same window setup as DialogPercent: no title, a transparent background,
            // full width and bottom gravity.
            final Dialog dialogCalc = new Dialog(context);
            dialogCalc.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCalc.setCancelable(true);
            dialogCalc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCalc.setContentView(R.layout.dialog_calc);
            dialogCalc.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogCalc.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogCalc.getWindow().setGravity(Gravity.BOTTOM);
            dialogCalc.show();
            Button button = dialogCalc.findViewById(R.id.validar);
            // These assignments replace the fragment's fields, which operar and guardarDatos read
            // after the button press.
            editPeso = dialogCalc.findViewById(R.id.peso);
            editAltura = dialogCalc.findViewById(R.id.altura);
            editEdad = dialogCalc.findViewById(R.id.edad);
            sedentaryRadio = dialogCalc.findViewById(R.id.a);
            lightActivityRadio = dialogCalc.findViewById(R.id.b);
            moderateActivityRadio = dialogCalc.findViewById(R.id.c);
            intenseActivityRadio = dialogCalc.findViewById(R.id.d);
            // The radio buttons are restored from keys "aM" to "dM" with a default of false. If
            // none of them is true, no level is preselected.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sedentaryRadio.setChecked(sharedPreferences.getBoolean("aM", false));
            lightActivityRadio.setChecked(sharedPreferences.getBoolean("bM", false));
            moderateActivityRadio.setChecked(sharedPreferences.getBoolean("cM", false));
            intenseActivityRadio.setChecked(sharedPreferences.getBoolean("dM", false));
            // Before the first save, the fields show "00", which passes the emptiness checks below
            // and parses to 0.
            SharedPreferences prefs1M = context.getSharedPreferences("pesoM", Context.MODE_PRIVATE);
            String restoredText1 = prefs1M.getString("pesoM", "00");
            editPeso.setText(restoredText1);
            SharedPreferences prefs2M = context.getSharedPreferences("alturaM", Context.MODE_PRIVATE);
            String restoredText2 = prefs2M.getString("alturaM", "00");
            editAltura.setText(restoredText2);
            SharedPreferences prefs3M = context.getSharedPreferences("edadM", Context.MODE_PRIVATE);
            String restoredText3 = prefs3M.getString("edadM", "00");
            editEdad.setText(restoredText3);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Errors from a previous press are cleared so that only the check failing now
                    // is marked.
                    editPeso.setError(null);
                    editAltura.setError(null);
                    editEdad.setError(null);
                    sedentaryRadio.setError(null);
                    lightActivityRadio.setError(null);
                    moderateActivityRadio.setError(null);
                    intenseActivityRadio.setError(null);

                    String strPeso = editPeso.getText().toString();
                    String strAltura = editAltura.getText().toString();
                    String strEdad = editEdad.getText().toString();
                    // These are the radio buttons' label texts, which are also tested for
                    // emptiness below.
                    String a = sedentaryRadio.getText().toString();
                    String b = lightActivityRadio.getText().toString();
                    String c = moderateActivityRadio.getText().toString();
                    String d = intenseActivityRadio.getText().toString();

                    // The checks run in order and stop at the first empty input, or at an activity
                    // left unchosen. Only emptiness is tested, so a value like "0" passes.
                    if (TextUtils.isEmpty(strPeso)) {
                        editPeso.setError(getString(R.string.complete));
                        editPeso.requestFocus();
                    } else if (TextUtils.isEmpty(strAltura)) {
                        editAltura.setError(getString(R.string.complete));
                        editAltura.requestFocus();
                    } else if (TextUtils.isEmpty(strEdad)) {
                        editEdad.setError(getString(R.string.complete));
                        editEdad.requestFocus();
                    } else if (TextUtils.isEmpty(a) || !(sedentaryRadio.isChecked() || lightActivityRadio.isChecked()
                            || moderateActivityRadio.isChecked() || intenseActivityRadio.isChecked())) {
                        sedentaryRadio.setError(getString(R.string.complete));
                        sedentaryRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(b)) {
                        lightActivityRadio.setError(getString(R.string.complete));
                        lightActivityRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(c)) {
                        moderateActivityRadio.setError(getString(R.string.complete));
                        moderateActivityRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(d)) {
                        intenseActivityRadio.setError(getString(R.string.complete));
                        intenseActivityRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();

                    } else {
                        // Order matters: operar fills the result views, guardarDatos saves them
                        // along with the inputs still held by this dialog, and only then is the
                        // dialog dismissed.
                        operar();
                        guardarDatos();
                        dialogCalc.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the interstitial only to users who have no subscription or purchase flag set.
     */
    private void mostrarAnuncioInt() {
        // All four flags must be false; comparing to true gives the same result as testing each
        // flag directly.
        if (!(getSubscribeItemValueFromPref(SubsActivity.monthlyId) == true) && !(getSubscribeItemValueFromPref(SubsActivity.biyearlyId) == true) && !(getSubscribeItemValueFromPref(SubsActivity.yearlyId) == true) && !(getPurchaseItemValueFromPref(SubsActivity.proId) == true)) {
            if (mInterstitialAd != null) {
                // Shown only when an ad has loaded; the field is filled only by the load started
                // in onCreateView.
                mInterstitialAd.show(getActivity());
            }
        }
    }
}
