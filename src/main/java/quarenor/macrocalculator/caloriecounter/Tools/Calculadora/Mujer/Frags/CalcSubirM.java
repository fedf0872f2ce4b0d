/*
 * Computes a daily calorie target from weight, height, age and one of four activity levels. It
 * splits that target into three shares by user-chosen percentages, converts each share to grams,
 * and keeps inputs and results in SharedPreferences between sessions. onCreateView restores the
 * stored texts and draws the percentage pie chart. The calculate button opens DialogCalc, whose
 * validate button runs operar on the dialog's fields and then guardarDatos to persist them. The
 * percentage button opens DialogPercent, which accepts only percentages that add up to 100, saves
 * them and reruns the calculation through operarPercent, using stored inputs and activity flags
 * instead of dialog fields. An interstitial ad is loaded when the view is created and shown after
 * a calculate press unless a subscription or purchase flag is set.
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

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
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
 * The result, calorie, gram and percentage views belong to the fragment layout and are written by
 * both operar and operarPercent. The input and radio fields belong to the DialogCalc layout, so
 * operar, guardarDatos and saveRadioButtons work only after a DialogCalc has been built.
 */
public class CalcSubirM extends Fragment {

    /**
     * Fragment views for the total, the three calorie shares, their gram equivalents and the three
     * percentages. Their texts are also what guardarDatos and DialogPercent copy into preferences.
     */
    private TextView gramos_aBajar, gramos_bBajar, gramos_cBajar,
            calorias_aBajar, calorias_bBajar, calorias_cBajar,
            txtPercentA, txtPercentB, txtPercentC,
            resultadoBajar;

    /**
     * Assigned in onCreateView before pierCharCreate first runs; pierCharCreate dereferences it on
     * every call.
     */
    private PieChart pieChart;

    /**
     * Null until a DialogCalc is built. After that they point at the latest dialog's fields, even
     * once that dialog is dismissed.
     */
    private EditText editPeso, editAltura, editEdad;

    /**
     * Also assigned by DialogCalc. Their checked states decide which activity factor operar uses
     * and are what saveRadioButtons stores as the four flags.
     */
    private RadioButton radioSedentary, radioLight, radioModerate, radioActive;

