/*
 * Computes a daily calorie target from weight, height and age, splits it into three shares by
 * stored percentages, and shows each share in calories, in grams and in a pie chart. onCreateView
 * restores the last results and percentages from preferences and draws the chart. The calculate
 * button opens DialogCalc, whose validate button runs operar and then guardarDatos to save the
 * inputs, activity flags and results. The edit button opens DialogPercent, which accepts three
 * percentages only when they total 100, saves them and recomputes through operarPercent from the
 * saved inputs. Each result, input and percentage is kept as a string in its own preferences file
 * named after its key, while the four activity flags share the default preferences held in
 * sharedPreferences. An interstitial ad loaded at view creation may be shown when the calculate
 * button is pressed, unless a stored subscription or purchase flag is set.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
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
 * Keeps the result views and the dialog input views as fields, so both inner dialog classes and
 * the calculation methods read and write the same widgets.
 */
public class CalcBajarM extends Fragment {

    /**
     * Looked up in onCreateView before the first pierCharCreate call, so pierCharCreate must not
     * run before the view exists.
     */
    private PieChart pieChart;

    /**
     * Assigned only when DialogCalc is built. operar tests them in this order and uses the first
     * checked one, and saveRadioButtons stores their states under aBajarM to dBajarM.
     */
    private RadioButton radioSedentary, radioLightActivity, radioModerateActivity, radioVeryActive;
    /**
     * These views display results and also serve as the source that guardarDatos and DialogPercent
     * read back as text to save, so they must already hold the newest values when those saves run.
     */
    private TextView resultadoBajar, calorias_aBajar, calorias_bBajar, calorias_cBajar;
    private TextView gramos_aBajar, gramos_bBajar, gramos_cBajar;
    /**
     * DialogPercent writes these labels first and then saves their text back as the stored
     * percentages.
     */
    private TextView txtPercentA, txtPercentB, txtPercentC;
    /**
     * Views of the DialogCalc layout. They are null until that dialog is first built and are
     * replaced each time it opens.
     */
    private EditText editPeso, editAltura, editEdad;

