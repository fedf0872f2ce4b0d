/*
 * Fragment screen that estimates daily maintenance calories from weight, height, age and one of
 * four activity levels. It splits the total into three shares by editable percentages and draws
 * those percentages as a pie chart. onCreateView restores every displayed value from separate
 * SharedPreferences files and draws the chart. DialogCalc collects the inputs, operar computes the
 * results into the text views, and guardarDatos reads those views back and saves them.
 * DialogPercent edits the three percentages, accepts them only when they sum to 100, then redraws
 * the chart and calls operarPercent, which recomputes from the saved inputs and saved activity
 * flags. Opening the calculator also shows an interstitial ad unless a subscription or purchase
 * flag is set.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.Frags;

import static android.content.Context.MODE_PRIVATE;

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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
 * Keeps view references in fields so operar, operarPercent and guardarDatos can read and write
 * them after onCreateView returns. The input and radio fields are filled only when DialogCalc
 * opens, while the result, percentage and chart fields are bound in onCreateView.
 */
public class CalcMantener extends Fragment {

    /**
     * Maintenance-calorie total. operar and operarPercent write it, and guardarDatos saves its
     * text, so this view is the hand-off between computing and saving.
     */
    private TextView resultadoBajar;

    /**
     * Calories of the three shares, in the same A, B, C order as the percentages and the pie
     * slices; each is the total times its percentage, truncated.
     */
    private TextView calorias_aBajar;
    private TextView calorias_bBajar;
    private TextView calorias_cBajar;

    /**
     * Percentages shown beside the chart. DialogPercent sets them and then saves their text, so
     * what is saved always matches what is shown.
     */
    private TextView txtPercentA;
    private TextView txtPercentB;
    private TextView txtPercentC;

    /**
     * Inputs of the open calculator dialog, null until DialogCalc has been shown. operar and
     * guardarDatos dereference them, so both need a DialogCalc to have been built first or they
     * throw NullPointerException.
     */
    private EditText editPeso;
    private EditText editAltura;
    private EditText editEdad;

    /**
     * Grams of each share, derived from the calorie views by integer division by 4, 4 and 9.
     */
    private TextView gramos_aBajar;
    private TextView gramos_bBajar;
    private TextView gramos_cBajar;

    /**
     * Activity-level buttons of the calculator dialog; their checked states map, in this order, to
     * the stored flags a, b, c and d and to the factors 1.2, 1.375, 1.55 and 1.725.
     */
    private RadioButton radioSedentary;
    private RadioButton radioLightlyActive;
    private RadioButton radioModeratelyActive;
    private RadioButton radioVeryActive;

    /**
     * Default preferences store holding the four activity flags. onCreateView, saveRadioButtons
     * and DialogCalc assign it, operarPercent reads it, so operarPercent depends on onCreateView
     * having run.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Last loaded interstitial, or null while loading is pending or after it failed;
     * mostrarAnuncioInt shows it only when non-null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Bound in onCreateView; pierCharCreate uses it directly, so it must be set before any chart
     * is drawn, including the redraw from DialogPercent.
     */
    private PieChart pieChart;

    /**
     * Opens the store with the purchase and subscription flags; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Returns the boolean stored under the given key, false when that key was never written.
     */
    public boolean getSubscribeItemValueFromPref(String itemTitle){
        return getPreferenceObject().getBoolean(itemTitle, false);
    }

