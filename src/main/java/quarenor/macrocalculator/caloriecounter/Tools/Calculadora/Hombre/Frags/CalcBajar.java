package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.Frags;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class CalcBajar extends Fragment {

    private InterstitialAd mInterstitialAd;

    private EditText editPeso, editAltura, editEdad;
    private RadioButton sedentaryRadio, lightRadio, moderateRadio, veryActiveRadio;
    private TextView resultadoBajar, calorias_aBajar, calorias_bBajar, calorias_cBajar, gramos_aBajar,
            gramos_bBajar, gramos_cBajar, txtPercentA, txtPercentB, txtPercentC;
    private PieChart pieChart;
    private SharedPreferences sharedPreferences;


    /**
     * Mode 0 is MODE_PRIVATE. This file holds only the purchase and subscription flags, which are
     * separate from the per-key result files.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }
    public boolean getSubscribeItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }
    public boolean getPurchaseItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedstate) {

        View view = inflater.inflate(R.layout.fragment_cal, container, false);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initialize InterstitialAds
        AdRequest adRequestInt = new AdRequest.Builder().build();
        // The load starts before MobileAds.initialize has necessarily completed. The result
        // arrives asynchronously into mInterstitialAd, so an early click will find it null.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequestInt, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        Button button = view.findViewById(R.id.buttonCal);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The constructor builds and shows the dialog as a side effect. The instance is
                // not kept.
                new DialogCalc(getContext()) ;
                //Mostrar anuncio interstitial
                mostrarAnuncioInt();
            }
        });

        ImageView buttonPercent = view.findViewById(R.id.buttonEditPercent);

        buttonPercent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new DialogPercent(getContext());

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

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SharedPreferences shrdpref_resultado = getActivity().getSharedPreferences("resultadoBajar", MODE_PRIVATE);
        // The results are stored one key per preferences file, with the file named after the key.
        // Any writer must use the same file name and key, or the value shown here will fall back
        // to "00".
        String mString = shrdpref_resultado.getString("resultadoBajar", "00");
        resultadoBajar.setText(mString);

        SharedPreferences shrdpref_calorias_a = getActivity().getSharedPreferences("calorias_aBajar", MODE_PRIVATE);
        String mStringCalAB = shrdpref_calorias_a.getString("calorias_aBajar", "00");
        calorias_aBajar.setText(mStringCalAB);

        SharedPreferences shrdpref_calorias_b = getActivity().getSharedPreferences("calorias_bBajar", MODE_PRIVATE);
        String mStringCalBB = shrdpref_calorias_b.getString("calorias_bBajar", "00");
        calorias_bBajar.setText(mStringCalBB);

        SharedPreferences shrdpref_calorias_c = getActivity().getSharedPreferences("calorias_cBajar", MODE_PRIVATE);
        String mStringCalCB = shrdpref_calorias_c.getString("calorias_cBajar", "00");
        calorias_cBajar.setText(mStringCalCB);

        SharedPreferences shrdpref_gramos_a = getActivity().getSharedPreferences("gramos_aBajar", MODE_PRIVATE);
        String mStringGraAB = shrdpref_gramos_a.getString("gramos_aBajar", "00");
        gramos_aBajar.setText(mStringGraAB);

        SharedPreferences shrdpref_gramos_b = getActivity().getSharedPreferences("gramos_bBajar", MODE_PRIVATE);
        String mStringGraBB = shrdpref_gramos_b.getString("gramos_bBajar", "00");
        gramos_bBajar.setText(mStringGraBB);

        SharedPreferences shrdpref_gramos_c = getActivity().getSharedPreferences("gramos_cBajar", MODE_PRIVATE);
        String mStringGraCB = shrdpref_gramos_c.getString("gramos_cBajar", "00");
        gramos_cBajar.setText(mStringGraCB);

        SharedPreferences shrdpref_percentA = getActivity().getSharedPreferences("percentABajar", MODE_PRIVATE);
        String mStringPerA = shrdpref_percentA.getString("percentABajar", "35");
        txtPercentA.setText(mStringPerA);

        SharedPreferences shrdpref_percentB = getActivity().getSharedPreferences("percentBBajar", MODE_PRIVATE);
        String mStringPerB = shrdpref_percentB.getString("percentBBajar", "45");
        txtPercentB.setText(mStringPerB);

        SharedPreferences shrdpref_percentC = getActivity().getSharedPreferences("percentCBajar", MODE_PRIVATE);
        String mStringPerC = shrdpref_percentC.getString("percentCBajar", "20");
        txtPercentC.setText(mStringPerC);

        // Each percentage is stored as a String and parsed here. A stored value that is not an
        // integer throws while the view is being created. The defaults 35/45/20 add up to 100,
        // matching the rule enforced in DialogPercent.
        int intPrefPercentA = Integer.parseInt(shrdpref_percentA.getString("percentABajar", "35"));
        int intPrefPercentB = Integer.parseInt(shrdpref_percentB.getString("percentBBajar", "45"));
        int intPrefPercentC = Integer.parseInt(shrdpref_percentC.getString("percentCBajar", "20"));

        pieChart = view.findViewById(R.id.pieChart);
        pierCharCreate(intPrefPercentA, intPrefPercentB, intPrefPercentC);

        return view;
    }


    //Operaciones para Modify
    public void operar() {

        SharedPreferences shrdpref_percentA = getActivity().getSharedPreferences("percentABajar", MODE_PRIVATE);
        SharedPreferences shrdpref_percentB = getActivity().getSharedPreferences("percentBBajar", MODE_PRIVATE);
        SharedPreferences shrdpref_percentC = getActivity().getSharedPreferences("percentCBajar", MODE_PRIVATE);

        // These are read from storage, not from the on-screen text, so the saved percentages must
        // be committed before this method runs.
        double Real_PercentA = Integer.parseInt(shrdpref_percentA.getString("percentABajar", "35"));
        double Real_PercentB = Integer.parseInt(shrdpref_percentB.getString("percentBBajar", "45"));
        double Real_PercentC = Integer.parseInt(shrdpref_percentC.getString("percentCBajar", "20"));

        double peso;
        // getText() runs before the null check on the next line, so a null field would throw here
        // and the check never helps. The fields are only assigned when DialogCalc is built, so
        // operar() may run only after that dialog exists.
        String text_peso = editPeso.getText().toString();
        if (editPeso != null && !text_peso.trim().equals("")){
            // parseDouble takes decimals such as "72.5", and the value parsed is trimmed like the
            // one tested.
            peso = Double.parseDouble(text_peso.trim());
        } else {
            peso = 0;
        }

        double altura;
        String text_altura = editAltura.getText().toString();
        if (editAltura != null && !text_altura.trim().equals("")){
            altura = Double.parseDouble(text_altura.trim());
        } else {
            altura = 0;
        }

        double edad;
        String text_edad = editEdad.getText().toString();
        if (editEdad != null && !text_edad.trim().equals("")){
            edad = Double.parseDouble(text_edad.trim());
        } else {
            edad = 0;
        }

        // Exactly one branch runs, picked by the first checked radio in the order sedentary,
        // light, moderate, very active. If none is checked, nothing is computed and the displayed
        // values stay as they were.
        if (sedentaryRadio.isChecked()) {
            // Daily target: 10 per kg, 6.25 per cm, minus 5 per year of age, plus 5, times the
            // activity factor (1.2 in this branch), minus 300. Example: 80 kg, 180 cm, 30 years
            // gives 800 + 1125 - 150 + 5 = 1780; 1780 * 1.2 = 2136; 2136 - 300 = 1836.
            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.2) - 300);
            // The cast truncates toward zero rather than rounding, so 1836.9 shows as 1836. With
            // empty inputs (all 0) the result is (5 * 1.2) - 300 = -294, and that negative value
            // is shown and split like any other.
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));


            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));

        } else if (lightRadio.isChecked()) {

            // Same formula as the sedentary branch, with a factor of 1.375.
            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.375) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));


        } else if (moderateRadio.isChecked()) {

            // Same formula as the sedentary branch, with a factor of 1.55.
            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.55) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));


        } else if (veryActiveRadio.isChecked()) {

            // Same formula as the sedentary branch, with a factor of 1.725.
            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.725) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));

        }
    }

    //Operaciones para actualizar Porcentajes
    public void operarPercent() {

        SharedPreferences shrdpref_peso = getActivity().getSharedPreferences("pesoBajar", MODE_PRIVATE);
        String mStringPeso = shrdpref_peso.getString("pesoBajar", "00");

        SharedPreferences shrdpref_altura = getActivity().getSharedPreferences("alturaBajar", MODE_PRIVATE);
        String mStringAltura = shrdpref_altura.getString("alturaBajar", "00");

        SharedPreferences shrdpref_edad = getActivity().getSharedPreferences("edadBajar", MODE_PRIVATE);
        String mStringEdad = shrdpref_edad.getString("edadBajar", "00");

        SharedPreferences shrdpref_percentA = getActivity().getSharedPreferences("percentABajar", MODE_PRIVATE);
        SharedPreferences shrdpref_percentB = getActivity().getSharedPreferences("percentBBajar", MODE_PRIVATE);
        SharedPreferences shrdpref_percentC = getActivity().getSharedPreferences("percentCBajar", MODE_PRIVATE);

        double Real_PercentA = Integer.parseInt(shrdpref_percentA.getString("percentABajar", "35"));
        double Real_PercentB = Integer.parseInt(shrdpref_percentB.getString("percentBBajar", "45"));
        double Real_PercentC = Integer.parseInt(shrdpref_percentC.getString("percentCBajar", "20"));


        // The stored strings come straight from the edit fields in guardarDatos(), so they are
        // parsed as operar() parses them. The default "00" parses as 0.
        double peso = Double.parseDouble(mStringPeso);
        double altura = Double.parseDouble(mStringAltura);
        double edad = Double.parseDouble(mStringEdad);

        // The default is false for every key, as in DialogCalc, so when no calculation has been
        // saved yet, nothing is computed and the shown values stay as they were. The branch order
        // must stay aligned with the radio order in operar().
        if (sharedPreferences.getBoolean("aBajar", false)) {
            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.2) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));


            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));
        }
        else if (sharedPreferences.getBoolean("bBajar", false)) {

            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.375) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));

        }
        else if (sharedPreferences.getBoolean("cBajar", false)) {

            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.55) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));

        }
        else if (sharedPreferences.getBoolean("dBajar", false)) {

            double res = ((((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.725) - 300);
            int RoundRes = (int) res;
            resultadoBajar.setText(String.valueOf(RoundRes));

            //Calorias respectivas P/H/C
            int result_calorias_a = (int) (Real_PercentA * RoundRes) / 100;
            calorias_aBajar.setText(String.valueOf(result_calorias_a));

            int result_calorias_b = (int) (Real_PercentB * RoundRes) / 100;
            calorias_bBajar.setText(String.valueOf(result_calorias_b));

            int result_calorias_c = (int) (RoundRes * Real_PercentC) / 100;
            calorias_cBajar.setText(String.valueOf(result_calorias_c));

            //Formula Grams to Calories
            int result_gramos_a = result_calorias_a / 4;
            gramos_aBajar.setText(String.valueOf(result_gramos_a));

            int result_gramos_b = result_calorias_b / 4;
            gramos_bBajar.setText(String.valueOf(result_gramos_b));

            int result_gramos_c = result_calorias_c / 9;
            gramos_cBajar.setText(String.valueOf(result_gramos_c));

        }

    }

    //Crear PieChar
    public void pierCharCreate (int percentA, int percentB, int percentC) {

        // Porcentages
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        pieEntries.add(new PieEntry(percentA, ""));
        pieEntries.add(new PieEntry(percentB, ""));
        pieEntries.add(new PieEntry(percentC, ""));

        //Colors
        ArrayList<Integer> colors = new ArrayList<> ();
        // The first three MATERIAL_COLORS fill the three slices. The VORDIPLOM_COLORS are only
        // used if more than three entries are ever added.
        for (int c: ColorTemplate.MATERIAL_COLORS)
            colors.add(c);
        for (int c: ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(20f);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // invalidate() comes before the style calls below. The animateY call that follows redraws
        // the chart again, so those settings still appear.
        pieChart.invalidate();

        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(16f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24f);
        pieChart.getDescription().setEnabled(false);
        //Change hole colour
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

    }

    //Guardar CheckRadio
    public void saveRadioButtons() {

        // This reloads the default preferences, the same store that DialogCalc and operarPercent
        // read the activity flags from.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // All four flags are written each time, so a stale true from an earlier choice is cleared.
        // operarPercent depends on at most one being true.
        editor.putBoolean("aBajar", sedentaryRadio.isChecked());
        editor.putBoolean("bBajar",  lightRadio.isChecked());
        editor.putBoolean("cBajar",  moderateRadio.isChecked());
        editor.putBoolean("dBajar",  veryActiveRadio.isChecked());
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public void guardarDatos() {

        // The activity choice is saved before the other values, and each file is committed
        // synchronously. By the time the dialog closes, operarPercent can read a consistent state.
        saveRadioButtons();

        //Guardar Resultado total calorias
        String resultado = resultadoBajar.getText().toString();
        SharedPreferences shrdResult = getActivity().getSharedPreferences("resultadoBajar", MODE_PRIVATE);
        SharedPreferences.Editor editor = shrdResult.edit();
        editor.putString("resultadoBajar", resultado);
        editor.commit();

        //Guardar peso
        String peso = editPeso.getText().toString();
        SharedPreferences shrdPeso = getActivity().getSharedPreferences("pesoBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorPeso = shrdPeso.edit();
        editorPeso.putString("pesoBajar", peso);
        editorPeso.commit();

        //Guardar altura
        String altura = editAltura.getText().toString();
        SharedPreferences shrdAltura = getActivity().getSharedPreferences("alturaBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorAltura = shrdAltura.edit();
        editorAltura.putString("alturaBajar", altura);
        editorAltura.commit();

        //Guardar edad
        String edad = editEdad.getText().toString();
        SharedPreferences shrdEdad = getActivity().getSharedPreferences("edadBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorEdad = shrdEdad.edit();
        editorEdad.putString("edadBajar", edad);
        editorEdad.commit();

        //Guardar calorias A,B,C
        String calorias_a = calorias_aBajar.getText().toString();
        SharedPreferences shrdCal_A = getActivity().getSharedPreferences("calorias_aBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorCal_A = shrdCal_A.edit();
        editorCal_A.putString("calorias_aBajar", calorias_a);
        editorCal_A.commit();

        String calorias_b = calorias_bBajar.getText().toString();
        SharedPreferences shrdCal_B = getActivity().getSharedPreferences("calorias_bBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorCal_B = shrdCal_B.edit();
        editorCal_B.putString("calorias_bBajar", calorias_b);
        editorCal_B.commit();

        String calorias_c = calorias_cBajar.getText().toString();
        SharedPreferences shrdCal_C = getActivity().getSharedPreferences("calorias_cBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorCal_C = shrdCal_C.edit();
        editorCal_C.putString("calorias_cBajar", calorias_c);
        editorCal_C.commit();

        //Guardar gramos A,B,C
        String gramos_a = gramos_aBajar.getText().toString();
        SharedPreferences shrdGrams_A = getActivity().getSharedPreferences("gramos_aBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorGrams_A = shrdGrams_A.edit();
        editorGrams_A.putString("gramos_aBajar", gramos_a);
        editorGrams_A.commit();

        String gramos_b = gramos_bBajar.getText().toString();
        SharedPreferences shrdGrams_B = getActivity().getSharedPreferences("gramos_bBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorGrams_B = shrdGrams_B.edit();
        editorGrams_B.putString("gramos_bBajar", gramos_b);
        editorGrams_B.commit();

        String gramos_c = gramos_cBajar.getText().toString();
        SharedPreferences shrdGrams_C = getActivity().getSharedPreferences("gramos_cBajar", MODE_PRIVATE);
        SharedPreferences.Editor editorGrams_C = shrdGrams_C.edit();
        editorGrams_C.putString("gramos_cBajar", gramos_c);
        editorGrams_C.commit();

    }

    /**
     * Bottom sheet for weight, height, age and activity level. On validation it computes, saves
     * and closes. It also rebinds the fragment's input fields, which operar() and guardarDatos()
     * then use.
     */
    public class DialogCalc {
        @SuppressLint({"CutPasteId", "ApplySharedPref"})
        DialogCalc(Context context) {

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_calc);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();


            Button validate =  dialog.findViewById(R.id.validar);
            editPeso = dialog.findViewById(R.id.peso);
            editAltura = dialog.findViewById(R.id.altura);
            editEdad = dialog.findViewById(R.id.edad);
            sedentaryRadio =  dialog.findViewById(R.id.a);
            lightRadio =  dialog.findViewById(R.id.b);
            moderateRadio =  dialog.findViewById(R.id.c);
            veryActiveRadio =  dialog.findViewById(R.id.d);


            sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());

            // The radios restore with a default of false, as operarPercent reads them. On first
            // use no radio is checked, and validation asks for one.
            sedentaryRadio.setChecked(sharedPreferences.getBoolean("aBajar", false));
            lightRadio.setChecked(sharedPreferences.getBoolean("bBajar",false));
            moderateRadio.setChecked(sharedPreferences.getBoolean("cBajar",false));
            veryActiveRadio.setChecked(sharedPreferences.getBoolean("dBajar",false));

            SharedPreferences shrdpref_peso = context.getSharedPreferences("pesoBajar", MODE_PRIVATE);
            // Prefills from the last save. On first open the fields show "00", which parses as 0.
            String mStringPeso = shrdpref_peso.getString("pesoBajar", "00");
            editPeso.setText(mStringPeso);

            SharedPreferences shrdpref_altura = context.getSharedPreferences("alturaBajar", MODE_PRIVATE);
            String mStringAltura = shrdpref_altura.getString("alturaBajar", "00");
            editAltura.setText(mStringAltura);

            SharedPreferences shrdpref_edad = context.getSharedPreferences("edadBajar", MODE_PRIVATE);
            String mStringEdad = shrdpref_edad.getString("edadBajar", "00");
            editEdad.setText(mStringEdad);

            validate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    editPeso.setError(null);
                    editAltura.setError(null);
                    editEdad.setError(null);
                    sedentaryRadio.setError(null);
                    lightRadio.setError(null);
                    moderateRadio.setError(null);
                    veryActiveRadio.setError(null);

                    String peso = editPeso.getText().toString();
                    String altura = editAltura.getText().toString();
                    String edad = editEdad.getText().toString();
                    // These are the radio labels. The first activity check below fails when no
                    // radio is checked, so an activity has to be chosen.
                    String aCheck = sedentaryRadio.getText().toString();
                    String bCheck = lightRadio.getText().toString();
                    String cCheck = moderateRadio.getText().toString();
                    String dCheck = veryActiveRadio.getText().toString();


                    if(TextUtils.isEmpty(peso)){
                        editPeso.setError(getString(R.string.complete));
                        editPeso.requestFocus();
                    }
                    else if(TextUtils.isEmpty(altura)){
                        editAltura.setError(getString(R.string.complete));
                        editAltura.requestFocus();
                    }
                    else if(TextUtils.isEmpty(edad)){
                        editEdad.setError(getString(R.string.complete));
                        editEdad.requestFocus();
                    }
                    else if(TextUtils.isEmpty(aCheck) || !(sedentaryRadio.isChecked() || lightRadio.isChecked()
                            || moderateRadio.isChecked() || veryActiveRadio.isChecked())){
                        sedentaryRadio.setError(getString(R.string.complete));
                        sedentaryRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else  if(TextUtils.isEmpty(bCheck)){
                        lightRadio.setError(getString(R.string.complete));
                        lightRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else  if(TextUtils.isEmpty(cCheck)){
                        moderateRadio.setError(getString(R.string.complete));
                        moderateRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else  if(TextUtils.isEmpty(dCheck)){
                        veryActiveRadio.setError(getString(R.string.complete));
                        veryActiveRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    }
                    else {

                        // The order matters: compute first so the TextViews hold the new results,
                        // then save them, which also persists the input fields and radios.
                        operar();
                        guardarDatos();
                        dialog.dismiss();

                    }

                }
            });
        }
    }

    /**
     * Bottom sheet for editing the three macro percentages. The new values are saved only when
     * they add up to exactly 100.
     */
    public class DialogPercent {
        @SuppressLint("ApplySharedPref")
        DialogPercent(Context context) {

            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_percent);

            dialog.setCancelable(true);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            Button save =  dialog.findViewById(R.id.btn_ok);
            Button cancel =  dialog.findViewById(R.id.btn_cancel);
            final NumberPicker numberPickerA =  dialog.findViewById(R.id.numberPickerA);
            final NumberPicker numberPickerB =  dialog.findViewById(R.id.numberPickerB);
            final NumberPicker numberPickerC =  dialog.findViewById(R.id.numberPickerC);

            //SharedPreferences
            SharedPreferences shrdpref_percentA = context.getSharedPreferences("percentABajar", MODE_PRIVATE);
            SharedPreferences shrdpref_percentB = context.getSharedPreferences("percentBBajar", MODE_PRIVATE);
            SharedPreferences shrdpref_percentC = context.getSharedPreferences("percentCBajar", MODE_PRIVATE);

            // These are one-element arrays, so the anonymous listeners can update the chosen value
            // from inside a final capture.
            final int[] prefPercentA = {Integer.parseInt(shrdpref_percentA.getString("percentABajar", "35"))};
            final int[] prefPercentB = {Integer.parseInt(shrdpref_percentB.getString("percentBBajar", "45"))};
            final int[] prefPercentC = {Integer.parseInt(shrdpref_percentC.getString("percentCBajar", "20"))};

            //Numberpickers
            numberPickerA.setMaxValue(100);
            numberPickerA.setValue(prefPercentA[0]);
            numberPickerA.setMinValue(0);

            numberPickerB.setMaxValue(100);
            numberPickerB.setValue(prefPercentB[0]);
            numberPickerB.setMinValue(0);

            numberPickerC.setMaxValue(100);
            numberPickerC.setValue(prefPercentC[0]);
            numberPickerC.setMinValue(0);

            NumberPicker.OnValueChangeListener OnValuePickerA = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    prefPercentA[0] = newVal;

                }
            };

            NumberPicker.OnValueChangeListener OnValuePickerB = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    prefPercentB[0] = newVal;

                }
            };

            NumberPicker.OnValueChangeListener OnValuePickerC = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    prefPercentC[0] = newVal;

                }
            };

            numberPickerA.setOnValueChangedListener(OnValuePickerA);
            numberPickerB.setOnValueChangedListener(OnValuePickerB);
            numberPickerC.setOnValueChangedListener(OnValuePickerC);


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strPercentA = String.valueOf(prefPercentA[0]);
                    String strPercentB = String.valueOf(prefPercentB[0]);
                    String strPercentC = String.valueOf(prefPercentC[0]);

                    int operPercentA = prefPercentA[0];
                    int operPercentB = prefPercentB[0];
                    int operPercentC = prefPercentC[0];

                    int total = operPercentA + operPercentB + operPercentC;

                    // Only an exact total of 100 is accepted. Otherwise nothing is saved and the
                    // dialog stays open with a message.
                    if (total==100) {

                        pierCharCreate(operPercentA, operPercentB, operPercentC);

                        txtPercentA.setText(strPercentA);
                        txtPercentB.setText(strPercentB);
                        txtPercentC.setText(strPercentC);


                        //Guardar valores porcentajes A,B,C
                        String percentA = txtPercentA.getText().toString();
                        SharedPreferences shrdPercent_A = getActivity().getSharedPreferences("percentABajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorPercent_A = shrdPercent_A.edit();
                        editorPercent_A.putString("percentABajar", percentA);
                        editorPercent_A.commit();

                        String percentB = txtPercentB.getText().toString();
                        SharedPreferences shrdPercent_B = getActivity().getSharedPreferences("percentBBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorPercent_B = shrdPercent_B.edit();
                        editorPercent_B.putString("percentBBajar", percentB);
                        editorPercent_B.commit();

                        String percentC = txtPercentC.getText().toString();
                        SharedPreferences shrdPercent_C = getActivity().getSharedPreferences("percentCBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorPercent_C = shrdPercent_C.edit();
                        editorPercent_C.putString("percentCBajar", percentC);
                        editorPercent_C.commit();


                        // Recalculates with the new split from the saved body data. The results
                        // are then persisted below, because operarPercent() itself saves nothing.
                        operarPercent();

                        String calorias_a = calorias_aBajar.getText().toString();
                        SharedPreferences shrdCal_A = getActivity().getSharedPreferences("calorias_aBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorCal_A = shrdCal_A.edit();
                        editorCal_A.putString("calorias_aBajar", calorias_a);
                        editorCal_A.commit();

                        String calorias_b = calorias_bBajar.getText().toString();
                        SharedPreferences shrdCal_B = getActivity().getSharedPreferences("calorias_bBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorCal_B = shrdCal_B.edit();
                        editorCal_B.putString("calorias_bBajar", calorias_b);
                        editorCal_B.commit();

                        String calorias_c = calorias_cBajar.getText().toString();
                        SharedPreferences shrdCal_C = getActivity().getSharedPreferences("calorias_cBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorCal_C = shrdCal_C.edit();
                        editorCal_C.putString("calorias_cBajar", calorias_c);
                        editorCal_C.commit();

                        //Guardar gramos A,B,C
                        String gramos_a = gramos_aBajar.getText().toString();
                        SharedPreferences shrdGrams_A = getActivity().getSharedPreferences("gramos_aBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorGrams_A = shrdGrams_A.edit();
                        editorGrams_A.putString("gramos_aBajar", gramos_a);
                        editorGrams_A.commit();

                        String gramos_b = gramos_bBajar.getText().toString();
                        SharedPreferences shrdGrams_B = getActivity().getSharedPreferences("gramos_bBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorGrams_B = shrdGrams_B.edit();
                        editorGrams_B.putString("gramos_bBajar", gramos_b);
                        editorGrams_B.commit();

                        String gramos_c = gramos_cBajar.getText().toString();
                        SharedPreferences shrdGrams_C = getActivity().getSharedPreferences("gramos_cBajar", MODE_PRIVATE);
                        SharedPreferences.Editor editorGrams_C = shrdGrams_C.edit();
                        editorGrams_C.putString("gramos_cBajar", gramos_c);
                        editorGrams_C.commit();

                        dialog.dismiss();

                    } else {

                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    //Muestro el anuncio Interstitial
    private void mostrarAnuncioInt() {

        // No ad is shown if any subscription or the one-time purchase flag is set in
        // "MyPrfWPMACROS". The default for each flag is false.
        if (!(getSubscribeItemValueFromPref(SubsActivity.monthlyId) || getSubscribeItemValueFromPref(
                SubsActivity.biyearlyId) || getSubscribeItemValueFromPref(SubsActivity.yearlyId)
                || getPurchaseItemValueFromPref(SubsActivity.proId))){

            // The ad stays null until loading succeeds, and it is reset on failure. Before that,
            // clicks just skip the ad. The same loaded instance is reused on later clicks, since
            // it is not cleared after show.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }

        }
    }
}