    /**
     * Default preferences holding the four activity flags. onCreateView sets it, DialogCalc and
     * saveRadioButtons fetch it again, and operarPercent relies on it already being set.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Holds the last loaded interstitial, or null while loading or after a failed load.
     * mostrarAnuncioInt shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Preferences file whose boolean entries hold the subscription and purchase flags. The
     * fragment must be attached to an activity when this is called.
     */
    private SharedPreferences getPreferenceObject() {
        return  getActivity().getSharedPreferences("MyPrfWPMACROS", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never stored reads as false, so an unknown subscription counts as not
     * subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }

    /**
     * Reads the same preferences file as getSubscribeItemValueFromPref, also defaulting to false,
     * so a missing purchase flag counts as not purchased.
     */
    public boolean getPurchaseItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key,false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, starts loading the ad and wires the two buttons. It then restores
        // the last saved results and percentages into the views and draws the chart from those
        // percentages.
        View v = inflater.inflate(R.layout.fragment_cal, container, false);

        //ANUNCIOS
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Loading is asynchronous. mInterstitialAd stays null until onAdLoaded runs, so pressing
        // calculate before then shows no ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored so that mostrarAnuncioInt can show it on a later button press.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Cleared on failure so the null check in mostrarAnuncioInt skips showing.
                        mInterstitialAd = null;
                    }
                });

        Button buttonCal = v.findViewById(R.id.buttonCal);
        buttonCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Building DialogCalc shows the dialog at once. The ad check runs right after,
                // while the dialog is open and before any input has been validated.
                new DialogCalc(getContext());

                // ANUNCIO INTER
                mostrarAnuncioInt();
            }
        });

        ImageView buttonEdit = v.findViewById(R.id.buttonEditPercent);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DialogPercent reads the stored percentages itself, so its pickers start from the
                // saved values rather than from the label text.
                new DialogPercent(getContext());
            }
        });

        // These views receive the saved texts below. Each text lives in a preferences file named
        // the same as its key.
        calorias_aBajar = v.findViewById(R.id.calorias_a);
        calorias_bBajar = v.findViewById(R.id.calorias_b);
        calorias_cBajar = v.findViewById(R.id.calorias_c);

        gramos_aBajar = v.findViewById(R.id.gramos_a);
        gramos_bBajar = v.findViewById(R.id.gramos_b);
        gramos_cBajar = v.findViewById(R.id.gramos_c);

        resultadoBajar = v.findViewById(R.id.resultado);
        txtPercentA = v.findViewById(R.id.txtPercentA);
        txtPercentB = v.findViewById(R.id.txtPercentB);
        txtPercentC = v.findViewById(R.id.txtPercentC);

        // Set here so that a percent edit can test the activity flags in operarPercent even before
        // DialogCalc has ever opened.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        SharedPreferences prefs = getActivity().getSharedPreferences("resultadoBajarM", Context.MODE_PRIVATE);
        // With nothing saved yet, the view shows the default text 00 instead of a computed value.
        String result = prefs.getString("resultadoBajarM", "00");
        resultadoBajar.setText(result);

        SharedPreferences prefs1 = getActivity().getSharedPreferences("calorias_aBajarM", Context.MODE_PRIVATE);
        String result1 = prefs1.getString("calorias_aBajarM", "00");
        calorias_aBajar.setText(result1);

        SharedPreferences prefs2 = getActivity().getSharedPreferences("calorias_bBajarM", Context.MODE_PRIVATE);
        String result2 = prefs2.getString("calorias_bBajarM", "00");
        calorias_bBajar.setText(result2);

        SharedPreferences prefs3 = getActivity().getSharedPreferences("calorias_cBajarM", Context.MODE_PRIVATE);
        String result3 = prefs3.getString("calorias_cBajarM", "00");
        calorias_cBajar.setText(result3);

        SharedPreferences prefs4 = getActivity().getSharedPreferences("gramos_aBajarM", Context.MODE_PRIVATE);
        String result4 = prefs4.getString("gramos_aBajarM", "00");
        gramos_aBajar.setText(result4);

        SharedPreferences prefs5 = getActivity().getSharedPreferences("gramos_bBajarM", Context.MODE_PRIVATE);
        String result5 = prefs5.getString("gramos_bBajarM", "00");
        gramos_bBajar.setText(result5);

        SharedPreferences prefs6 = getActivity().getSharedPreferences("gramos_cBajarM", Context.MODE_PRIVATE);
        String result6 = prefs6.getString("gramos_cBajarM", "00");
        gramos_cBajar.setText(result6);

        // The defaults 35, 45 and 20 total 100, which matches the sum DialogPercent enforces
        // before it saves.
        SharedPreferences A = getActivity().getSharedPreferences("percentABajarM", Context.MODE_PRIVATE);
        String resultpercentA = A.getString("percentABajarM", "35");
        txtPercentA.setText(resultpercentA);
        SharedPreferences B = getActivity().getSharedPreferences("percentBBajarM", Context.MODE_PRIVATE);
        String resultpercentB = B.getString("percentBBajarM", "45");
        txtPercentB.setText(resultpercentB);
        SharedPreferences C = getActivity().getSharedPreferences("percentCBajarM", Context.MODE_PRIVATE);
        String resultpercentC = C.getString("percentCBajarM", "20");
        txtPercentC.setText(resultpercentC);

        // Stored percentages are written only from picker integers by DialogPercent, so parseInt
        // always receives integer text here.
        int intA = Integer.parseInt(A.getString("percentABajarM","35"));
        int intB = Integer.parseInt(B.getString("percentBBajarM", "45"));
        int intC = Integer.parseInt(C.getString("percentCBajarM", "20"));

        //GRAFICO
        pieChart = v.findViewById(R.id.pieChart);
        // The chart reflects the stored split. For example, the defaults draw slices of 35%, 45%
        // and 20%.
        pierCharCreate(intA,intB,intC);

        return v;
    }

    /**
     * Reads the fields assigned by DialogCalc, so it can only run after that dialog has been
     * built. Blank fields count as 0, and the trimmed text is parsed as a decimal. The percentages
     * come from preferences and default to 35/45/20, which totals 100.
     */
    public void operar() {

        String p = editPeso.getText().toString();
        String a = editAltura.getText().toString();
        String e = editEdad.getText().toString();

        // Zero stands for a field left blank. With all three at zero, the sedentary result is (0 -
        // 161) * 1.2 - 300 = -493.2, which the int cast truncates to -493.
        double peso = 00;
        double altura = 00;
        double edad = 00;
        // A fixed reduction of 300 is subtracted after the activity multiplier, in every branch
        // here and in operarPercent.
        double deficitcal = 300;

        if (editPeso != null && !p.trim().equals("")) {
            peso = Double.parseDouble(p.trim());
        }
        if (editAltura != null && !a.trim().equals("")) {
            altura = Double.parseDouble(a.trim());
        }
        if (editEdad != null && !e.trim().equals("")) {
            edad = Double.parseDouble(e.trim());
        }

        SharedPreferences A = getActivity().getSharedPreferences("percentABajarM", Context.MODE_PRIVATE);
        SharedPreferences B = getActivity().getSharedPreferences("percentBBajarM", Context.MODE_PRIVATE);
        SharedPreferences C = getActivity().getSharedPreferences("percentCBajarM", Context.MODE_PRIVATE);

        // Held as double so each product with the daily total below is computed in floating point
        // before the int cast.
        double intA = Integer.parseInt(A.getString("percentABajarM","35"));
        double intB = Integer.parseInt(B.getString("percentBBajarM", "45"));
        double intC = Integer.parseInt(C.getString("percentCBajarM", "20"));

        // Every branch uses the same base, 10*weight + 6.25*height - 5*age - 161, and differs only
        // in its multiplier: 1.2, 1.375, 1.55 or 1.725. If no radio is checked, no view is
        // updated.
        if (radioSedentary.isChecked()) {

            // Example with weight 60, height 165 and age 30: 600 + 1031.25 - 150 - 161 = 1320.25.
            // Times 1.2 that is 1584.3, minus 300 is 1284.3, truncated to 1284.
            int opcionSedentary = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.2) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionSedentary));

            // The cast applies to the product before the integer division by 100, so each share is
            // truncated. For example, 1284 * 35 = 44940, and /100 gives 449. With 45 and 20 the
            // shares are 577 and 256, totalling 1282, which is 2 below the target.
            int caloriasA = (int) (opcionSedentary * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionSedentary * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionSedentary * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            // Integer division drops the remainder: 449/4 = 112 and 577/4 = 144. The third share
            // uses 9, so 256/9 = 28.
            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (radioLightActivity.isChecked()) {

            // For the same example inputs, 1320.25 * 1.375 = 1815.34, and minus 300 this truncates
            // to 1515.
            int opcionLightActivity = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.375) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionLightActivity));

            int caloriasA = (int) (opcionLightActivity * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionLightActivity * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionLightActivity * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (radioModerateActivity.isChecked()) {

            // For the example inputs, 1320.25 * 1.55 = 2046.39, and minus 300 this truncates to
            // 1746.
            int opcionModerateActivity = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.55) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionModerateActivity));

            int caloriasA = (int) (opcionModerateActivity * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionModerateActivity * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionModerateActivity * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (radioVeryActive.isChecked()) {

            // For the example inputs, 1320.25 * 1.725 = 2277.43, and minus 300 this truncates to
            // 1977.
            int opcionVeryActive = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.725) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionVeryActive));

            int caloriasA = (int) (opcionVeryActive * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionVeryActive * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionVeryActive * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));
        }
    }

    /**
     * Recomputes the results with the current stored percentages. Weight, height and age come from
     * the text guardarDatos saved, and the activity comes from the stored flags instead of the
     * dialog widgets, so this works while DialogCalc is closed or has never been opened.
     */
    public void operarPercent() {

        SharedPreferences prefsPeso = getActivity().getSharedPreferences("pesoBajarM",Context.MODE_PRIVATE);
        // Each input is the raw text that guardarDatos wrote after DialogCalc found it non-empty.
        // With nothing saved, the default 00 parses to 0.0.
        double peso = Double.parseDouble(prefsPeso.getString("pesoBajarM","00"));
        SharedPreferences prefsAltura = getActivity().getSharedPreferences("alturaBajarM",Context.MODE_PRIVATE);
        double altura = Double.parseDouble(prefsAltura.getString("alturaBajarM","00"));
        SharedPreferences prefsEdad = getActivity().getSharedPreferences("edadBajarM",Context.MODE_PRIVATE);
        double edad = Double.parseDouble(prefsEdad.getString("edadBajarM","00"));

        double deficitcal = 300;

        SharedPreferences A = getActivity().getSharedPreferences("percentABajarM", Context.MODE_PRIVATE);
        SharedPreferences B = getActivity().getSharedPreferences("percentBBajarM", Context.MODE_PRIVATE);
        SharedPreferences C = getActivity().getSharedPreferences("percentCBajarM", Context.MODE_PRIVATE);

        double intA = Integer.parseInt(A.getString("percentABajarM","35"));
        double intB = Integer.parseInt(B.getString("percentBBajarM", "45"));
        double intC = Integer.parseInt(C.getString("percentCBajarM", "20"));

        // The stored activity flags default to false here, as where DialogCalc reads them. If no
        // flag has been saved yet, no branch is taken. Flags are tested in a, b, c, d order and
        // the first true one wins.
        if (sharedPreferences.getBoolean("aBajarM", false)) {

            // Uses the same arithmetic as the matching branch of operar, so the example 60, 165,
            // 30 again gives 1284. A change to a formula in one method needs the same change in
            // the other to keep the results consistent.
            int opcionSedentary = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.2) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionSedentary));

            int caloriasA = (int) (opcionSedentary * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionSedentary * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionSedentary * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (sharedPreferences.getBoolean("bBajarM", false)) {

            // Multiplier 1.375, the second flag in the test order.
            int opcionLightActivity = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.375) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionLightActivity));

            int caloriasA = (int) (opcionLightActivity * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionLightActivity * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionLightActivity * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (sharedPreferences.getBoolean("cBajarM", false)) {

            // Multiplier 1.55, the third flag in the test order.
            int opcionModerateActivity = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.55) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionModerateActivity));

            int caloriasA = (int) (opcionModerateActivity * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionModerateActivity * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionModerateActivity * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));

        } else if (sharedPreferences.getBoolean("dBajarM", false)) {

            // Multiplier 1.725, the last flag tested. It is reached only when the three earlier
            // flags are false.
            int opcionVeryActive = (int)((((peso * 10) + (altura * 6.25) - (edad * 5) - 161) * 1.725) - deficitcal);

            resultadoBajar.setText(String.valueOf(opcionVeryActive));

            int caloriasA = (int) (opcionVeryActive * intA) / 100;
            calorias_aBajar.setText(String.valueOf(caloriasA));
            int caloriasB = (int) (opcionVeryActive * intB) / 100;
            calorias_bBajar.setText(String.valueOf(caloriasB));
            int caloriasC = (int) (opcionVeryActive * intC) / 100;
            calorias_cBajar.setText(String.valueOf(caloriasC));

            int gramosA = caloriasA / 4;
            gramos_aBajar.setText(String.valueOf(gramosA));
            int gramosB = caloriasB / 4;
            gramos_bBajar.setText(String.valueOf(gramosB));
            int gramosC = caloriasC / 9;
            gramos_cBajar.setText(String.valueOf(gramosC));
        }
    }

    /**
     * Dialog anchored at the bottom with three pickers for the percentages. All the work happens
     * in the constructor, which shows the dialog and wires its buttons.
     */
    public class DialogPercent {
        DialogPercent(Context context) {

            // The content view is set before the buttons and pickers are looked up, since
            // findViewById on the dialog searches that content.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_percent);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            Button ok = dialog.findViewById(R.id.btn_ok);
            Button cancel = dialog.findViewById(R.id.btn_cancel);

            NumberPicker np1 = dialog.findViewById(R.id.numberPickerA);
            NumberPicker np2 = dialog.findViewById(R.id.numberPickerB);
            NumberPicker np3 = dialog.findViewById(R.id.numberPickerC);

            SharedPreferences A = context.getSharedPreferences("percentABajarM", Context.MODE_PRIVATE);
            SharedPreferences B = context.getSharedPreferences("percentBBajarM", Context.MODE_PRIVATE);
            SharedPreferences C = context.getSharedPreferences("percentCBajarM", Context.MODE_PRIVATE);

            // One-element arrays let the anonymous listeners below update the values, because
            // locals captured by inner classes must be effectively final.
            final int[] intA = {Integer.parseInt(A.getString("percentABajarM", "35"))};
            final int[] intB = {Integer.parseInt(B.getString("percentBBajarM", "45"))};
            final int[] intC = {Integer.parseInt(C.getString("percentCBajarM", "20"))};

            // Each picker spans 0 to 100 and starts at its stored percentage, which is 35, 45 or
            // 20 when none has been saved.
            np1.setMaxValue(100);
            np1.setValue(intA[0]);
            np1.setMinValue(0);

            np2.setMaxValue(100);
            np2.setValue(intB[0]);
            np2.setMinValue(0);

            np3.setMaxValue(100);
            np3.setValue(intC[0]);
            np3.setMinValue(0);

            // Each picker change is copied into its array, so the OK handler reads the latest
            // values without querying the pickers.
            NumberPicker.OnValueChangeListener listenerA = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                    intA[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener listenerB = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                    intB[0] = newVal;
                }
            };

            NumberPicker.OnValueChangeListener listenerC = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                    intC[0] = newVal;
                }
            };

            np1.setOnValueChangedListener(listenerA);
            np2.setOnValueChangedListener(listenerB);
            np3.setOnValueChangedListener(listenerC);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel discards picker changes. Nothing is saved and the chart keeps its
                    // current slices.
                    dialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String showA = String.valueOf(intA[0]);
                    String showB = String.valueOf(intB[0]);
                    String showC = String.valueOf(intC[0]);

                    int a = intA[0];
                    int b = intB[0];
                    int c = intC[0];

                    // Only a total of exactly 100 is accepted. For example, 30, 50, 20 passes,
                    // while 30, 50, 25 totals 105, shows a toast and leaves the dialog open.
                    if ((a + b + c) == 100) {

                        // The chart and labels update first, and then the label texts are written
                        // to the percentage files.
                        pierCharCreate(a,b,c);

                        txtPercentA.setText(showA);
                        txtPercentB.setText(showB);
                        txtPercentC.setText(showC);

                        // The percentages must be committed before operarPercent runs, because it
                        // reads them back from these files rather than from the pickers.
                        String resultpercentA = txtPercentA.getText().toString();
                        SharedPreferences.Editor A = getActivity().getSharedPreferences("percentABajarM", Context.MODE_PRIVATE).edit();
                        A.putString("percentABajarM", resultpercentA);
                        A.commit();
                        String resultpercentB = txtPercentB.getText().toString();
                        SharedPreferences.Editor B = getActivity().getSharedPreferences("percentBBajarM", Context.MODE_PRIVATE).edit();
                        B.putString("percentBBajarM", resultpercentB);
                        B.commit();
                        String resultpercentC = txtPercentC.getText().toString();
                        SharedPreferences.Editor C = getActivity().getSharedPreferences("percentCBajarM", Context.MODE_PRIVATE).edit();
                        C.putString("percentCBajarM", resultpercentC);
                        C.commit();

                        // Recomputes from the saved inputs and flags, leaving the new shares in
                        // the result views for the block below to save.
                        operarPercent();

                        // Only the calorie and gram texts are saved here. The daily total does not
                        // depend on the percentages, so resultadoBajarM is left as it was.
                        String result1 = calorias_aBajar.getText().toString();
                        SharedPreferences.Editor prefs1 = getActivity().getSharedPreferences("calorias_aBajarM", Context.MODE_PRIVATE).edit();
                        prefs1.putString("calorias_aBajarM", result1);
                        prefs1.commit();

                        String result2 = calorias_bBajar.getText().toString();
                        SharedPreferences.Editor prefs2 = getActivity().getSharedPreferences("calorias_bBajarM", Context.MODE_PRIVATE).edit();
                        prefs2.putString("calorias_bBajarM", result2);
                        prefs2.commit();

                        String result3 = calorias_cBajar.getText().toString();
                        SharedPreferences.Editor prefs3 = getActivity().getSharedPreferences("calorias_cBajarM", Context.MODE_PRIVATE).edit();
                        prefs3.putString("calorias_cBajarM", result3);
                        prefs3.commit();

                        String result4 = gramos_aBajar.getText().toString();
                        SharedPreferences.Editor prefs4 = getActivity().getSharedPreferences("gramos_aBajarM", Context.MODE_PRIVATE).edit();
                        prefs4.putString("gramos_aBajarM", result4);
                        prefs4.commit();

                        String result5 = gramos_bBajar.getText().toString();
                        SharedPreferences.Editor prefs5 = getActivity().getSharedPreferences("gramos_bBajarM", Context.MODE_PRIVATE).edit();
                        prefs5.putString("gramos_bBajarM", result5);
                        prefs5.commit();

                        String result6 = gramos_cBajar.getText().toString();
                        SharedPreferences.Editor prefs6 = getActivity().getSharedPreferences("gramos_cBajarM", Context.MODE_PRIVATE).edit();
                        prefs6.putString("gramos_cBajarM", result6);
                        prefs6.commit();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Input dialog for weight, height, age and activity. The constructor shows it, points the
     * fragment's input fields at its views and prefills them from the saved values.
     */
    public class DialogCalc {
        DialogCalc(Context context) {

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_calc);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            Button btnValidar = dialog.findViewById(R.id.validar);

            // Reassigning the fragment fields here makes operar and guardarDatos read this
            // dialog's views.
            editPeso = dialog.findViewById(R.id.peso);
            editAltura = dialog.findViewById(R.id.altura);
            editEdad = dialog.findViewById(R.id.edad);

            radioSedentary = dialog.findViewById(R.id.a);
            radioLightActivity = dialog.findViewById(R.id.b);
            radioModerateActivity = dialog.findViewById(R.id.c);
            radioVeryActive = dialog.findViewById(R.id.d);

            // The radios start from the saved flags. With none saved, none is checked, and
            // validation then asks for a choice.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            radioSedentary.setChecked(sharedPreferences.getBoolean("aBajarM", false));
            radioLightActivity.setChecked(sharedPreferences.getBoolean("bBajarM", false));
            radioModerateActivity.setChecked(sharedPreferences.getBoolean("cBajarM", false));
            radioVeryActive.setChecked(sharedPreferences.getBoolean("dBajarM", false));

            // Inputs start from the last saved text, or 00 if none was saved.
            SharedPreferences prefsPeso = context.getSharedPreferences("pesoBajarM", Context.MODE_PRIVATE);
            String peso = prefsPeso.getString("pesoBajarM", "00");
            editPeso.setText(peso);
            SharedPreferences prefsAltura = context.getSharedPreferences("alturaBajarM", Context.MODE_PRIVATE);
            String altura = prefsAltura.getString("alturaBajarM", "00");
            editAltura.setText(altura);
            SharedPreferences prefsEdad = context.getSharedPreferences("edadBajarM", Context.MODE_PRIVATE);
            String edad = prefsEdad.getString("edadBajarM", "00");
            editEdad.setText(edad);

            btnValidar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Clears errors left by an earlier failed press before checking again.
                    editPeso.setError(null);
                    editAltura.setError(null);
                    editEdad.setError(null);
                    radioSedentary.setError(null);
                    radioLightActivity.setError(null);
                    radioModerateActivity.setError(null);
                    radioVeryActive.setError(null);

                    String peso = editPeso.getText().toString();
                    String altura = editAltura.getText().toString();
                    String edad = editEdad.getText().toString();

                    String a = radioSedentary.getText().toString();
                    String b = radioLightActivity.getText().toString();
                    String c = radioModerateActivity.getText().toString();
                    String d = radioVeryActive.getText().toString();

                    // The first empty field, or an activity left unchosen, stops the calculation,
                    // and only that field gets the error and focus.
                    if (TextUtils.isEmpty(peso)) {
                        editPeso.setError(getString(R.string.complete));
                        editPeso.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(altura)) {
                        editAltura.setError(getString(R.string.complete));
                        editAltura.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(edad)) {
                        editEdad.setError(getString(R.string.complete));
                        editEdad.requestFocus();
                        return;
                    }
                    // When no activity is checked, the error and focus go to the first radio
                    // button and a toast is shown as well.
                    if (TextUtils.isEmpty(a) || !(radioSedentary.isChecked() || radioLightActivity.isChecked()
                            || radioModerateActivity.isChecked() || radioVeryActive.isChecked())) {
                        radioSedentary.setError(getString(R.string.complete));
                        radioSedentary.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(b)) {
                        radioLightActivity.setError(getString(R.string.complete));
                        radioLightActivity.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(c)) {
                        radioModerateActivity.setError(getString(R.string.complete));
                        radioModerateActivity.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(d)) {
                        radioVeryActive.setError(getString(R.string.complete));
                        radioVeryActive.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // operar must run before guardarDatos, which saves the texts operar has just
                    // written to the result views, together with the inputs and flags.
                    operar();
                    guardarDatos();
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * Draws three slices from p1, p2 and p3 as shares of their sum. With percent values on and
     * PercentFormatter, 35, 45 and 20 show as 35%, 45% and 20%. Entries have empty labels, and the
     * legend and description are turned off, so only the values are drawn.
     */
    public void pierCharCreate(int p1, int p2, int p3) {

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(p1, ""));
        pieEntries.add(new PieEntry(p2, ""));
        pieEntries.add(new PieEntry(p3, ""));

        // Colors go to slices in list order, so the three slices take the first colors of
        // MATERIAL_COLORS.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int color: ColorTemplate.MATERIAL_COLORS) {
            colors.add(color);
        }
        for (int color: ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(20f);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextColor(Color.WHITE);

        pieChart.setData(pieData);
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);

        // Animates the slices in over 1400 ms on each call, so every accepted percent edit replays
        // the animation.
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(16f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24);

        Description description = pieChart.getDescription();
        description.setEnabled(false);
        // The hole is a partly transparent dark color with alpha 100 out of 255.
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));

        pieChart.getLegend().setEnabled(false);

    }

    /**
     * Writes all four flags, so only the checked radio is stored as true. apply writes to disk
     * asynchronously, unlike the commits in guardarDatos, but the new values are visible in memory
     * at once.
     */
    public void saveRadioButtons() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor pref = sharedPreferences.edit();
        pref.putBoolean("aBajarM", radioSedentary.isChecked());
        pref.putBoolean("bBajarM", radioLightActivity.isChecked());
        pref.putBoolean("cBajarM", radioModerateActivity.isChecked());
        pref.putBoolean("dBajarM", radioVeryActive.isChecked());
        pref.apply();
    }

    /**
     * Saves the activity flags, the daily total, the raw input texts and the six share texts, each
     * in its own preferences file. onCreateView, DialogCalc and operarPercent read them back.
     */
    public void guardarDatos() {

        saveRadioButtons();

        String result= resultadoBajar.getText().toString();
        SharedPreferences.Editor prefs = getActivity().getSharedPreferences("resultadoBajarM", Context.MODE_PRIVATE).edit();
        prefs.putString("resultadoBajarM", result);
        prefs.commit();

        // Inputs are saved exactly as typed, and operarPercent later parses this same text as a
        // double.
        String peso = editPeso.getText().toString();
        SharedPreferences.Editor editorPeso = getActivity().getSharedPreferences("pesoBajarM", Context.MODE_PRIVATE).edit();
        editorPeso.putString("pesoBajarM", peso);
        editorPeso.commit();
        String altura = editAltura.getText().toString();
        SharedPreferences.Editor editorAltura = getActivity().getSharedPreferences("alturaBajarM", Context.MODE_PRIVATE).edit();
        editorAltura.putString("alturaBajarM", altura);
        editorAltura.commit();
        String edad = editEdad.getText().toString();
        SharedPreferences.Editor editorEdad = getActivity().getSharedPreferences("edadBajarM", Context.MODE_PRIVATE).edit();
        editorEdad.putString("edadBajarM", edad);
        editorEdad.commit();

        // The calorie and gram texts saved here are the ones operar has just written, and
        // onCreateView restores them on the next view creation.
        String result1 = calorias_aBajar.getText().toString();
        SharedPreferences.Editor prefs1 = getActivity().getSharedPreferences("calorias_aBajarM", Context.MODE_PRIVATE).edit();
        prefs1.putString("calorias_aBajarM", result1);
        prefs1.commit();
        String result2 = calorias_bBajar.getText().toString();
        SharedPreferences.Editor prefs2 = getActivity().getSharedPreferences("calorias_bBajarM", Context.MODE_PRIVATE).edit();
        prefs2.putString("calorias_bBajarM", result2);
        prefs2.commit();
        String result3 = calorias_cBajar.getText().toString();
        SharedPreferences.Editor prefs3 = getActivity().getSharedPreferences("calorias_cBajarM", Context.MODE_PRIVATE).edit();
        prefs3.putString("calorias_cBajarM", result3);
        prefs3.commit();

        String result4 = gramos_aBajar.getText().toString();
        SharedPreferences.Editor prefs4 = getActivity().getSharedPreferences("gramos_aBajarM", Context.MODE_PRIVATE).edit();
        prefs4.putString("gramos_aBajarM", result4);
        prefs4.commit();
        String result5 = gramos_bBajar.getText().toString();
        SharedPreferences.Editor prefs5 = getActivity().getSharedPreferences("gramos_bBajarM", Context.MODE_PRIVATE).edit();
        prefs5.putString("gramos_bBajarM", result5);
        prefs5.commit();
        String result6 = gramos_cBajar.getText().toString();
        SharedPreferences.Editor prefs6 = getActivity().getSharedPreferences("gramos_cBajarM", Context.MODE_PRIVATE).edit();
        prefs6.putString("gramos_cBajarM", result6);
        prefs6.commit();
    }

    // ANUNCIO INTER
    private void mostrarAnuncioInt() {
        // The ad is shown only when none of the three subscription flags and not the purchase flag
        // is true, and an ad has finished loading. A missing flag reads as false.
        if (!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId)){
            if (!getPurchaseItemValueFromPref(SubsActivity.proId)){
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());
                }
            }
        }
    }
}
