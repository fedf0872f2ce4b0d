/*
 * Computes a daily calorie total from weight, height, age and one of four activity options, splits
 * it into three calorie and gram figures by percentages the user sets, and draws those percentages
 * in a pie chart. Each input, percentage and result is saved as a string in its own private
 * preference file named after its key, and onCreateView reads them back so the screen shows the
 * last result; the four radio flags go to the default preferences instead. The calculate button
 * opens DialogCalc, whose validated submit runs operar and then guardarDatos. The edit icon opens
 * DialogPercent, which accepts only three percentages summing to 100, saves them, redraws the
 * chart and runs operarPercent to recompute from the saved inputs. An interstitial ad is loaded
 * when the view is created and shown after the calculate tap unless a subscription or purchase
 * flag is set.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.Frags;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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

public class CalcSubir extends Fragment {

    /**
     * Assigned only when DialogCalc is built, so they stay null until the first calculation dialog
     * opens; operar and guardarDatos read them and must only run after that, as they do from the
     * dialog's validate button. Each new dialog replaces these references with its own views.
     */
    private EditText editPeso, editAltura, editEdad;
    /**
     * The four activity options from the calculation dialog; operar takes the first checked one in
     * the order a, b, c, d to pick its multiplier, and saveRadioButtons stores all four states.
     */
    private RadioButton a, b, c, d;
    /**
     * Shows the whole-number daily total; onCreateView fills it from the saved string, and operar
     * and operarPercent overwrite it with a fresh value.
     */
    private TextView resultadoBajar;
    /**
     * Calories for each of the three shares: the total times that share's percentage divided by
     * 100, truncated to an int.
     */
    private TextView calorias_aBajar;
    private TextView calorias_bBajar;
    private TextView calorias_cBajar;
    /**
     * Grams for each share, derived from the calorie ints by integer division: the first two by 4
     * and the third by 9.
     */
    private TextView gramos_aBajar;
    private TextView gramos_bBajar;
    private TextView gramos_cBajar;
    /**
     * Default preferences holding the flags aSubir to dSubir; operarPercent reads this field
     * without fetching it again, so it relies on onCreateView having set it first.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Found in onCreateView before pierCharCreate is first called, which draws into it.
     */
    private PieChart pieChart;
    /**
     * Show the current percentage of each share; DialogPercent writes new values here and then
     * saves these texts to preferences.
     */
    private TextView txtPercentA;
    private TextView txtPercentB;
    private TextView txtPercentC;

    /**
     * Holds a loaded interstitial, or null while the load is pending or after it failed;
     * mostrarAnuncioInt shows it only when non-null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Subscription and purchase flags are both read from this one private file; getActivity() must
     * be non-null, so the lookups only work while the fragment is attached.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", ContextWrapper.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so an item that was never recorded counts as not subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String itemName) {
        return getPreferenceObject().getBoolean(itemName, false);
    }

    /**
     * Reads the same file in the same way as the subscription lookup; the two methods differ only
     * in name.
     */
    public boolean getPurchaseItemValueFromPref(String itemName) {
        return getPreferenceObject().getBoolean(itemName, false);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cal, container, false);


        // Starts the ads SDK with an empty completion callback; the load below is issued right
        // away and does not wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous and its result arrives in the callback, so mInterstitialAd may
        // still be null if the calculate button is tapped soon after the view appears.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the field on failure means mostrarAnuncioInt shows nothing; no retry is
                // made here, and a new load only starts when the view is created again.
                mInterstitialAd = null;
            }
        });


        final Button btn = v.findViewById(R.id.buttonCal);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows itself from its constructor; the interstitial, when one is
                // ready and the user holds no plan, then appears over it in the same tap.
                new DialogCalc(getContext());
                mostrarAnuncioInt();
            }
        });

        final ImageView btn2 = v.findViewById(R.id.buttonEditPercent);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The percentage dialog also builds and shows itself in its constructor and needs
                // no reference kept here.
                new DialogPercent(getContext());
            }
        });

        calorias_aBajar = v.findViewById(R.id.calorias_a);
        calorias_bBajar = v.findViewById(R.id.calorias_b);
        calorias_cBajar= v.findViewById(R.id.calorias_c);

        gramos_aBajar= v.findViewById(R.id.gramos_a);
        gramos_bBajar= v.findViewById(R.id.gramos_b);
        gramos_cBajar= v.findViewById(R.id.gramos_c);

        resultadoBajar = v.findViewById(R.id.resultado);

        txtPercentA = v.findViewById(R.id.txtPercentA);
        txtPercentB = v.findViewById(R.id.txtPercentB);
        txtPercentC = v.findViewById(R.id.txtPercentC);

        // Set here so that operarPercent can read the radio flags even before any calculation
        // dialog has been opened.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each saved value lives in its own private file whose name equals its key; before the
        // first saved calculation every result view shows "00".
        SharedPreferences prefsResultado = getActivity().getSharedPreferences("resultadoSubir",
                ContextWrapper.MODE_PRIVATE);
        resultadoBajar.setText(prefsResultado.getString("resultadoSubir", "00"));

        SharedPreferences prefsCaloriasA = getActivity().getSharedPreferences("calorias_aSubir",
                ContextWrapper.MODE_PRIVATE);
        calorias_aBajar.setText(prefsCaloriasA.getString("calorias_aSubir", "00"));

        SharedPreferences prefsCaloriasB = getActivity().getSharedPreferences("calorias_bSubir",
                ContextWrapper.MODE_PRIVATE);
        calorias_bBajar.setText(prefsCaloriasB.getString("calorias_bSubir", "00"));

        SharedPreferences prefsCaloriasC = getActivity().getSharedPreferences("calorias_cSubir",
                ContextWrapper.MODE_PRIVATE);
        calorias_cBajar.setText(prefsCaloriasC.getString("calorias_cSubir", "00"));

        SharedPreferences prefsGramosA = getActivity().getSharedPreferences("gramos_aSubir",
                ContextWrapper.MODE_PRIVATE);
        gramos_aBajar.setText(prefsGramosA.getString("gramos_aSubir", "00"));

        SharedPreferences prefsGramosB = getActivity().getSharedPreferences("gramos_bSubir",
                ContextWrapper.MODE_PRIVATE);
        gramos_bBajar.setText(prefsGramosB.getString("gramos_bSubir", "00"));

        SharedPreferences prefsGramosC = getActivity().getSharedPreferences("gramos_cSubir",
                ContextWrapper.MODE_PRIVATE);
        gramos_cBajar.setText(prefsGramosC.getString("gramos_cSubir", "00"));

        // The percentages default to 35, 45 and 20, which sum to 100, so a fresh install still
        // shows a complete chart.
        SharedPreferences prefsPercentA = getActivity().getSharedPreferences("percentASubir",
                ContextWrapper.MODE_PRIVATE);
        txtPercentA.setText(prefsPercentA.getString("percentASubir", "35"));

        SharedPreferences prefsPercentB = getActivity().getSharedPreferences("percentBSubir",
                ContextWrapper.MODE_PRIVATE);
        txtPercentB.setText(prefsPercentB.getString("percentBSubir", "45"));

        SharedPreferences prefsPercentC = getActivity().getSharedPreferences("percentCSubir",
                ContextWrapper.MODE_PRIVATE);
        txtPercentC.setText(prefsPercentC.getString("percentCSubir", "20"));

        // Obtener los valores de percentA, percentB y percentC como enteros
        int intPercentA = Integer.parseInt(prefsPercentA.getString("percentASubir", "35"));
        // Integer.parseInt throws on text that is not a whole number; in the shown code these keys
        // are written only by DialogPercent, from String.valueOf of an int, so stored values
        // parse.
        int intPercentB = Integer.parseInt(prefsPercentB.getString("percentBSubir", "45"));
        int intPercentC = Integer.parseInt(prefsPercentC.getString("percentCSubir", "20"));

        pieChart = v.findViewById(R.id.pieChart);
        // The chart is rebuilt from the saved percentages every time the view is created, not only
        // after an edit.
        pierCharCreate(intPercentA, intPercentB, intPercentC);

        return v;
    }

    /**
     * Shows a full-width dialog pinned to the bottom of the screen with weight, height, age and
     * activity, prefilled from the last saved values; a valid submit computes, saves and closes
     * it, while an invalid one marks the first failing field and keeps it open.
     */
    public class DialogCalc {
        DialogCalc(Context context) {
            final Dialog dialog = new Dialog(context);
            // Android requires the no-title feature to be requested before setContentView, so this
            // call has to stay ahead of it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_calc);
            // Width, height, animation style and gravity are applied to the window before show so
            // it opens at full width and at the bottom.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            Button validar = dialog.findViewById(R.id.validar);
            // These assignments replace the fragment fields, so operar and guardarDatos always
            // work on the most recently opened dialog's views.
            editPeso = dialog.findViewById(R.id.peso);
            editAltura = dialog.findViewById(R.id.altura);
            editEdad = dialog.findViewById(R.id.edad);
            a = dialog.findViewById(R.id.a);
            b = dialog.findViewById(R.id.b);
            c = dialog.findViewById(R.id.c);
            d = dialog.findViewById(R.id.d);

            // With nothing saved all four options start unchecked, and validation then blocks the
            // submit until one is chosen.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Checkear el RadioButtons según su estado
            a.setChecked(sharedPreferences.getBoolean("aSubir", false));
            b.setChecked(sharedPreferences.getBoolean("bSubir", false));
            c.setChecked(sharedPreferences.getBoolean("cSubir", false));
            d.setChecked(sharedPreferences.getBoolean("dSubir", false));

            // Read through the dialog's context rather than getActivity(); preference files belong
            // to the app, so both reach the same file that guardarDatos writes.
            SharedPreferences prefsPeso = context.getSharedPreferences("pesoSubir",
                    ContextWrapper.MODE_PRIVATE);
            // A first run shows "00" in each field, which parses as 0 if submitted unchanged.
            editPeso.setText(prefsPeso.getString("pesoSubir", "00"));

            SharedPreferences prefsAltura = context.getSharedPreferences("alturaSubir",
                    ContextWrapper.MODE_PRIVATE);
            editAltura.setText(prefsAltura.getString("alturaSubir", "00"));

            SharedPreferences prefsEdad = context.getSharedPreferences("edadSubir",
                    ContextWrapper.MODE_PRIVATE);
            editEdad.setText(prefsEdad.getString("edadSubir", "00"));

             validar.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     // Errors from an earlier tap are cleared first so only the field failing now
                     // is marked.
                     editPeso.setError(null);
                     editAltura.setError(null);
                     editEdad.setError(null);
                     a.setError(null);
                     b.setError(null);
                     c.setError(null);
                     d.setError(null);

                     String peso = editPeso.getText().toString();
                     String altura = editAltura.getText().toString();
                     String edad = editEdad.getText().toString();
                     // These hold the radio buttons' label text, not their checked state; the
                     // checked state is tested separately below.
                     String checkBoxA = a.getText().toString();
                     String checkBoxB = b.getText().toString();
                     String checkBoxC = c.getText().toString();
                     String checkBoxD = d.getText().toString();

                     // The checks run in order and stop at the first failure, so at most one field
                     // is flagged per tap; for example, an empty weight hides a missing height
                     // until the next tap.
                     if (TextUtils.isEmpty(peso)) {
                         editPeso.setError(getString(R.string.complete));
                         editPeso.requestFocus();
                     } else if (TextUtils.isEmpty(altura)) {
                         editAltura.setError(getString(R.string.complete));
                         editAltura.requestFocus();
                     } else if (TextUtils.isEmpty(edad)) {
                         editEdad.setError(getString(R.string.complete));
                         editEdad.requestFocus();
                     } else if (TextUtils.isEmpty(checkBoxA) || !(a.isChecked() || b.isChecked() || c.isChecked() || d.isChecked())) {
                         a.setError(getString(R.string.complete));
                         a.requestFocus();
                         Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                     } else if (TextUtils.isEmpty(checkBoxB)) {
                         b.setError(getString(R.string.complete));
                         b.requestFocus();
                         Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                     } else if (TextUtils.isEmpty(checkBoxC)) {
                         c.setError(getString(R.string.complete));
                         c.requestFocus();
                         Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                     } else if (TextUtils.isEmpty(checkBoxD)) {
                         d.setError(getString(R.string.complete));
                         d.requestFocus();
                         Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                     } else {
                         // operar must run before guardarDatos, because guardarDatos saves the
                         // text operar has just written into the result views; in the other order
                         // the previous results would be stored. Only this path closes the dialog.
                         operar();
                         guardarDatos();
                         dialog.dismiss();
                     }

                 }
             });

        }
    }

    /**
     * Lets the user pick three whole percentages with number pickers that open at the saved
     * values, and applies them only when they sum to 100.
     */
    public class DialogPercent {
        DialogPercent(Context c) {
            final Dialog dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_percent);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            Button cancel = dialog.findViewById(R.id.btn_cancel);
            Button ok = dialog.findViewById(R.id.btn_ok);

            //AÑADIMOS EL DIALOGO Y ASIGNAMOS LOS VALORES
            final NumberPicker numberPickerA = dialog.findViewById(R.id.numberPickerA);
            final NumberPicker numberPickerB = dialog.findViewById(R.id.numberPickerB);
            final NumberPicker numberPickerC = dialog.findViewById(R.id.numberPickerC);

            // Reads the same percentage files as onCreateView with the same defaults, so the
            // pickers open at the values the chart shows.
            SharedPreferences prefsPercentA = c.getSharedPreferences("percentASubir", ContextWrapper.MODE_PRIVATE);
            SharedPreferences prefsPercentB = c.getSharedPreferences("percentBSubir", ContextWrapper.MODE_PRIVATE);
            SharedPreferences prefsPercentC = c.getSharedPreferences("percentCSubir", ContextWrapper.MODE_PRIVATE);

            // Obtener los valores de percentA, percentB y percentC como enteros
            final int[] intPercentA = {Integer.parseInt(prefsPercentA.getString("percentASubir", "35"))};
            // Single-element arrays let the anonymous listeners below change the values, because
            // locals captured by an inner class must be effectively final.
            final int[] intPercentB = {Integer.parseInt(prefsPercentB.getString("percentBSubir", "45"))};
            final int[] intPercentC = {Integer.parseInt(prefsPercentC.getString("percentCSubir", "20"))};

            // CONFIGURACION NUMBERPICKERS
            numberPickerA.setMaxValue(100);
            // Each picker covers 0 to 100 inclusive and starts at the saved value for its share.
            numberPickerA.setValue(intPercentA[0]);
            numberPickerA.setMinValue(0);


            numberPickerB.setMaxValue(100);
            numberPickerB.setValue(intPercentB[0]);
            numberPickerB.setMinValue(0);

            numberPickerC.setMaxValue(100);
            numberPickerC.setValue(intPercentC[0]);
            numberPickerC.setMinValue(0);

            // Crear los listeners de cambio de valor para cada número
            NumberPicker.OnValueChangeListener changeListenerA = new NumberPicker.OnValueChangeListener() {
                // Each listener keeps its array in step with its picker; a picker that is never
                // moved leaves its array at the value loaded from preferences.
                @Override
                public void onValueChange(NumberPicker numberPicker, int valueOld, int valueNew) {
                    intPercentA[0] = valueNew;
                }
            };

            NumberPicker.OnValueChangeListener changeListenerB = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int valueOld, int valueNew) {
                    intPercentB[0] = valueNew;
                }
            };

            NumberPicker.OnValueChangeListener changeListenerC = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int valueOld, int valueNew) {
                    intPercentC[0] = valueNew;
                }
            };

            // Asignar los listeners de cambio de valor a cada número
            numberPickerA.setOnValueChangedListener(changeListenerA);
            numberPickerB.setOnValueChangedListener(changeListenerB);
            numberPickerC.setOnValueChangedListener(changeListenerC);


            // Cancel closes without writing anything, so preferences, text views and chart keep
            // the old percentages.
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String percentA = String.valueOf(intPercentA[0]);
                    String percentB = String.valueOf(intPercentB[0]);
                    String percentC = String.valueOf(intPercentC[0]);

                    int percentAInt = intPercentA[0];
                    int percentBInt = intPercentB[0];
                    int percentCInt = intPercentC[0];

                    // Example: 30, 50 and 20 total 100 and are accepted; 30, 50 and 25 total 105,
                    // show the CienPercent toast and leave the dialog open for another try.
                    int total = percentAInt + percentBInt + percentCInt;

                    // Verificar que la suma de los enteros sea igual a 100
                    if (total == 100) {
                        // Llamar al método pierCharCreate con los enteros
                        pierCharCreate(percentAInt, percentBInt, percentCInt);

                        // The text views are updated first, because the values saved just below
                        // are read back from their text.
                        txtPercentA.setText(percentA);
                        txtPercentB.setText(percentB);
                        txtPercentC.setText(percentC);
                        // DATOS GUARDADOS CON SHARED PREFERENCE
                        //percent a
                        String percenta = txtPercentA.getText().toString();
                        // Stored as decimal strings so the Integer.parseInt calls in onCreateView,
                        // operar and operarPercent can read them back.
                        SharedPreferences.Editor editorPa = getActivity().getSharedPreferences
                                ("percentASubir", ContextWrapper.MODE_PRIVATE).edit();
                        editorPa.putString("percentASubir", percenta);
                        editorPa.commit();

                        //percent b
                        String percentb = txtPercentB.getText().toString();
                        SharedPreferences.Editor editorPb = getActivity().getSharedPreferences
                                ("percentBSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editorPb.putString("percentBSubir", percentb);
                        editorPb.commit();

                        //percent c
                        String percentc = txtPercentC.getText().toString();
                        SharedPreferences.Editor editorPc = getActivity().getSharedPreferences
                                ("percentCSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editorPc.putString("percentCSubir", percentc);
                        editorPc.commit();

                        // Must follow the three commits above, because operarPercent reads the
                        // percentages from preferences, not from these locals. It also needs the
                        // inputs and radio flags saved by an earlier calculation; with none saved
                        // it parses the "00" fallbacks as 0, finds no flag set, and leaves the
                        // result views unchanged.
                        operarPercent();

                        // resultados Dialog
                        //a
                        String resultadoA = calorias_aBajar.getText().toString();
                        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences
                                ("calorias_aSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor2.putString("calorias_aSubir", resultadoA);
                        editor2.commit();

                        //b
                        String resultadoB = calorias_bBajar.getText().toString();
                        SharedPreferences.Editor editor3 = getActivity().getSharedPreferences
                                ("calorias_bSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor3.putString("calorias_bSubir", resultadoB);
                        editor3.commit();
                        //c
                        String resultadoC = calorias_cBajar.getText().toString();
                        SharedPreferences.Editor editor4 = getActivity().getSharedPreferences
                                ("calorias_cSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor4.putString("calorias_cSubir", resultadoC);
                        editor4.commit();


                        //a
                        String resultadoD = gramos_aBajar.getText().toString();
                        SharedPreferences.Editor editor5 = getActivity().getSharedPreferences
                                ("gramos_aSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor5.putString("gramos_aSubir", resultadoD);
                        editor5.commit();

                        //b
                        String resultadoE = gramos_bBajar.getText().toString();
                        SharedPreferences.Editor editor6 = getActivity().getSharedPreferences
                                ("gramos_bSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor6.putString("gramos_bSubir", resultadoE);
                        editor6.commit();
                        //c
                        String resultadoF = gramos_cBajar.getText().toString();
                        SharedPreferences.Editor editor7 = getActivity().getSharedPreferences
                                ("gramos_cSubir", ContextWrapper.MODE_PRIVATE).edit();
                        editor7.putString("gramos_cSubir", resultadoF);
                        editor7.commit();

                        // The dialog closes only on the accepted path; the else branch keeps it
                        // open.
                        dialog.dismiss();


                    } else {
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }
                }

            });


        }

    }

    /**
     * Reads the dialog fields and the checked option, computes the total with that option's
     * multiplier, then splits it by the saved percentages into three calorie and three gram values
     * and writes all seven result views. The four branches differ only in the multiplier.
     */
    public void operar() {

        String strPeso = editPeso.getText().toString();
        String strAltura = editAltura.getText().toString();
        String strEdad = editEdad.getText().toString();

        double peso = 0;
        // Fields with only spaces are treated as 0. Decimals such as "70.5" are taken, and the
        // value parsed is trimmed like the one tested. The null checks run after getText() has
        // already been called on the same fields, so they cannot prevent a null dereference.
        if (editPeso != null && !strPeso.trim().equals("")) {
            // Text that is not a number, such as "70kg", makes parseDouble throw
            // NumberFormatException, which is not caught here.
            peso = Double.parseDouble(strPeso.trim());
        }
        double altura = 0;
        if (editAltura != null && !strAltura.trim().equals("")) {
            altura = Double.parseDouble(strAltura.trim());
        }
        double edad = 0;
        if (editEdad != null && !strEdad.trim().equals("")){
            edad = Double.parseDouble(strEdad.trim());
        }

        SharedPreferences prefsPercentA = getActivity().getSharedPreferences("percentASubir",
                ContextWrapper.MODE_PRIVATE);
        SharedPreferences prefsPercentB = getActivity().getSharedPreferences("percentBSubir",
                ContextWrapper.MODE_PRIVATE);
        SharedPreferences prefsPercentC = getActivity().getSharedPreferences("percentCSubir",
                ContextWrapper.MODE_PRIVATE);

        // The percentages come from preferences rather than from the txtPercent views; parseInt
        // gives an int that is widened to double so the split below divides without integer
        // truncation.
        double percentA = Integer.parseInt(prefsPercentA.getString("percentASubir", "35"));
        double percentB = Integer.parseInt(prefsPercentB.getString("percentBSubir", "45"));
        double percentC = Integer.parseInt(prefsPercentC.getString("percentCSubir", "20"));


        // If none of the four is checked no view changes, but DialogCalc's validation blocks that
        // case before it calls this method.
        if (a.isChecked()){
            // Example for option a with weight 70, height 175 and age 30: 700 + 1093.75 - 150 + 5
            // = 1648.75, times 1.2 is 1978.5, plus 300 is 2278.5, and the int cast below truncates
            // it to 2278. With all three inputs at 0 the same line gives 5 * 1.2 + 300 = 306.
            double cantidadCaloriasResultado = ((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.2 + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            // This local int a hides the RadioButton field a for the rest of the branch, and the
            // local b below does the same for field b.
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));




        } else if (b.isChecked()) {
            // Multiplier 1.375; with the inputs from the first example, 1648.75 * 1.375 = 2267.03,
            // plus 300 is 2567.03, stored as 2567.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.375) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        } else if (c.isChecked()) {
            // Multiplier 1.55; the same inputs give 2555.56 + 300 = 2855.56, stored as 2855.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.55) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        } else if (d.isChecked()) {
            // Multiplier 1.725; the same inputs give 2844.09 + 300 = 3144.09, stored as 3144.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.725) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        }
    }

    /**
     * Recomputes the totals from the last saved weight, height and age rather than from the dialog
     * fields. This lets a percentage change take effect without reopening the calculation dialog.
     * Missing keys fall back to "00", which parses as 0.
     */
    public void operarPercent(){
        // The weight, height and age strings read here are the raw texts guardarDatos saved from
        // the dialog fields.
        SharedPreferences prefsPeso = getActivity().getSharedPreferences("pesoSubir", ContextWrapper.MODE_PRIVATE);
        String pesoT = prefsPeso.getString("pesoSubir", "00");
        // Parsed as operar() parses it, so a decimal weight saved by guardarDatos is taken.
        // parseDouble throws on an empty string.
        double peso = Double.parseDouble(pesoT);


        SharedPreferences prefsAltura = getActivity().getSharedPreferences("alturaSubir", ContextWrapper.MODE_PRIVATE);
        String alturaT = prefsAltura.getString("alturaSubir", "00");
        double altura = Double.parseDouble(alturaT);

        SharedPreferences prefsEdad = getActivity().getSharedPreferences("edadSubir", ContextWrapper.MODE_PRIVATE);
        String edadT = prefsEdad.getString("edadSubir", "00");
        double edad = Double.parseDouble(edadT);


        SharedPreferences prefsPercentA = getActivity().getSharedPreferences("percentASubir",
                ContextWrapper.MODE_PRIVATE);
        SharedPreferences prefsPercentB = getActivity().getSharedPreferences("percentBSubir",
                ContextWrapper.MODE_PRIVATE);
        SharedPreferences prefsPercentC = getActivity().getSharedPreferences("percentCSubir",
                ContextWrapper.MODE_PRIVATE);

        // Same keys and fallbacks as everywhere else, so if nothing was ever saved the split still
        // uses 35, 45 and 20.
        double percentA = Integer.parseInt(prefsPercentA.getString("percentASubir", "35"));
        double percentB = Integer.parseInt(prefsPercentB.getString("percentBSubir", "45"));
        double percentC = Integer.parseInt(prefsPercentC.getString("percentCSubir", "20"));


        // Unlike operar(), the branch is chosen from saved flags, and the fallback for every
        // missing key is false, as in DialogCalc. If no radio state was ever saved, or all four
        // saved flags are false, no branch runs and the displayed values stay as they were.
        if (sharedPreferences.getBoolean("aSubir", false)){
            // Formulas, truncation and splitting match operar's branch for the same option, so the
            // same saved inputs give the same total, 2278 for the example there.
            double cantidadCaloriasResultado = ((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.2 + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));




        } else if (sharedPreferences.getBoolean("bSubir", false)) {
            // Multiplier 1.375, as in operar's second branch.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.375) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        } else if (sharedPreferences.getBoolean("cSubir", false)) {
            // Multiplier 1.55, as in operar's third branch.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.55) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        } else if (sharedPreferences.getBoolean("dSubir", false)) {
            // Multiplier 1.725, as in operar's fourth branch.
            double cantidadCaloriasResultado = (((peso * 10) + (altura * 6.25) - (edad * 5) + 5) * 1.725) + 300;
            int rtdo = (int) cantidadCaloriasResultado;

            resultadoBajar.setText(String.valueOf(rtdo));

            // a
            double caloría_a= ((rtdo) *percentA)/100;
            int a= (int) caloría_a;

            calorias_aBajar.setText(String.valueOf(a));

            // b
            double caloría_b= ((rtdo) *percentB)/100;
            int b= (int) caloría_b;

            calorias_bBajar.setText(String.valueOf(b));

            // c
            double caloría_c= ((rtdo) *percentC)/100;
            int cc = (int) caloría_c;

            calorias_cBajar.setText(String.valueOf(cc));

            //gramos
            int gramo_a= a/4;
            gramos_aBajar.setText(String.valueOf(gramo_a));

            int gramo_b= b/4;
            gramos_bBajar.setText(String.valueOf(gramo_b));

            int gramo_c= cc/9;
            gramos_cBajar.setText(String.valueOf(gramo_c));

        }
    }
    /**
     * Rebuilds the chart from three values; it runs on view creation and after an accepted
     * percentage edit, so the chart always follows what is saved.
     */
    public void pierCharCreate(int percentAInt, int percentBInt, int percentCInt) {

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        // Empty labels leave the slices without text, and the legend is disabled further down as
        // well.
        pieEntries.add(new PieEntry(percentAInt, ""));
        pieEntries.add(new PieEntry(percentBInt, ""));
        pieEntries.add(new PieEntry(percentCInt, ""));
        // MATERIAL_COLORS and VORDIPLOM_COLORS are joined into one list; slices take colours from
        // the start of that list in order, so the three slices use its first three entries.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int color : ColorTemplate.MATERIAL_COLORS) {
            colors.add(color);
        }

        for (int color : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);

        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        // With setUsePercentValues(true) below, each slice shows its share of the sum; because
        // accepted values always total 100, a 35 slice shows as 35 percent.
        data.setValueFormatter(new PercentFormatter(pieChart));// convertir a %
        data.setValueTextSize(20);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.WHITE);

        // setData replaces any earlier data, so repeated calls redraw three slices instead of
        // adding more.
        pieChart.setData(data);
        pieChart.invalidate();
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        // The 1400 ms vertical ease-in-out animation runs on every call, so the chart animates
        // again after each accepted edit.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        pieChart.setUsePercentValues(true);

        pieChart.setEntryLabelTextSize(16);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24f);
        pieChart.getDescription().setEnabled(false);
        // A semi-transparent hole colour with alpha 100 out of 255.
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Writes all four checked states on every save, so a flag from an earlier choice is always
     * overwritten and operarPercent later picks the option chosen last.
     */
    public void saveRadioButtons() {
        // Crea un objeto SharedPreferences para guardar los datos
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Guarda el estado de cada RadioButton en sus respectivos nombres
        editor.putBoolean("aSubir", a.isChecked());
        editor.putBoolean("bSubir", b.isChecked());
        editor.putBoolean("cSubir", c.isChecked());
        editor.putBoolean("dSubir", d.isChecked());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later operarPercent in the same process already sees the new flags.
        editor.apply();
    }

    /**
     * Saves the radio flags, the three typed inputs and all seven result texts; it reads the views
     * operar has just filled, so it must run after operar.
     */
    public void guardarDatos(){
        saveRadioButtons();

        //resultado
        String rtdo= resultadoBajar.getText().toString();
        SharedPreferences.Editor editoresultado = getActivity().getSharedPreferences
                ("resultadoSubir", ContextWrapper.MODE_PRIVATE).edit();
        editoresultado.putString("resultadoSubir", rtdo);
        // commit writes synchronously on the calling thread, so each value is on disk before the
        // next one is written.
        editoresultado.commit();

        //peso
        String peso= editPeso.getText().toString();
        SharedPreferences.Editor editorPeso = getActivity().getSharedPreferences("pesoSubir", ContextWrapper.MODE_PRIVATE).edit();
        editorPeso.putString("pesoSubir", peso);
        editorPeso.commit();

        //altura
        String altura= editAltura.getText().toString();
        SharedPreferences.Editor editorAltura = getActivity().getSharedPreferences("alturaSubir", ContextWrapper.MODE_PRIVATE).edit();
        editorAltura.putString("alturaSubir", altura);
        editorAltura.commit();

        //edad
        String edad= editEdad.getText().toString();
        SharedPreferences.Editor editorEdad = getActivity().getSharedPreferences("edadSubir", ContextWrapper.MODE_PRIVATE).edit();
        editorEdad.putString("edadSubir", edad);
        editorEdad.commit();


        // resultados Dialog
        //a
        String resultadoA= calorias_aBajar.getText().toString();
        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences
                ("calorias_aSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor2.putString("calorias_aSubir", resultadoA);
        editor2.commit();

        //b
        String resultadoB= calorias_bBajar.getText().toString();
        SharedPreferences.Editor editor3 = getActivity().getSharedPreferences
                ("calorias_bSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor3.putString("calorias_bSubir", resultadoB);
        editor3.commit();

        //c
        String resultadoC= calorias_cBajar.getText().toString();
        SharedPreferences.Editor editor4 = getActivity().getSharedPreferences
                ("calorias_cSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor4.putString("calorias_cSubir", resultadoC);
        editor4.commit();


        //a
        String resultadoD= gramos_aBajar.getText().toString();
        SharedPreferences.Editor editor5 = getActivity().getSharedPreferences
                ("gramos_aSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor5.putString("gramos_aSubir", resultadoD);
        editor5.commit();

        //b
        String resultadoE= gramos_bBajar.getText().toString();
        SharedPreferences.Editor editor6 = getActivity().getSharedPreferences
                ("gramos_bSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor6.putString("gramos_bSubir", resultadoE);
        editor6.commit();

        //c
        String resultadoF= gramos_cBajar.getText().toString();
        SharedPreferences.Editor editor7 = getActivity().getSharedPreferences
                ("gramos_cSubir", ContextWrapper.MODE_PRIVATE).edit();
        editor7.putString("gramos_cSubir", resultadoF);
        editor7.commit();
    }

    /**
     * Shows the interstitial only when none of the three subscription flags and not the purchase
     * flag is set; missing flags read as false, so a user with nothing recorded sees the ad.
     */
    private void mostrarAnuncioInt() {

        Boolean yb = getSubscribeItemValueFromPref(SubsActivity.monthlyId);
        Boolean pb = getSubscribeItemValueFromPref(SubsActivity.biyearlyId);
        Boolean sb = getSubscribeItemValueFromPref(SubsActivity.yearlyId);
        Boolean pr = getPurchaseItemValueFromPref(SubsActivity.proId);

        if (yb || pb || sb || pr){
            // suscriptores y compradores no ven anuncios

        } else {
            // Null covers both a load still pending and a failed load; in either case nothing is
            // shown and no new load is started.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }

        }
    }

}