    /**
     * Same lookup in the same store as getSubscribeItemValueFromPref; mostrarAnuncioInt uses it
     * for the one-time purchase key.
     */
    public boolean getPurchaseItemValueFromPref(String itemTitle){
        return getPreferenceObject().getBoolean(itemTitle, false);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflates the layout, starts loading the ad, wires the two buttons and restores the last
        // saved results, so the screen shows them before any new calculation is made.
        View view = inflater.inflate(R.layout.fragment_cal, container, false);

        // The initialization result is ignored; the ad load below starts without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs, so a tap on
        // the calculate button before that opens the dialog but shows no ad.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        // This button is the only way the calculator dialog is opened from this screen.
        Button btn_calc = view.findViewById(R.id.buttonCal);

        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor builds and shows the dialog itself; the instance is not kept,
                // since its click handler reaches the fragment's fields directly.
                new CalcMantener.DialogCalc(getContext());
                // Runs on every tap; the ad appears unless a subscription or purchase flag is set
                // or no ad has loaded yet.
                mostrarAnuncioInt();
            }
        });

        ImageView buttonEditPercent = view.findViewById(R.id.buttonEditPercent);

        buttonEditPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the percentage editor; changes take effect only when its OK button accepts
                // a total of exactly 100.
                new CalcMantener.DialogPercent(getContext());
            }
        });

        calorias_aBajar = view.findViewById(R.id.calorias_a);
        calorias_bBajar = view.findViewById(R.id.calorias_b);
        calorias_cBajar = view.findViewById(R.id.calorias_c);

        gramos_aBajar = view.findViewById(R.id.gramos_a);
        gramos_bBajar = view.findViewById(R.id.gramos_b);
        gramos_cBajar = view.findViewById(R.id.gramos_c);

        resultadoBajar = view.findViewById(R.id.resultado);

        txtPercentA = view.findViewById(R.id.txtPercentA);
        txtPercentB = view.findViewById(R.id.txtPercentB);
        txtPercentC = view.findViewById(R.id.txtPercentC);

        // Default store for the activity flags, needed later by operarPercent when the percentages
        // change.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //CARGAR CALORIAS MANTENIMIENTO.
        SharedPreferences prefs = getActivity().getSharedPreferences("resultado", MODE_PRIVATE);
        // Each value lives in its own preferences file whose name equals its key; the text "00" is
        // shown until a first calculation has been saved.
        resultadoBajar.setText(prefs.getString("resultado", "00"));

        //CARGAR CALORIAS AL LADO DE CH.
        SharedPreferences prefsCalA = getActivity().getSharedPreferences("calorias_a", MODE_PRIVATE);
        calorias_aBajar.setText(prefsCalA.getString("calorias_a", "00"));

        SharedPreferences prefsCalB = getActivity().getSharedPreferences("calorias_b", MODE_PRIVATE);
        calorias_bBajar.setText(prefsCalB.getString("calorias_b", "00"));

        SharedPreferences prefsCalC = getActivity().getSharedPreferences("calorias_c", MODE_PRIVATE);
        calorias_cBajar.setText(prefsCalC.getString("calorias_c", "00"));

        //CARGAR GRAMOS DEBAJO DE CALORIAS.
        SharedPreferences prefsGramosA = getActivity().getSharedPreferences("gramos_a", MODE_PRIVATE);
        // Gram values are restored as saved text rather than recomputed, so they always match the
        // calories saved with them.
        gramos_aBajar.setText(prefsGramosA.getString("gramos_a", "00"));

        SharedPreferences prefsGramosB = getActivity().getSharedPreferences("gramos_b", MODE_PRIVATE);
        gramos_bBajar.setText(prefsGramosB.getString("gramos_b", "00"));

        SharedPreferences prefsGramosC = getActivity().getSharedPreferences("gramos_c", MODE_PRIVATE);
        gramos_cBajar.setText(prefsGramosC.getString("gramos_c", "00"));

        //CARGAR PERCENT.
        SharedPreferences preferencesPercentA = getActivity().getSharedPreferences("percentA", MODE_PRIVATE);
        // The default shares 35, 45 and 20 sum to 100, the total DialogPercent requires, so a
        // first chart is valid without any edit.
        txtPercentA.setText(preferencesPercentA.getString("percentA", "35"));

        SharedPreferences preferencesPercentB = getActivity().getSharedPreferences("percentB", MODE_PRIVATE);
        txtPercentB.setText(preferencesPercentB.getString("percentB", "45"));

        SharedPreferences preferencesPercentC = getActivity().getSharedPreferences("percentC", MODE_PRIVATE);
        txtPercentC.setText(preferencesPercentC.getString("percentC", "20"));

        // Parsed again from the same stores to feed the chart. Integer.parseInt throws
        // NumberFormatException on text that is not a whole number; DialogPercent writes these
        // values as String.valueOf of an int.
        int intPercentA = Integer.parseInt(preferencesPercentA.getString("percentA", "35"));

        int intPercentB = Integer.parseInt(preferencesPercentB.getString("percentB", "45"));

        int intPercentC = Integer.parseInt(preferencesPercentC.getString("percentC", "20"));

        // Bound before pierCharCreate, which configures this chart directly.
        pieChart = view.findViewById(R.id.pieChart);

        /////////DIBUJAMOS NUESTRO GRAFICO//////////
        pierCharCreate(intPercentA, intPercentB, intPercentC);

        return view;
    }

    //ESTABLECEMOS FUNCION PARA REALIZAR LA OPERACION DE CALCULO CALORIAS MANTENIMIENTO.
    public void operar() {

                                //AÑADIMOS VALORES. HAY QUE DECIRLO AL SISTEMA QUE NO SEA VALOR NULO.
                                String texto_peso = editPeso.getText().toString();
                                // The fields read here belong to the most recently built
                                // DialogCalc, which DialogCalc's button has just validated as
                                // non-empty.
                                String texto_altura = editAltura.getText().toString();
                                String texto_edad = editEdad.getText().toString();

                                // Starting at 0 means a field holding only spaces enters the
                                // formula as 0 instead of failing.
                                double int_peso = 0;
                                double int_altura = 0;
                                double int_edad = 0;

                                // A blank field counts as 0. Decimals are taken, and the value
                                // parsed is trimmed like the one tested.
                                if (editPeso != null && !texto_peso.trim().equals("")) {
                                    // Double.parseDouble accepts decimals such as 72.5 but throws
                                    // NumberFormatException for text that is not a number, such as
                                    // a lone ".", and that exception leaves operar before any view
                                    // is written.
                                    int_peso = Double.parseDouble(texto_peso.trim());
                                }
                                if (editAltura != null && !texto_altura.trim().equals("")) {
                                    int_altura = Double.parseDouble(texto_altura.trim());
                                }
                                if (editEdad != null && !texto_edad.trim().equals("")) {
                                    int_edad = Double.parseDouble(texto_edad.trim());
                                }

                                //AÑADIMOS PERCENT.
                                SharedPreferences preferencesPercentA = getActivity().getSharedPreferences("percentA", MODE_PRIVATE);
                                SharedPreferences preferencesPercentB = getActivity().getSharedPreferences("percentB", MODE_PRIVATE);
                                SharedPreferences preferencesPercentC = getActivity().getSharedPreferences("percentC", MODE_PRIVATE);

                                // Percentages come from the stores, not from txtPercentA to C; the
                                // int values are widened to double so the multiplications below
                                // are done in floating point before the casts.
                                double int_percentA = Integer.parseInt(preferencesPercentA.getString("percentA", "35"));
                                double int_percentB = Integer.parseInt(preferencesPercentB.getString("percentB", "45"));
                                double int_percentC = Integer.parseInt(preferencesPercentC.getString("percentC", "20"));

                                //AHORA DEPENDIENDO DE QUE CASILLA ESTE MARCADA SE LO APLICAMOS AL CALCULO.

                                if (radioSedentary.isChecked()) {
                                    // Base value is 10 times weight plus 6.25 times height minus 5
                                    // times age plus 5, scaled by the level factor and truncated
                                    // by the int cast: weight 70, height 175, age 30 give 700 +
                                    // 1093.75 - 150 + 5 = 1648.75, times 1.2 is 1978.5, shown as
                                    // 1978.
                                    int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.2);

                                    resultadoBajar.setText(String.valueOf(resultadoFinal));

                                    // The cast covers only the product, so the division by 100 is
                                    // integer division: 1978 times 35 is 69230, giving 692; with
                                    // 45 and 20 the other shares are 890 and 395, which sum to
                                    // 1977, one below the total because each share is truncated.
                                    int percent_a = (int) (resultadoFinal * int_percentA) / 100;
                                    calorias_aBajar.setText(String.valueOf(percent_a));

                                    int percent_b = (int) (resultadoFinal * int_percentB) / 100;
                                    calorias_bBajar.setText(String.valueOf(percent_b));

                                    int percent_c = (int) (resultadoFinal * int_percentC) / 100;
                                    calorias_cBajar.setText(String.valueOf(percent_c));

                                    // Grams divide calories by 4, 4 and 9 kcal per gram,
                                    // truncating: 692 / 4 = 173, 890 / 4 = 222 rather than 222.5,
                                    // and 395 / 9 = 43.
                                    int gramos_carbs = percent_a / 4;
                                    gramos_aBajar.setText(String.valueOf(gramos_carbs));

                                    int gramos_prot = percent_b / 4;
                                    gramos_bBajar.setText(String.valueOf(gramos_prot));

                                    int gramos_grass = percent_c / 9;
                                    gramos_cBajar.setText(String.valueOf(gramos_grass));

                                } else if (radioLightlyActive.isChecked()) {
                                    // Same steps as the sedentary branch with factor 1.375:
                                    // 1648.75 times 1.375 is 2267.03, shown as 2267, and the
                                    // shares and grams follow from that total in the same way.
                                    int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.375);
                                    resultadoBajar.setText(String.valueOf(resultadoFinal));

                                    int percent_a = (int) (resultadoFinal * int_percentA) / 100;
                                    calorias_aBajar.setText(String.valueOf(percent_a));

                                    int percent_b = (int) (resultadoFinal * int_percentB) / 100;
                                    calorias_bBajar.setText(String.valueOf(percent_b));

                                    int percent_c = (int) (resultadoFinal * int_percentC) / 100;
                                    calorias_cBajar.setText(String.valueOf(percent_c));

                                    int gramos_carbs = percent_a / 4;
                                    gramos_aBajar.setText(String.valueOf(gramos_carbs));

                                    int gramos_prot = percent_b / 4;
                                    gramos_bBajar.setText(String.valueOf(gramos_prot));

                                    int gramos_grass = percent_c / 9;
                                    gramos_cBajar.setText(String.valueOf(gramos_grass));

                                } else if (radioModeratelyActive.isChecked()) {
                                    // Factor 1.55: 1648.75 times 1.55 is 2555.56, shown as 2555.
                                    int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.55);
                                    resultadoBajar.setText(String.valueOf(resultadoFinal));

                                    int percent_a = (int) (resultadoFinal * int_percentA) / 100;
                                    calorias_aBajar.setText(String.valueOf(percent_a));

                                    int percent_b = (int) (resultadoFinal * int_percentB) / 100;
                                    calorias_bBajar.setText(String.valueOf(percent_b));

                                    int percent_c = (int) (resultadoFinal * int_percentC) / 100;
                                    calorias_cBajar.setText(String.valueOf(percent_c));

                                    int gramos_carbs = percent_a / 4;
                                    gramos_aBajar.setText(String.valueOf(gramos_carbs));

                                    int gramos_prot = percent_b / 4;
                                    gramos_bBajar.setText(String.valueOf(gramos_prot));

                                    int gramos_grass = percent_c / 9;
                                    gramos_cBajar.setText(String.valueOf(gramos_grass));
                                } else if (radioVeryActive.isChecked()) {
                                    // Factor 1.725: 1648.75 times 1.725 is 2844.09, shown as 2844.
                                    // When none of the four buttons is checked no branch runs and
                                    // the views keep their previous text; DialogCalc's checks stop
                                    // that case before calling here.
                                    int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.725);
                                    resultadoBajar.setText(String.valueOf(resultadoFinal));

                                    int percent_a = (int) (resultadoFinal * int_percentA) / 100;
                                    calorias_aBajar.setText(String.valueOf(percent_a));

                                    int percent_b = (int) (resultadoFinal * int_percentB) / 100;
                                    calorias_bBajar.setText(String.valueOf(percent_b));

                                    int percent_c = (int) (resultadoFinal * int_percentC) / 100;
                                    calorias_cBajar.setText(String.valueOf(percent_c));

                                    int gramos_carbs = percent_a / 4;
                                    gramos_aBajar.setText(String.valueOf(gramos_carbs));

                                    int gramos_prot = percent_b / 4;
                                    gramos_bBajar.setText(String.valueOf(gramos_prot));

                                    int gramos_grass = percent_c / 9;
                                    gramos_cBajar.setText(String.valueOf(gramos_grass));
                                }
    }

    /**
     * Recomputes the results from the saved weight, height and age after the percentages change.
     * They are parsed as operar parses them; stored blank values would throw, and the "00"
     * defaults parse to 0.
     */
    public void operarPercent() {

        //AÑADIMOS VALORES.
        SharedPreferences prefsPeso = getActivity().getSharedPreferences("peso", MODE_PRIVATE);
        // Inputs come from the stores guardarDatos writes, not from the dialog fields, so this
        // works while no calculator dialog is open; the "00" default parses to 0.
        String texto_peso = prefsPeso.getString("peso", "00");

        SharedPreferences prefsAltura = getActivity().getSharedPreferences("altura", MODE_PRIVATE);
        String texto_altura = prefsAltura.getString("altura", "00");

        SharedPreferences prefsEdad = getActivity().getSharedPreferences("edad", MODE_PRIVATE);
        String texto_edad = prefsEdad.getString("edad", "00");

        // These values were saved by guardarDatos after DialogCalc refused empty fields, so an
        // empty string does not reach here from that path.
        double int_peso = Double.parseDouble(texto_peso);
        double int_altura = Double.parseDouble(texto_altura);
        double int_edad = Double.parseDouble(texto_edad);

        //AÑADIMOS INT % OBTENIDOS ANTES.
        SharedPreferences preferencesPercentA = getActivity().getSharedPreferences("percentA", MODE_PRIVATE);
        SharedPreferences preferencesPercentB = getActivity().getSharedPreferences("percentB", MODE_PRIVATE);
        SharedPreferences preferencesPercentC = getActivity().getSharedPreferences("percentC", MODE_PRIVATE);

        // Read after DialogPercent has saved the new percentages, so the shares below use the
        // values just accepted.
        double int_percentA = Integer.parseInt(preferencesPercentA.getString("percentA", "35"));
        double int_percentB = Integer.parseInt(preferencesPercentB.getString("percentB", "45"));
        double int_percentC = Integer.parseInt(preferencesPercentC.getString("percentC", "20"));

        // Each flag defaults to false here, as in DialogCalc, so nothing is computed when no
        // activity level has been saved. The order of the checks decides the branch: the first
        // flag that is true wins.
        if (sharedPreferences.getBoolean("a", false)) {
            // Same formula, factors, truncation and 4, 4, 9 gram divisors as operar; flags a to d
            // correspond to sedentary through very active.
            int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.2);
            resultadoBajar.setText(String.valueOf(resultadoFinal));

            int percent_a = (int) (resultadoFinal * int_percentA) / 100;
            calorias_aBajar.setText(String.valueOf(percent_a));

            int percent_b = (int) (resultadoFinal * int_percentB) / 100;
            calorias_bBajar.setText(String.valueOf(percent_b));

            int percent_c = (int) (resultadoFinal * int_percentC) / 100;
            calorias_cBajar.setText(String.valueOf(percent_c));

            int gramos_carbs = percent_a / 4;
            gramos_aBajar.setText(String.valueOf(gramos_carbs));

            int gramos_prot = percent_b / 4;
            gramos_bBajar.setText(String.valueOf(gramos_prot));

            int gramos_grass = percent_c / 9;
            gramos_cBajar.setText(String.valueOf(gramos_grass));

        } else if (sharedPreferences.getBoolean("b", false)) {
            // Flag b, factor 1.375; reached only when flag a is false.
            int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.375);
            resultadoBajar.setText(String.valueOf(resultadoFinal));

            int percent_a = (int) (resultadoFinal * int_percentA) / 100;
            calorias_aBajar.setText(String.valueOf(percent_a));

            int percent_b = (int) (resultadoFinal * int_percentB) / 100;
            calorias_bBajar.setText(String.valueOf(percent_b));

            int percent_c = (int) (resultadoFinal * int_percentC) / 100;
            calorias_cBajar.setText(String.valueOf(percent_c));

            int gramos_carbs = percent_a / 4;
            gramos_aBajar.setText(String.valueOf(gramos_carbs));

            int gramos_prot = percent_b / 4;
            gramos_bBajar.setText(String.valueOf(gramos_prot));

            int gramos_grass = percent_c / 9;
            gramos_cBajar.setText(String.valueOf(gramos_grass));

        } else if (sharedPreferences.getBoolean("c", false)) {
            // Flag c, factor 1.55; reached only when flags a and b are both false.
            int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.55);
            resultadoBajar.setText(String.valueOf(resultadoFinal));

            int percent_a = (int) (resultadoFinal * int_percentA) / 100;
            calorias_aBajar.setText(String.valueOf(percent_a));

            int percent_b = (int) (resultadoFinal * int_percentB) / 100;
            calorias_bBajar.setText(String.valueOf(percent_b));

            int percent_c = (int) (resultadoFinal * int_percentC) / 100;
            calorias_cBajar.setText(String.valueOf(percent_c));

            int gramos_carbs = percent_a / 4;
            gramos_aBajar.setText(String.valueOf(gramos_carbs));

            int gramos_prot = percent_b / 4;
            gramos_bBajar.setText(String.valueOf(gramos_prot));

            int gramos_grass = percent_c / 9;
            gramos_cBajar.setText(String.valueOf(gramos_grass));
        } else if (sharedPreferences.getBoolean("d", false)) {
            // Flag d, factor 1.725. When all four flags are false no branch runs, the views keep
            // their text, and DialogPercent then saves that same text back.
            int resultadoFinal = (int) ((((10 * int_peso) + (6.25 * int_altura) - (5 * int_edad)) + 5) * 1.725);
            resultadoBajar.setText(String.valueOf(resultadoFinal));

            int percent_a = (int) (resultadoFinal * int_percentA) / 100;
            calorias_aBajar.setText(String.valueOf(percent_a));

            int percent_b = (int) (resultadoFinal * int_percentB) / 100;
            calorias_bBajar.setText(String.valueOf(percent_b));

            int percent_c = (int) (resultadoFinal * int_percentC) / 100;
            calorias_cBajar.setText(String.valueOf(percent_c));

            int gramos_carbs = percent_a / 4;
            gramos_aBajar.setText(String.valueOf(gramos_carbs));

            int gramos_prot = percent_b / 4;
            gramos_bBajar.setText(String.valueOf(gramos_prot));

            int gramos_grass = percent_c / 9;
            gramos_cBajar.setText(String.valueOf(gramos_grass));
        }
    }

    ////FUNCION PARA DIBUJAR EL CIRCULO.////
    public void pierCharCreate(int intPercentA, int intPercentB, int intPercentC) {
        
        // Builds three slices in the order A, B, C with empty labels, so only the formatted values
        // appear on the slices.
        ArrayList<PieEntry> pieEntry = new ArrayList<>();

        //AÑADIMOS LOS VALORES. (%carbs, %proteins, %grass)
        pieEntry.add(new PieEntry(intPercentA, ""));     //CARBS
        pieEntry.add(new PieEntry(intPercentB, ""));     //PROTEINS
        pieEntry.add(new PieEntry(intPercentC, ""));     //GRASS

        ArrayList<Integer> colors = new ArrayList<>();

        // Colors are assigned by slice index, so the three slices take the first three MATERIAL
        // colors; the VORDIPLOM colors would only be used with more slices than MATERIAL has
        // colors.
        for (int c : ColorTemplate.MATERIAL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        PieDataSet dataSet = new PieDataSet(pieEntry, "");

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        // PercentFormatter bound to this chart appends a percent sign when the chart draws percent
        // values, which is enabled below.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(20f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        // Replaces any previous data, so a redraw from DialogPercent shows only the latest three
        // slices.
        pieChart.invalidate();

        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        // Each slice is drawn as its share of the sum of the three values: 35, 45 and 20 show as
        // 35, 45 and 20 percent, while 1, 1 and 2 would show as 25, 25 and 50.
        pieChart.setUsePercentValues(true);

        pieChart.setEntryLabelTextSize(16f);
        pieChart.setEntryLabelColor(Color.WHITE);

        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24f);

        //CARARTERISTICAS DEL CIRCULO//
        Description description = pieChart.getDescription();
        description.setEnabled(false);

        // Alpha 100 out of 255 makes the center hole partly transparent over whatever lies behind
        // the chart.
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    public void saveRadioButtons() {
        // Re-fetches the same default store that onCreateView and DialogCalc use, then writes all
        // four flags, so a level unchecked since the last save is cleared rather than left true.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("a", radioSedentary.isChecked());
        editor.putBoolean("b", radioLightlyActive.isChecked());
        editor.putBoolean("c", radioModeratelyActive.isChecked());
        editor.putBoolean("d", radioVeryActive.isChecked());

        // apply writes to disk in the background, unlike the commit calls in guardarDatos; the new
        // values are visible to later reads in this process at once, which operarPercent relies
        // on.
        editor.apply();

    }

    public void guardarDatos() {

        //GUARDAMOS LOS RADIOBUTTONS.
        saveRadioButtons();

        // Saves what operar has just put in the views, so it must run after operar; each value
        // goes to its own preferences file named like its key, the same files onCreateView reads.
        String resultBajar = resultadoBajar.getText().toString();
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("resultado", MODE_PRIVATE).edit();
        editor.putString("resultado", resultBajar);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; the result is not checked here.
        editor.commit();

        //GUARDAMOS PESO //
        String pesoDato = editPeso.getText().toString();
        SharedPreferences.Editor editorP = getActivity().getSharedPreferences("peso", MODE_PRIVATE).edit();
        editorP.putString("peso", pesoDato);
        editorP.commit();

        //GUARDAMOS ALTURA //
        String alturaDato = editAltura.getText().toString();
        SharedPreferences.Editor editorA = getActivity().getSharedPreferences("altura", MODE_PRIVATE).edit();
        editorA.putString("altura", alturaDato);
        editorA.commit();

        //GUARDAMOS EDAD //
        String edadDato = editEdad.getText().toString();
        SharedPreferences.Editor editorE = getActivity().getSharedPreferences("edad", MODE_PRIVATE).edit();
        editorE.putString("edad", edadDato);
        editorE.commit();

        //GUARDAMOS CALORIAS AL LADO DE CH.
        String editCaloriasA = calorias_aBajar.getText().toString();
        // Calories and grams are saved as displayed text, so the restored screen matches the last
        // result exactly without recomputing.
        SharedPreferences.Editor editorCalA = getActivity().getSharedPreferences("calorias_a", MODE_PRIVATE).edit();
        editorCalA.putString("calorias_a", editCaloriasA);
        editorCalA.commit();

        String editCaloriasB = calorias_bBajar.getText().toString();
        SharedPreferences.Editor editorCalB = getActivity().getSharedPreferences("calorias_b", MODE_PRIVATE).edit();
        editorCalB.putString("calorias_b", editCaloriasB);
        editorCalB.commit();

        String editCaloriasC = calorias_cBajar.getText().toString();
        SharedPreferences.Editor editorCalC = getActivity().getSharedPreferences("calorias_c", MODE_PRIVATE).edit();
        editorCalC.putString("calorias_c", editCaloriasC);
        editorCalC.commit();

        //GUARDAR GRAMOS DEBAJO DE CALORIAS.
        String editGramosA = gramos_aBajar.getText().toString();
        SharedPreferences.Editor editorGramosA = getActivity().getSharedPreferences("gramos_a", MODE_PRIVATE).edit();
        editorGramosA.putString("gramos_a", editGramosA);
        editorGramosA.commit();

        String editGramosB = gramos_bBajar.getText().toString();
        SharedPreferences.Editor editorGramosB = getActivity().getSharedPreferences("gramos_b", MODE_PRIVATE).edit();
        editorGramosB.putString("gramos_b", editGramosB);
        editorGramosB.commit();

        String editGramosC = gramos_cBajar.getText().toString();
        SharedPreferences.Editor editorGramosC = getActivity().getSharedPreferences("gramos_c", MODE_PRIVATE).edit();
        editorGramosC.putString("gramos_c", editGramosC);
        editorGramosC.commit();
    }

    //ENSEÑAR EL ANUNCIO.
    private void mostrarAnuncioInt(){
        // The ad shows only when all four subscription and purchase flags are false and an ad has
        // loaded; any single true flag suppresses it.
        if(!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId) && !getPurchaseItemValueFromPref(SubsActivity.proId)){
            if(mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }

    ////DIALOG PARA EDITAR EL PERCENT/////
    public class DialogPercent {
        /**
         * Builds and shows a bottom-anchored dialog with three pickers preloaded from the saved
         * percentages; nothing is saved until OK accepts a total of exactly 100.
         */
        DialogPercent(Context context) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //DECLARAMOS Y CARGAMOS EL LAYOUT.
            dialog.setContentView(R.layout.dialog_percent);
            dialog.setCancelable(true);
            // Full width, height of its content, sliding in from the bottom with the custom
            // animation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            Button btnOK = dialog.findViewById(R.id.btn_ok);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);

            // Pickers A, B and C map to the A, B and C percentage stores and to the chart slices
            // in the same order.
            NumberPicker numberPickerA = dialog.findViewById(R.id.numberPickerA);
            NumberPicker numberPickerB = dialog.findViewById(R.id.numberPickerB);
            NumberPicker numberPickerC = dialog.findViewById(R.id.numberPickerC);

            //CARGAMOS DATOS.
            SharedPreferences preferencesPercentA = context.getSharedPreferences("percentA", MODE_PRIVATE);
            SharedPreferences preferencesPercentB = context.getSharedPreferences("percentB", MODE_PRIVATE);
            SharedPreferences preferencesPercentC = context.getSharedPreferences("percentC", MODE_PRIVATE);

            // One-element arrays let the anonymous listeners below update values captured from
            // this constructor, which Java requires to be effectively final.
            final int[] intPercentA = {Integer.parseInt(preferencesPercentA.getString("percentA", "35"))};
            final int[] intPercentB = {Integer.parseInt(preferencesPercentB.getString("percentB", "45"))};
            final int[] intPercentC = {Integer.parseInt(preferencesPercentC.getString("percentC", "20"))};

            // Each picker ranges from 0 to 100 on its own; the pickers do not limit the sum, which
            // only the OK handler checks.
            numberPickerA.setMaxValue(100);
            numberPickerA.setValue(intPercentA[0]);
            numberPickerA.setMinValue(0);

            numberPickerB.setMaxValue(100);
            numberPickerB.setValue(intPercentB[0]);
            numberPickerB.setMinValue(0);

            numberPickerC.setMaxValue(100);
            numberPickerC.setValue(intPercentC[0]);
            numberPickerC.setMinValue(0);

            NumberPicker.OnValueChangeListener onValueChangeListenerA = new NumberPicker.OnValueChangeListener()

            {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // Keeps the latest choice; if a picker is never touched, the value loaded from
                    // preferences above is used.
                    intPercentA[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener onValueChangeListenerB = new NumberPicker.OnValueChangeListener()

            {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    intPercentB[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener onValueChangeListenerC = new NumberPicker.OnValueChangeListener()

            {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    intPercentC[0] = newVal;
                }
            };

            numberPickerA.setOnValueChangedListener(onValueChangeListenerA);
            numberPickerB.setOnValueChangedListener(onValueChangeListenerB);
            numberPickerC.setOnValueChangedListener(onValueChangeListenerC);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel discards all picker changes, since nothing has been written to
                    // preferences or views yet.
                    dialog.dismiss();
                }
            });

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //OBETNEMOS LOS VALORES.
                    String percentA = String.valueOf(intPercentA[0]);
                    String percentB = String.valueOf(intPercentB[0]);
                    String percentC = String.valueOf(intPercentC[0]);

                    //Y LOS CONVERTIMOS PARA LA CIRCLE CHART.
                    int int_percentA = intPercentA[0];
                    int int_percentB = intPercentB[0];
                    int int_percentC = intPercentC[0];

                    // Example: 40 + 40 + 20 = 100 is accepted; 40 + 40 + 30 = 110 shows a toast
                    // and leaves the dialog open for another try.
                    int percentTotal = int_percentA + int_percentB + int_percentC;

                    if (percentTotal == 100) {

                        //REFRESCAMOS LA CIRCLECHART.
                        //ESTABLECEMOS FUNCION PARA DIBUJAR/RECOLEAR TODO//
                        pierCharCreate(int_percentA, int_percentB, int_percentC);

                        //COLOCAMOS % EN SUS TEXTVIEW.
                        txtPercentA.setText(percentA);
                        txtPercentB.setText(percentB);
                        txtPercentC.setText(percentC);

                        //GUARDAMOS PERCENT.
                        String editPercentA = txtPercentA.getText().toString();
                        // Each percentage is saved from the text view just set, into its own
                        // store, as a whole-number string that Integer.parseInt reads back in
                        // onCreateView and operar.
                        SharedPreferences.Editor editorPercentA = getActivity().getSharedPreferences("percentA", MODE_PRIVATE).edit();
                        editorPercentA.putString("percentA", editPercentA);
                        editorPercentA.commit();

                        String editPercentB = txtPercentB.getText().toString();
                        SharedPreferences.Editor editorPercentB = getActivity().getSharedPreferences("percentB", MODE_PRIVATE).edit();
                        editorPercentB.putString("percentB", editPercentB);
                        editorPercentB.commit();

                        String editPercentC = txtPercentC.getText().toString();
                        SharedPreferences.Editor editorPercentC = getActivity().getSharedPreferences("percentC", MODE_PRIVATE).edit();
                        editorPercentC.putString("percentC", editPercentC);
                        editorPercentC.commit();

                        // Must follow the three saves above: operarPercent reads the percentages
                        // from the stores, so calling it earlier would apply the old shares.
                        operarPercent();

                        //GUARDAMOS CALORIAS AL LADO DE CH.
                        String editCaloriasA = calorias_aBajar.getText().toString();
                        SharedPreferences.Editor editorCalA = getActivity().getSharedPreferences("calorias_a", MODE_PRIVATE).edit();
                        editorCalA.putString("calorias_a", editCaloriasA);
                        editorCalA.commit();

                        String editCaloriasB = calorias_bBajar.getText().toString();
                        SharedPreferences.Editor editorCalB = getActivity().getSharedPreferences("calorias_b", MODE_PRIVATE).edit();
                        editorCalB.putString("calorias_b", editCaloriasB);
                        editorCalB.commit();

                        String editCaloriasC = calorias_cBajar.getText().toString();
                        SharedPreferences.Editor editorCalC = getActivity().getSharedPreferences("calorias_c", MODE_PRIVATE).edit();
                        editorCalC.putString("calorias_c", editCaloriasC);
                        editorCalC.commit();

                        //GUARDAR GRAMOS DEBAJO DE CALORIAS.
                        String editGramosA = gramos_aBajar.getText().toString();
                        SharedPreferences.Editor editorGramosA = getActivity().getSharedPreferences("gramos_a", MODE_PRIVATE).edit();
                        editorGramosA.putString("gramos_a", editGramosA);
                        editorGramosA.commit();

                        String editGramosB = gramos_bBajar.getText().toString();
                        SharedPreferences.Editor editorGramosB = getActivity().getSharedPreferences("gramos_b", MODE_PRIVATE).edit();
                        editorGramosB.putString("gramos_b", editGramosB);
                        editorGramosB.commit();

                        String editGramosC = gramos_cBajar.getText().toString();
                        SharedPreferences.Editor editorGramosC = getActivity().getSharedPreferences("gramos_c", MODE_PRIVATE).edit();
                        editorGramosC.putString("gramos_c", editGramosC);
                        editorGramosC.commit();

                        dialog.dismiss();

                    } else {
                        // The only feedback for a wrong total; the percentages, chart and results
                        // stay as they were.
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }

                }

            });

        }
    }

    ///DIALOG PARA LA CALCULADORA DENTRO DE LA APP.///
    public class DialogCalc {
        /**
         * Builds the calculator dialog and points the fragment's input and radio fields at its
         * views, replacing any from an earlier dialog, so operar and guardarDatos read this one.
         */
        DialogCalc(Context context) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //DECLARAMOS Y CARGAMOS EL LAYOUT.
            dialog.setContentView(R.layout.dialog_calc);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            ///INICIALIZAMOS LOS EDITTEXT,RADIOBUTTONS Y BUTTONS.
            //DECLARAMOS NUESTROS BUTTONS.
            Button validarButton = dialog.findViewById(R.id.validar);
            editPeso = dialog.findViewById(R.id.peso);
            editAltura = dialog.findViewById(R.id.altura);
            editEdad = dialog.findViewById(R.id.edad);

            radioSedentary = dialog.findViewById(R.id.a);
            radioLightlyActive = dialog.findViewById(R.id.b);
            radioModeratelyActive = dialog.findViewById(R.id.c);
            radioVeryActive = dialog.findViewById(R.id.d);

            //AÑADIMOS NUESTROS SHARED PREFERENCES
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Restores the last saved level; with no saved flags all four start unchecked and
            // validation will ask for a choice.
            radioSedentary.setChecked(sharedPreferences.getBoolean("a", false));
            radioLightlyActive.setChecked(sharedPreferences.getBoolean("b", false));
            radioModeratelyActive.setChecked(sharedPreferences.getBoolean("c", false));
            radioVeryActive.setChecked(sharedPreferences.getBoolean("d", false));

            //COLOCAMOS LOS DATOS GUARDADOS//

            //PESO.
            SharedPreferences prefsPeso = context.getSharedPreferences("peso", MODE_PRIVATE);
            // Preloads the last saved inputs, or "00" before any save, so an unchanged field still
            // passes the empty checks below.
            String pesoDato = prefsPeso.getString("peso", "00");
            editPeso.setText(pesoDato);

            //ALTURA.
            SharedPreferences prefsAltura = context.getSharedPreferences("altura", MODE_PRIVATE);
            String alturaDato = prefsAltura.getString("altura", "00");
            editAltura.setText(alturaDato);

            //EDAD.
            SharedPreferences prefsEdad = context.getSharedPreferences("edad", MODE_PRIVATE);
            String edadDato = prefsEdad.getString("edad", "00");
            editEdad.setText(edadDato);

            // AÑADIMOS UN ONCLICKLISTENER AL BOTÓN VALIDAR //
            validarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PRIMERO NOS ASEGURAMOS DE QUE EL ANTERIOR ERROR HAYA DESAPARECIDO //
                    editPeso.setError(null);
                    editAltura.setError(null);
                    editEdad.setError(null);

                    // These checks test each radio button's label text; the first one also fails
                    // when no button is checked, since operar does nothing then.
                    radioSedentary.setError(null);
                    radioLightlyActive.setError(null);
                    radioModeratelyActive.setError(null);
                    radioVeryActive.setError(null);

                    // AHORA PASAMOS LO QUE ESTÁ ESCRITO EN LOS DIFERENTES EDIT TEXT VIEWS A UNAS VARIABLES //
                    String peso = editPeso.getText().toString();
                    String altura = editAltura.getText().toString();
                    String edad = editEdad.getText().toString();

                    String AA = radioSedentary.getText().toString();
                    String BB = radioLightlyActive.getText().toString();
                    String CC = radioModeratelyActive.getText().toString();
                    String DD = radioVeryActive.getText().toString();

                    // Checks run in the order weight, height, age, level; the first failure marks
                    // its view, focuses it and returns, so at most one error shows per tap.
                    // TextUtils.isEmpty rejects only zero length, so a field of spaces passes and
                    // operar counts it as 0.
                    View focusView = null;

                    // APLICAMOS COMPROUEBAS //
                    //PESO.
                    if (TextUtils.isEmpty(peso)) {
                        //EVALUA SI el campo peso NO TIENE NADA //
                        editPeso.setError(getString(R.string.complete)); // mensaje de error
                        focusView = editPeso; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //

                        return; //Sale de todo //
                    }
                    //ALTURA.
                    if (TextUtils.isEmpty(altura)) {
                        //EVALUA SI el campo altura NO TIENE NADA //
                        editAltura.setError(getString(R.string.complete)); // mensaje de error
                        focusView = editAltura; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        return; //Sale de todo
                    }
                    //EDAD.
                    if (TextUtils.isEmpty(edad)) {
                        //EVALUA SI el campo edad NO TIENE NADA //
                        editEdad.setError(getString(R.string.complete)); // mensaje de error
                        focusView = editEdad; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        return; //Sale de todo
                    }
                    //COMPROBAMOS EL ZONE, SEDENTARY
                    if (TextUtils.isEmpty(AA) || !(radioSedentary.isChecked() || radioLightlyActive.isChecked()
                            || radioModeratelyActive.isChecked() || radioVeryActive.isChecked())) {
                        //EVALUA SI el texto de la opcion NO TIENE NADA //
                        radioSedentary.setError(getString(R.string.complete)); // mensaje de error
                        focusView = radioSedentary; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return; //Sale de todo
                    }
                    //LIGHTLY ACTIVE
                    if (TextUtils.isEmpty(BB)) {
                        //EVALUA SI el texto de la opcion NO TIENE NADA //
                        radioLightlyActive.setError(getString(R.string.complete)); // mensaje de error
                        focusView = radioLightlyActive; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return; //Sale de todo
                    }
                    //MODERATELY ACTIVE
                    if (TextUtils.isEmpty(CC)) {
                        //EVALUA SI el texto de la opcion NO TIENE NADA //
                        radioModeratelyActive.setError(getString(R.string.complete)); // mensaje de error
                        focusView = radioModeratelyActive; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return; //Sale de todo
                    }
                    //VERY ACTIVE
                    if (TextUtils.isEmpty(DD)) {
                        //EVALUA SI el texto de la opcion NO TIENE NADA //
                        radioVeryActive.setError(getString(R.string.complete)); // mensaje de error
                        focusView = radioVeryActive; //Preparamos la variable vista con el campo que muestra el error //
                        focusView.requestFocus(); //Muestra el mensaje de error //
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return; //Sale de todo
                    }

                    //SI PASAMOS TODAS LAS PRUEBAS SIGNIFICA QUE TODO ESTA BIEN.

                    //AHORA MUSTRAREMOS LOS RESULTADOS.
                    //ESTABLECEMOS FUNCION PARA REALIZAR LA OPERACION DE CALCULO.
                    operar();

                    //GUARDAMOS NUESTROS DATOS.
                    guardarDatos();

                    // Reached only after operar filled the views and guardarDatos saved them; that
                    // order matters because guardarDatos reads the views operar writes. An
                    // exception in operar stops the handler before guardarDatos, so nothing is
                    // saved then.
                    dialog.dismiss();

                }

            });

        }

    }

}