    /**
     * Default preferences holding the four activity flags. It is assigned in onCreateView,
     * DialogCalc and saveRadioButtons, so operarPercent can read it as soon as the view exists.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Set only by the load callback: the loaded ad on success, null on failure. mostrarAnuncioInt
     * checks it for null before showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Mode 0 is Context.MODE_PRIVATE. getActivity() must be non-null here, so the fragment has to
     * be attached when either flag reader runs.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences(
                "MyPrfWPMACROS", 0);
    }
    /**
     * Returns the stored subscription flag, or false when it was never stored.
     */
    public boolean getSubscribeItemValueFromPref(String itemName) {
        return getPreferenceObject().getBoolean(itemName, false);
    }
    /**
     * Reads the same file with the same false default as getSubscribeItemValueFromPref; only the
     * key passed by the caller differs.
     */
    public boolean getPurchaseItemValueFromPref(String itemName) {
        return getPreferenceObject().getBoolean(itemName, false);
    }
    /**
     * Builds the view, starts the ad load, wires both buttons and restores every stored text
     * before drawing the chart from the stored percentages. Missing values fall back to "00" for
     * the numbers and to 35, 45 and 20 for the percentages, which add up to 100.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cal, container, false);


        //Anuncio
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // The completion callback is empty, and the interstitial load below starts right away
            // without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous. Until onAdLoaded runs, mInterstitialAd stays null and a
        // calculate press shows no ad. This is the only load made for each view creation.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Kept for the next mostrarAnuncioInt call.
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field makes mostrarAnuncioInt skip the show.
                        mInterstitialAd = null;
                    }
                });



        Button buttonCal = rootView.findViewById(R.id.buttonCal);
        // Each press builds a new DialogCalc, which reassigns the fragment's input and radio
        // fields to that dialog's views.
        buttonCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogCalc(getContext());


                // Runs right after the dialog is shown, whether or not the user later validates,
                // so an ad is attempted on every press.
                mostrarAnuncioInt();
            }
        });

        // Opens DialogPercent. New percentages take effect only when its OK button accepts them.
        ImageView buttonEditPercent = rootView.findViewById(R.id.buttonEditPercent);
        buttonEditPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogPercent(getContext());

            }
        });

        // Gramos
        //Con las calorias calculadas se sacan los gramos por las formulas basicas
        //Proteinas = 4kcal por gramo
        //Carbos = 4kcal por gramo
        //Grasas = 9kcal por gramo

        calorias_aBajar = rootView.findViewById(R.id.calorias_a);
        calorias_bBajar = rootView.findViewById(R.id.calorias_b);
        calorias_cBajar = rootView.findViewById(R.id.calorias_c);

        gramos_aBajar = rootView.findViewById(R.id.gramos_a);
        gramos_bBajar = rootView.findViewById(R.id.gramos_b);
        gramos_cBajar = rootView.findViewById(R.id.gramos_c);

        resultadoBajar = rootView.findViewById(R.id.resultado);

        txtPercentA = rootView.findViewById(R.id.txtPercentA);
        txtPercentB = rootView.findViewById(R.id.txtPercentB);
        txtPercentC = rootView.findViewById(R.id.txtPercentC);

        // Set here so operarPercent can read the activity flags even when no DialogCalc has been
        // opened since the view was created.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //Resultado
        SharedPreferences prefs_resultadoBajar = getActivity().getSharedPreferences("resultadoSubirM", Context.MODE_PRIVATE);
        // Each value lives in its own file, whose single key has the file's name. "00" is shown
        // until a first calculation has been saved.
        String resultado_restoredBajar = prefs_resultadoBajar.getString("resultadoSubirM", "00");
        resultadoBajar.setText(resultado_restoredBajar);

        //calorias
        SharedPreferences prefs_calorias_aBajar = getActivity().getSharedPreferences("calorias_aSubirM", Context.MODE_PRIVATE);
        String calorias_a_restoredBajar = prefs_calorias_aBajar.getString("calorias_aSubirM", "00");
        calorias_aBajar.setText(calorias_a_restoredBajar);

        SharedPreferences prefs_calorias_bBajar = getActivity().getSharedPreferences("calorias_bSubirM", Context.MODE_PRIVATE);
        String calorias_b_restoredBajar = prefs_calorias_bBajar.getString("calorias_bSubirM", "00");
        calorias_bBajar.setText(calorias_b_restoredBajar);

        SharedPreferences prefs_calorias_cBajar = getActivity().getSharedPreferences("calorias_cSubirM", Context.MODE_PRIVATE);
        String calorias_c_restoredBajar = prefs_calorias_cBajar.getString("calorias_cSubirM", "00");
        calorias_cBajar.setText(calorias_c_restoredBajar);

        //Gramos
        SharedPreferences prefs_gramos_aBajar = getActivity().getSharedPreferences("gramos_aSubirM", Context.MODE_PRIVATE);
        String gramos_a_restoredBajar = prefs_gramos_aBajar.getString("gramos_aSubirM", "00");
        gramos_aBajar.setText(gramos_a_restoredBajar);

        SharedPreferences prefs_gramos_bBajar = getActivity().getSharedPreferences("gramos_bSubirM", Context.MODE_PRIVATE);
        String gramos_b_restoredBajar = prefs_gramos_bBajar.getString("gramos_bSubirM", "00");
        gramos_bBajar.setText(gramos_b_restoredBajar);

        SharedPreferences prefs_gramos_cBajar = getActivity().getSharedPreferences("gramos_cSubirM", Context.MODE_PRIVATE);
        String gramos_c_restoredBajar = prefs_gramos_cBajar.getString("gramos_cSubirM", "00");
        gramos_cBajar.setText(gramos_c_restoredBajar);

        // Percentages are stored as strings of whole numbers written by DialogPercent with
        // String.valueOf, so the parseInt calls below can read them.
        SharedPreferences prefs_percentABajar = getActivity().getSharedPreferences("percentASubirM", Context.MODE_PRIVATE);
        String percentA_restoredBajar = prefs_percentABajar.getString("percentASubirM", "35");
        txtPercentA.setText(percentA_restoredBajar);

        SharedPreferences prefs_percentBBajar = getActivity().getSharedPreferences("percentBSubirM", Context.MODE_PRIVATE);
        String percentB_restoredBajar = prefs_percentBBajar.getString("percentBSubirM", "45");
        txtPercentB.setText(percentB_restoredBajar);

        SharedPreferences prefs_percentCBajar = getActivity().getSharedPreferences("percentCSubirM", Context.MODE_PRIVATE);
        String percentC_restoredBajar = prefs_percentCBajar.getString("percentCSubirM", "20");
        txtPercentC.setText(percentC_restoredBajar);

        // The same stored strings are read again as ints for the chart. A stored value that is not
        // an integer would make parseInt throw here.
        int intPercentA = Integer.parseInt(prefs_percentABajar.getString("percentASubirM", "35"));
        int intPercentB = Integer.parseInt(prefs_percentBBajar.getString("percentBSubirM", "45"));
        int intPercentC = Integer.parseInt(prefs_percentCBajar.getString("percentCSubirM", "20"));

        // Must be found before the pierCharCreate call below.
        pieChart = rootView.findViewById(R.id.pieChart);

        //Pie Chart
        pierCharCreate(intPercentA, intPercentB, intPercentC);

        return rootView;
    }

    /**
     * Reads the inputs from the current DialogCalc fields and the stored percentages, then
     * computes the target for the checked activity level. It writes the total, the three calorie
     * shares and the three gram values to the fragment views. It saves nothing itself;
     * guardarDatos must follow to persist the results. If no radio button is checked, nothing is
     * written; DialogCalc's validation stops that case before calling.
     */
    public void operar() {

        /*
A: Sedentarios (poco o ningún ejercicio) TMB X 1.2
B: Ligero (ejercicio ligero de 1-3 días/semana) TMB X 1.375
C: Moderado (ejercicio moderado de 3-5 días/semana) TMB X 1.55
D: Activo (ejercicio fuerte de 6-7 días/semana) TMB X 1.725
        */


        //TRAER DATOS DE PESO, ALTURA, EDAD
        String peso = editPeso.getText().toString();
        String altura = editAltura.getText().toString();
        String edad = editEdad.getText().toString();

        // An empty or blank field counts as 0 instead of failing. Decimals are taken, and the value
        // parsed is trimmed like the one tested; non-numeric text still makes parseDouble throw.
        double pesoInt = 0;
        if(editPeso != null && !peso.trim().equals("")){
            pesoInt = Double.parseDouble(peso.trim());
        }

        double alturaInt = 0;
        if(editAltura != null && !altura.trim().equals("")){
            alturaInt = Double.parseDouble(altura.trim());
        }

        double edadInt = 0;
        if(editEdad != null && !edad.trim().equals("")){
            edadInt = Double.parseDouble(edad.trim());
        }

        //Trae los datos de proteinas, carbos y grasas
        SharedPreferences prefs_percentABajar = getActivity().getSharedPreferences("percentASubirM", Context.MODE_PRIVATE);
        // Percentages come from storage, not from the txtPercent views, so the last saved split is
        // used. The defaults 35, 45 and 20 apply before any save.
        SharedPreferences prefs_percentBBajar = getActivity().getSharedPreferences("percentBSubirM", Context.MODE_PRIVATE);
        SharedPreferences prefs_percentCBajar = getActivity().getSharedPreferences("percentCSubirM", Context.MODE_PRIVATE);

        int int_percentABajar = Integer.parseInt(prefs_percentABajar.getString("percentASubirM", "35"));
        int int_percentBBajar = Integer.parseInt(prefs_percentBBajar.getString("percentBSubirM", "45"));
        int int_percentCBajar = Integer.parseInt(prefs_percentCBajar.getString("percentCSubirM", "20"));


        // The four branches differ only in the activity factor: 1.2, 1.375, 1.55 or 1.725.
        if (radioSedentary.isChecked()) {
            // The formula is 10 per kg plus 6.25 per cm minus 5 per year minus 161, times the
            // factor, plus 300, then cast to int, which drops the fraction. Example: 60 kg, 165 cm
            // and 30 years give 600 + 1031.25 − 150 − 161 = 1320.25. Times 1.2 that is 1584.3,
            // plus 300 is 1884.3, stored as 1884. With every field 0 the result is −193.2 + 300 =
            // 106.8, shown as 106.
            int suma = (int)(((pesoInt * 10.0) + (alturaInt * 6.25) - (edadInt * 5.0) - 161)* 1.2 + 300);

            resultadoBajar.setText(String.valueOf(suma));
            // Integer arithmetic divides the product by 100 and truncates, so the three shares can
            // add up to less than suma. With suma 1884 and 35/45/20 the shares are 659, 847 and
            // 376, which sum to 1882.
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            // Each gram value divides the already truncated calorie share and truncates again. In
            // the example, 659 / 4 = 164, 847 / 4 = 211 and 376 / 9 = 41.
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (radioLight.isChecked()) {
            // Same steps as the first branch with factor 1.375. The example inputs give 1320.25 ×
            // 1.375 + 300 = 2115.34, shown as 2115.
            int suma = (int)((((pesoInt * 10.0) + (alturaInt * 6.25) - (edadInt * 5.0) - 161)* 1.375) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (radioModerate.isChecked()) {
            // Factor 1.55. The example inputs give 2046.39 + 300, shown as 2346.
            int suma = (int)((((pesoInt * 10.0) + (alturaInt * 6.25) - (edadInt * 5.0) - 161)* 1.55) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (radioActive.isChecked()) {
            // Factor 1.725. The example inputs give 2277.43 + 300, shown as 2577.
            int suma = (int)((((pesoInt * 10.0) + (alturaInt * 6.25) - (edadInt * 5.0) - 161)* 1.725) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        }
    }

    /**
     * Repeats operar's computation with inputs taken from storage instead of dialog fields, so it
     * works while no DialogCalc is open, as when DialogPercent's OK button calls it. The activity
     * level comes from the four saved flags, which saveRadioButtons wrote at the last validated
     * calculation.
     */
    public void operarPercent() {

        //TRAER DATOS DE PESO, ALTURA, EDAD
        SharedPreferences prefs_pesoBajar = getActivity().getSharedPreferences("pesoSubirM", Context.MODE_PRIVATE);
        // "00" parses to 0. The saved inputs are parsed as operar parses them.
        double int_peso_restoredBajar = Double.parseDouble(prefs_pesoBajar.getString("pesoSubirM", "00"));

        // These are the raw texts guardarDatos saved. Double.parseDouble ignores surrounding
        // whitespace, but a text holding no number makes it throw.
        SharedPreferences prefs_alturaBajar = getActivity().getSharedPreferences("alturaSubirM", Context.MODE_PRIVATE);
        double int_altura_restoredBajar = Double.parseDouble(prefs_alturaBajar.getString("alturaSubirM", "00"));

        SharedPreferences prefs_edadBajar = getActivity().getSharedPreferences("edadSubirM", Context.MODE_PRIVATE);
        double int_edad_restoredBajar = Double.parseDouble(prefs_edadBajar.getString("edadSubirM", "00"));


        //Trae los datos de proteinas, carbos y grasas
        SharedPreferences prefs_percentABajar = getActivity().getSharedPreferences("percentASubirM", Context.MODE_PRIVATE);
        // Read fresh from storage, so the percentages DialogPercent has just committed are the
        // ones used.
        SharedPreferences prefs_percentBBajar = getActivity().getSharedPreferences("percentBSubirM", Context.MODE_PRIVATE);
        SharedPreferences prefs_percentCBajar = getActivity().getSharedPreferences("percentCSubirM", Context.MODE_PRIVATE);

        int int_percentABajar = Integer.parseInt(prefs_percentABajar.getString("percentASubirM", "35"));
        int int_percentBBajar = Integer.parseInt(prefs_percentBBajar.getString("percentBSubirM", "45"));
        int int_percentCBajar = Integer.parseInt(prefs_percentCBajar.getString("percentCSubirM", "20"));


        // These flags default to false, as in DialogCalc, so when no activity level has been saved
        // yet no branch is taken. The branch order matches the order of the factors in operar.
        if (sharedPreferences.getBoolean("aSubirM", false)) {
            // Same formula as operar's first branch. With saved inputs of 60, 165 and 30 it again
            // yields 1884, so the total matches what guardarDatos stored.
            int suma = (int)(((int_peso_restoredBajar * 10.0) + (int_altura_restoredBajar * 6.25) - (int_edad_restoredBajar * 5.0) - 161)* 1.2 + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (sharedPreferences.getBoolean("bSubirM", false)) {
            // Factor 1.375, matching operar's second branch.
            int suma = (int)((((int_peso_restoredBajar * 10.0) + (int_altura_restoredBajar * 6.25) - (int_edad_restoredBajar * 5.0) - 161)* 1.375) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (sharedPreferences.getBoolean("cSubirM", false)) {
            // Factor 1.55, matching operar's third branch.
            int suma = (int)((((int_peso_restoredBajar * 10.0) + (int_altura_restoredBajar * 6.25) - (int_edad_restoredBajar * 5.0) - 161)* 1.55) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        } else if (sharedPreferences.getBoolean("dSubirM", false)) {
            // Factor 1.725, matching operar's last branch.
            int suma = (int)((((int_peso_restoredBajar * 10.0) + (int_altura_restoredBajar * 6.25) - (int_edad_restoredBajar * 5.0) - 161)* 1.725) + 300);

            resultadoBajar.setText(String.valueOf(suma));
            calorias_aBajar.setText(String.valueOf((suma*int_percentABajar)/100));
            calorias_bBajar.setText(String.valueOf((suma*int_percentBBajar)/100));
            calorias_cBajar.setText(String.valueOf((suma*int_percentCBajar)/100));
            //Hasta aca todo es sumar, sacar porcentajes

            //Aqui calculo las calorias en gramos, proteinas, carbos y grasas
            gramos_aBajar.setText(String.valueOf(((suma*int_percentABajar)/100)/4));
            gramos_bBajar.setText(String.valueOf(((suma*int_percentBBajar)/100)/4));
            gramos_cBajar.setText(String.valueOf(((suma*int_percentCBajar)/100)/9));

        }
    }

    /**
     * Bottom-anchored dialog with three pickers, ranging 0 to 100, for the A, B and C percentages.
     * OK saves them only when they add up to exactly 100, then reruns operarPercent and saves the
     * recomputed calories and grams. Cancel or back closes it without changes.
     */
    public class DialogPercent {

        DialogPercent(Context context) {
            final Dialog dialog = new Dialog(context);
            // Without a title and with a transparent window background, only the layout's own
            // drawing is visible. setCancelable(true) lets the back key dismiss it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_percent);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            // Full width, with height wrapping the content, anchored to the bottom and using the
            // DialogAnimation window style.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);

            // The views are looked up after show(). The content view was already set, so
            // findViewById finds them.
            dialog.show();

            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

            // Pickers from the shawnlin NumberPicker library, one per percentage.
            NumberPicker pickerA = dialog.findViewById(R.id.numberPickerA);
            NumberPicker pickerB = dialog.findViewById(R.id.numberPickerB);
            NumberPicker pickerC = dialog.findViewById(R.id.numberPickerC);

            // The same three files and keys that onCreateView and operarPercent read.
            SharedPreferences prefs_percentA = context.getSharedPreferences("percentASubirM", Context.MODE_PRIVATE);
            SharedPreferences prefs_percentB = context.getSharedPreferences("percentBSubirM", Context.MODE_PRIVATE);
            SharedPreferences prefs_percentC = context.getSharedPreferences("percentCSubirM", Context.MODE_PRIVATE);

            // One-element arrays are used because the anonymous listeners below can capture only
            // effectively final locals; they write into the array slot instead. Each slot starts
            // from the stored value or its default.
            int[] intPercentA = {Integer.parseInt(prefs_percentA.getString("percentASubirM", "35"))};
            int[] intPercentB = {Integer.parseInt(prefs_percentB.getString("percentBSubirM", "45"))};
            int[] intPercentC = {Integer.parseInt(prefs_percentC.getString("percentCSubirM", "20"))};

            // Each picker ranges from 0 to 100 and starts at the stored value.
            pickerA.setMaxValue(100);
            pickerA.setValue(intPercentA[0]);
            pickerA.setMinValue(0);

            pickerB.setMaxValue(100);
            pickerB.setValue(intPercentB[0]);
            pickerB.setMinValue(0);

            pickerC.setMaxValue(100);
            pickerC.setValue(intPercentC[0]);
            pickerC.setMinValue(0);

            // Each listener only records the new value. Nothing is checked or saved until OK.
            NumberPicker.OnValueChangeListener picker1 = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intPercentA[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener picker2 = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intPercentB[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener picker3 = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    intPercentC[0] = newVal;
                }
            };

            // Each picker feeds only its own slot, so A, B and C stay independent.
            pickerA.setOnValueChangedListener(picker1);
            pickerB.setOnValueChangedListener(picker2);
            pickerC.setOnValueChangedListener(picker3);

            // Discards the picker changes; the stored percentages and views stay as they were.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Checks the sum, then in order: redraws the chart, updates the percentage views,
            // commits them, recomputes through operarPercent and commits the recomputed calories
            // and grams. The percentages must be committed before operarPercent runs, because it
            // reads them from storage and not from the pickers.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String percentACalc = String.valueOf(intPercentA[0]);
                    String percentBCalc = String.valueOf(intPercentB[0]);
                    String percentCCalc = String.valueOf(intPercentC[0]);

                    int percentA = intPercentA[0];
                    int percentB = intPercentB[0];
                    int percentC = intPercentC[0];

                    // The sum must be exactly 100. For example, 30, 40 and 30 passes, while 30, 40
                    // and 20 sums to 90 and shows the toast instead.
                    if (percentA + percentB + percentC == 100) {

                        pierCharCreate(percentA, percentB, percentC);

                        // The view texts are set first and then read back for saving, so each
                        // stored string equals String.valueOf of its picker value.
                        txtPercentA.setText(percentACalc);
                        txtPercentB.setText(percentBCalc);
                        txtPercentC.setText(percentCCalc);

                        //Percentaje a

                        String percentA_string = txtPercentA.getText().toString();

                        // commit() updates the in-memory value at once and writes before
                        // returning, so operarPercent below sees the new percentage.
                        SharedPreferences.Editor save_percentA = getActivity().getSharedPreferences("percentASubirM", Context.MODE_PRIVATE).edit();
                        save_percentA.putString("percentASubirM", percentA_string);
                        save_percentA.commit();

                        //Percentaje b
                        String percentB_string = txtPercentB.getText().toString();

                        SharedPreferences.Editor save_percentB = getActivity().getSharedPreferences("percentBSubirM", Context.MODE_PRIVATE).edit();
                        save_percentB.putString("percentBSubirM", percentB_string);
                        save_percentB.commit();

                        //Percentaje c
                        String percentC_string = txtPercentC.getText().toString();

                        SharedPreferences.Editor save_percentC = getActivity().getSharedPreferences("percentCSubirM", Context.MODE_PRIVATE).edit();
                        save_percentC.putString("percentCSubirM", percentC_string);
                        save_percentC.commit();

                        // Recomputes from the saved inputs and flags. If no flag is set, the views
                        // keep their previous values, and those are saved again below.
                        operarPercent();

                        //Guardando los datos

                        //calorias_aBajar
                        String calorias_aBajar_string = calorias_aBajar.getText().toString();

                        // Only the calorie and gram views are re-saved. The total does not depend
                        // on the percentages, so resultadoSubirM keeps its earlier value.
                        SharedPreferences.Editor save_calorias_a = getActivity().getSharedPreferences("calorias_aSubirM", Context.MODE_PRIVATE).edit();
                        save_calorias_a.putString("calorias_aSubirM", calorias_aBajar_string);
                        save_calorias_a.commit();


                        String calorias_bBajar_string = calorias_bBajar.getText().toString();

                        SharedPreferences.Editor save_calorias_b = getActivity().getSharedPreferences("calorias_bSubirM", Context.MODE_PRIVATE).edit();
                        save_calorias_b.putString("calorias_bSubirM", calorias_bBajar_string);
                        save_calorias_b.commit();


                        String calorias_cBajar_string = calorias_cBajar.getText().toString();

                        SharedPreferences.Editor save_calorias_c = getActivity().getSharedPreferences("calorias_cSubirM", Context.MODE_PRIVATE).edit();
                        save_calorias_c.putString("calorias_cSubirM", calorias_cBajar_string);
                        save_calorias_c.commit();

                        //gramos_aBajar

                        String gramos_aBajar_string = gramos_aBajar.getText().toString();

                        SharedPreferences.Editor save_gramos_a = getActivity().getSharedPreferences("gramos_aSubirM", Context.MODE_PRIVATE).edit();
                        save_gramos_a.putString("gramos_aSubirM", gramos_aBajar_string);
                        save_gramos_a.commit();


                        String gramos_bBajar_string = gramos_bBajar.getText().toString();

                        SharedPreferences.Editor save_gramos_b = getActivity().getSharedPreferences("gramos_bSubirM", Context.MODE_PRIVATE).edit();
                        save_gramos_b.putString("gramos_bSubirM", gramos_bBajar_string);
                        save_gramos_b.commit();


                        String gramos_cBajar_string = gramos_cBajar.getText().toString();

                        SharedPreferences.Editor save_gramos_c = getActivity().getSharedPreferences("gramos_cSubirM", Context.MODE_PRIVATE).edit();
                        save_gramos_c.putString("gramos_cSubirM", gramos_cBajar_string);
                        save_gramos_c.commit();

                        // Closes only on success. On a wrong sum the dialog stays open so the user
                        // can correct the values.
                        dialog.dismiss();

                    } else {
                        // Nothing is saved or redrawn when the sum is not 100.
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }
    }

    /**
     * Bottom-anchored dialog for weight, height, age and activity level. It points the fragment's
     * input and radio fields at its own views and fills them from storage. On validate it checks
     * them before running operar and guardarDatos.
     */
    public class DialogCalc {

        DialogCalc(Context context) {
            // Built the same way as DialogPercent: no title, transparent background, full width,
            // anchored to the bottom.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_calc);

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setGravity(Gravity.BOTTOM);
            // Shown before the lookups below; the content view is already set, so they resolve.
            dialog.show();

            Button btn_validate = dialog.findViewById(R.id.validar);


            // Assigning the fragment fields here is what lets operar, guardarDatos and
            // saveRadioButtons read this dialog's values.
            editPeso = dialog.findViewById(R.id.peso);
            editAltura = dialog.findViewById(R.id.altura);
            editEdad = dialog.findViewById(R.id.edad);

            radioSedentary = dialog.findViewById(R.id.a);
            radioLight = dialog.findViewById(R.id.b);
            radioModerate = dialog.findViewById(R.id.c);
            radioActive = dialog.findViewById(R.id.d);

            // Re-fetches the default preferences before the four activity flags are read.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Each radio button is checked from its stored flag. All four default to false, so on
            // first use none is checked and validation asks for a choice.
            radioSedentary.setChecked(sharedPreferences.getBoolean("aSubirM", false));
            radioLight.setChecked(sharedPreferences.getBoolean("bSubirM", false));
            radioModerate.setChecked(sharedPreferences.getBoolean("cSubirM", false));
            radioActive.setChecked(sharedPreferences.getBoolean("dSubirM", false));

            // Refills each input with the raw text guardarDatos last saved, or "00" before any
            // save.
            SharedPreferences prefs_peso = context.getSharedPreferences("pesoSubirM", Context.MODE_PRIVATE);
            String peso_restored = prefs_peso.getString("pesoSubirM", "00");
            editPeso.setText(peso_restored);

            SharedPreferences prefs_altura = context.getSharedPreferences("alturaSubirM", Context.MODE_PRIVATE);
            String altura_restored = prefs_altura.getString("alturaSubirM", "00");
            editAltura.setText(altura_restored);

            SharedPreferences prefs_edad = context.getSharedPreferences("edadSubirM", Context.MODE_PRIVATE);
            String edad_restored = prefs_edad.getString("edadSubirM", "00");
            editEdad.setText(edad_restored);

            btn_validate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears errors from the previous press, so only the first failing field shows
                    // one.
                    editPeso.setError(null);
                    editAltura.setError(null);
                    editEdad.setError(null);
                    radioSedentary.setError(null);
                    radioLight.setError(null);
                    radioModerate.setError(null);
                    radioActive.setError(null);


                    String peso = editPeso.getText().toString();
                    String altura = editAltura.getText().toString();
                    String edad = editEdad.getText().toString();
                    // Texts of the radio labels, used only in the emptiness checks below.
                    String a = radioSedentary.getText().toString();
                    String b = radioLight.getText().toString();
                    String c = radioModerate.getText().toString();
                    String d = radioActive.getText().toString();


                    // Checks run in the order weight, height, age, activity. The first failure
                    // sets its error, takes focus and ends the handler. TextUtils.isEmpty does not
                    // trim, so a field holding only spaces passes here, and operar then reads it
                    // as 0.
                    if (TextUtils.isEmpty(peso)) {
                        editPeso.setError(getString(R.string.complete));
                        editPeso.requestFocus();
                    }

                    else if (TextUtils.isEmpty(altura)) {
                        editAltura.setError(getString(R.string.complete));
                        editAltura.requestFocus();
                    }
                    else if (TextUtils.isEmpty(edad)) {
                        editEdad.setError(getString(R.string.complete));
                        editEdad.requestFocus();
                    }
                    else if (TextUtils.isEmpty(a) || !(radioSedentary.isChecked() || radioLight.isChecked()
                            || radioModerate.isChecked() || radioActive.isChecked())) {
                        // This branch also fires when no activity level is checked, which is how a
                        // missing choice is reported.
                        radioSedentary.setError(getString(R.string.complete));
                        radioSedentary.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else if (TextUtils.isEmpty(b)) {
                        radioLight.setError(getString(R.string.complete));
                        radioLight.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else if (TextUtils.isEmpty(c)) {
                        radioModerate.setError(getString(R.string.complete));
                        radioModerate.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else if (TextUtils.isEmpty(d)) {
                        radioActive.setError(getString(R.string.complete));
                        radioActive.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else {
                        // operar must run before guardarDatos, because guardarDatos saves the
                        // texts operar has just written to the result views.
                        operar();
                        guardarDatos();
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Draws the three percentages as a pie with unlabeled slices, each shown as a percentage of
     * their sum. It is called at view creation with the stored split and again after DialogPercent
     * accepts a new one.
     */
    public void pierCharCreate(int percentA, int percentB, int percentC) {


        ArrayList<PieEntry> entries = new ArrayList<>();

        // The entry order A, B, C decides which color each slice gets.
        entries.add(new PieEntry(percentA, ""));
        entries.add(new PieEntry(percentB, ""));
        entries.add(new PieEntry(percentC, ""));


        // Material colors are added before the Vordiplom colors, so the three slices take the
        // first three colors of this list.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int color : ColorTemplate.MATERIAL_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);
        }

        // The data set label is empty and the legend is hidden below, so nothing names the slices.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);


        data.setDrawValues(true);
        // With setUsePercentValues(true) below, PercentFormatter shows each slice as its share of
        // the total with a percent sign. Accepted splits add up to 100, so the labels match the
        // stored numbers, for example 35 %, 45 % and 20 %.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(20f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);
        // Requests a redraw with the new data. The styling calls below change the same chart
        // before the animation redraws it.
        pieChart.invalidate();


        // A hole is drawn in the center; its center text is set to empty further down.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);

        // Animates the slices along Y over 1400 ms with ease-in-out easing, on every call,
        // including each accepted percentage change.
        pieChart.animateY(1400, Easing.EaseInOutQuad);


        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(16f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24);
        pieChart.getDescription().setEnabled(false);

        // Alpha 100 out of 255, so the hole is partly transparent.
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));

        // The legend is disabled; the slice entries have empty labels anyway.
        Legend l = pieChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Stores each radio's checked state under its flag in default preferences. apply() writes in
     * the background but updates the in-memory values at once, so a later operarPercent sees them.
     * It needs the radio fields set by DialogCalc.
     */
    public void saveRadioButtons() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("aSubirM", radioSedentary.isChecked());
        editor.putBoolean("bSubirM", radioLight.isChecked());
        editor.putBoolean("cSubirM", radioModerate.isChecked());
        editor.putBoolean("dSubirM", radioActive.isChecked());
        editor.apply();
    }

    /**
     * Persists the radio flags, the total, the raw input texts and the calorie and gram views,
     * each in its own file. It stores whatever the views show, so it must run after operar. The
     * percentages are not saved here; DialogPercent handles them.
     */
    public void guardarDatos() {
        // The flags are saved first, so operarPercent matches the level that operar just used.
        saveRadioButtons();

        //Resultado
        String resultado_string = resultadoBajar.getText().toString();

        // Each value goes to a file and key of the same name, the pair onCreateView reads back.
        SharedPreferences.Editor save_resultado = getActivity().getSharedPreferences("resultadoSubirM", Context.MODE_PRIVATE).edit();
        save_resultado.putString("resultadoSubirM", resultado_string);
        save_resultado.commit();

        //Peso
        String peso_string = editPeso.getText().toString();

        // The raw text is kept, spaces included. DialogCalc refills the field with it, and
        // operarPercent parses it.
        SharedPreferences.Editor save_peso = getActivity().getSharedPreferences("pesoSubirM", Context.MODE_PRIVATE).edit();
        save_peso.putString("pesoSubirM", peso_string);
        save_peso.commit();

        //Altura
        String altura_string = editAltura.getText().toString();

        SharedPreferences.Editor save_altura = getActivity().getSharedPreferences("alturaSubirM", Context.MODE_PRIVATE).edit();
        save_altura.putString("alturaSubirM", altura_string);
        save_altura.commit();

        //Edad
        String edad_string = editEdad.getText().toString();

        SharedPreferences.Editor save_edad = getActivity().getSharedPreferences("edadSubirM", Context.MODE_PRIVATE).edit();
        save_edad.putString("edadSubirM", edad_string);
        save_edad.commit();

        //Guardando los datos

        //calorias_a
        String calorias_a_string = calorias_aBajar.getText().toString();

        // The same keys that onCreateView restores and DialogPercent rewrites.
        SharedPreferences.Editor save_calorias_a = getActivity().getSharedPreferences("calorias_aSubirM", Context.MODE_PRIVATE).edit();
        save_calorias_a.putString("calorias_aSubirM", calorias_a_string);
        save_calorias_a.commit();


        String calorias_b_string = calorias_bBajar.getText().toString();

        SharedPreferences.Editor save_calorias_b = getActivity().getSharedPreferences("calorias_bSubirM", Context.MODE_PRIVATE).edit();
        save_calorias_b.putString("calorias_bSubirM", calorias_b_string);
        save_calorias_b.commit();


        String calorias_c_string = calorias_cBajar.getText().toString();

        SharedPreferences.Editor save_calorias_c = getActivity().getSharedPreferences("calorias_cSubirM", Context.MODE_PRIVATE).edit();
        save_calorias_c.putString("calorias_cSubirM", calorias_c_string);
        save_calorias_c.commit();

        //gramos_aBajar

        String gramos_a_string = gramos_aBajar.getText().toString();

        SharedPreferences.Editor save_gramos_a = getActivity().getSharedPreferences("gramos_aSubirM", Context.MODE_PRIVATE).edit();
        save_gramos_a.putString("gramos_aSubirM", gramos_a_string);
        save_gramos_a.commit();


        String gramos_b_string = gramos_bBajar.getText().toString();

        SharedPreferences.Editor save_gramos_b = getActivity().getSharedPreferences("gramos_bSubirM", Context.MODE_PRIVATE).edit();
        save_gramos_b.putString("gramos_bSubirM", gramos_b_string);
        save_gramos_b.commit();


        String gramos_c_string = gramos_cBajar.getText().toString();

        SharedPreferences.Editor save_gramos_c = getActivity().getSharedPreferences("gramos_cSubirM", Context.MODE_PRIVATE).edit();
        save_gramos_c.putString("gramos_cSubirM", gramos_c_string);
        save_gramos_c.commit();

    }


    /**
     * Shows the interstitial only when none of the three subscription flags and not the purchase
     * flag is true, and an ad has finished loading. Otherwise it does nothing.
     */
    private void mostrarAnuncioInt() {
        // The flags are read from MyPrfWPMACROS under keys held by SubsActivity; a missing flag
        // counts as false.
        Boolean monthly = getSubscribeItemValueFromPref(SubsActivity.monthlyId);
        Boolean biyearly = getSubscribeItemValueFromPref(SubsActivity.biyearlyId);
        Boolean yearly = getSubscribeItemValueFromPref(SubsActivity.yearlyId);
        Boolean isPurchased = getPurchaseItemValueFromPref(SubsActivity.proId);
        // All four flags must be false for the ad to be considered.
        if (monthly == false && biyearly == false && yearly == false && isPurchased == false) {
            //Anuncio
            if (mInterstitialAd != null) {
                // The same loaded ad object is shown again on later presses; no new load is
                // started here.
                mInterstitialAd.show(getActivity());
            }
        }
    }

}
