/*
 * Shows seven entries as a fragment. Each row opens a dialog with its text, and each row has a
 * round checkbox whose state is saved. onCreateView inflates the layout, routes all seven rows to
 * onClick, restores each checkbox from the "DIETAS" preferences, installs listeners that write
 * changes back, and starts loading an interstitial ad. A row tap constructs the matching inner
 * FragN, which builds and shows its dialog, and then mostrarAnuncioInt shows the loaded ad unless
 * a subscription or purchase flag is set. Checkbox flags and dialog text live in "DIETAS";
 * purchase flags come from the separate "MyPrfWPMACROS" file.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.Fragments;

import static android.content.Context.MODE_PRIVATE;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;

/**
 * Implementing View.OnClickListener lets one onClick serve all seven rows, which it tells apart by
 * view id.
 */
public class FragmentDia5 extends Fragment implements View.OnClickListener{

    /**
     * The rows are LinearLayouts used as tap targets, not Button widgets; onCreateView registers
     * each one with this fragment.
     */
    LinearLayout Button1;
    LinearLayout Button2;
    LinearLayout Button3;
    LinearLayout Button4;
    LinearLayout Button5;
    LinearLayout Button6;
    LinearLayout Button7;

    /**
     * The "DIETAS" preferences are assigned in onCreateView and read again inside the checkbox
     * listeners every time a box changes.
     */
    SharedPreferences sp;

    /**
     * Checkbox N pairs with the preference "Cdia5_N", which names the key that holds that box's
     * boolean.
     */
    CircleCheckBox checkBox;
    CircleCheckBox checkBox2;
    CircleCheckBox checkBox3;
    CircleCheckBox checkBox4;
    CircleCheckBox checkBox5;
    CircleCheckBox checkBox6;
    CircleCheckBox checkBox7;

    /**
     * This is null until a load succeeds and is set back to null when a load fails, so
     * mostrarAnuncioInt has to check it before showing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Mode 0 is the value of MODE_PRIVATE. A new lookup runs on each call, so the fragment must be
     * attached to an activity whenever the flags are read.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * A missing key reads as false, so a user with no stored flag counts as not subscribed and
     * still gets ads.
     */
    public boolean getSubscribeItemValueFromPref(String itemNameId) {
        return getPreferenceObject().getBoolean(itemNameId, false);
    }

    /**
     * The lookup is the same as for subscriptions, in the same file; only the key passed in
     * differs.
     */
    public boolean getPurchaseItemValueFromPref(String sku) {
        return getPreferenceObject().getBoolean(sku, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);

        // Each row gets this fragment as its listener; onClick maps Button N to FragN, which shows
        // the text stored under "dia5_N".
        Button1 = view.findViewById(R.id.Button1);
        Button1.setOnClickListener(this);
        Button2 = view.findViewById(R.id.Button2);
        Button2.setOnClickListener(this);
        Button3 = view.findViewById(R.id.Button3);
        Button3.setOnClickListener(this);
        Button4 = view.findViewById(R.id.Button4);
        Button4.setOnClickListener(this);
        Button5 = view.findViewById(R.id.Button5);
        Button5.setOnClickListener(this);
        Button6 = view.findViewById(R.id.Button6);
        Button6.setOnClickListener(this);
        Button7 = view.findViewById(R.id.Button7);
        Button7.setOnClickListener(this);

        // sp must be assigned before any listener below can fire, because the listeners read it at
        // change time.
        sp = getActivity().getSharedPreferences("DIETAS",MODE_PRIVATE);

        checkBox = view.findViewById(R.id.circle_check_box_01);
        checkBox2 = view.findViewById(R.id.circle_check_box_02);
        checkBox3 = view.findViewById(R.id.circle_check_box_03);
        checkBox4 = view.findViewById(R.id.circle_check_box_04);
        checkBox5 = view.findViewById(R.id.circle_check_box_05);
        checkBox6 = view.findViewById(R.id.circle_check_box_06);
        checkBox7 = view.findViewById(R.id.circle_check_box_07);

        // The checked state is stored under the key held in the "Cdia5_N" preference
        checkBox.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_1","Data N/A")),false));
        // If "Cdia5_N" is missing, the default "Data N/A" becomes the boolean key. For example, if
        // "Cdia5_2" and "Cdia5_3" are both unset, both boxes read and write the single flag "Data
        // N/A".
        checkBox2.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_2","Data N/A")),false));
        checkBox3.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_3","Data N/A")),false));
        checkBox4.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_4","Data N/A")),false));
        checkBox5.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_5","Data N/A")),false));
        checkBox6.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_6","Data N/A")),false));
        checkBox7.setChecked(sp.getBoolean(String.valueOf(sp.getString("Cdia5_7","Data N/A")),false));

        // Each editor is captured by one listener and reused for every change of that box; apply
        // updates the in-memory preferences at once and writes them to disk in the background.
        final SharedPreferences.Editor editor1 = sp.edit();
        final SharedPreferences.Editor editor2 = sp.edit();
        final SharedPreferences.Editor editor3 = sp.edit();
        final SharedPreferences.Editor editor4 = sp.edit();
        final SharedPreferences.Editor editor5 = sp.edit();
        final SharedPreferences.Editor editor6 = sp.edit();
        final SharedPreferences.Editor editor7 = sp.edit();

        // The key is looked up again on every change rather than at creation, so a new value of
        // "Cdia5_1" set after the view was built is what gets written.
        checkBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor1.putBoolean(String.valueOf(sp.getString("Cdia5_1","Data N/A")), ischecked);
                editor1.apply();
            }
        });

        checkBox2.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor2.putBoolean(String.valueOf(sp.getString("Cdia5_2","Data N/A")), ischecked);
                editor2.apply();
            }
        });

        checkBox3.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor3.putBoolean(String.valueOf(sp.getString("Cdia5_3","Data N/A")), ischecked);
                editor3.apply();
            }
        });

        checkBox4.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor4.putBoolean(String.valueOf(sp.getString("Cdia5_4","Data N/A")), ischecked);
                editor4.apply();
            }
        });

        checkBox5.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor5.putBoolean(String.valueOf(sp.getString("Cdia5_5","Data N/A")), ischecked);
                editor5.apply();
            }
        });

        checkBox6.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor6.putBoolean(String.valueOf(sp.getString("Cdia5_6","Data N/A")), ischecked);
                editor6.apply();
            }
        });

        checkBox7.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean ischecked) {
                editor7.putBoolean(String.valueOf(sp.getString("Cdia5_7","Data N/A")), ischecked);
                editor7.apply();
            }
        });

        // The completion callback is empty, and the ad load below is issued straight away without
        // waiting for initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This is a default request with no extra parameters.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so a row tapped before the callback runs finds the field null
        // and shows no ad. Each new view creation starts another load, whose result replaces the
        // field.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Storing the loaded ad here is the only way mostrarAnuncioInt can reach it.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure makes mostrarAnuncioInt skip the show call.
                mInterstitialAd = null;
            }
        });

        return view;

    }

    @Override
    public void onClick(View v) {
        // Building a FragN object is what opens its dialog, because the constructor calls show().
        // The dialog is opened before the ad, so the interstitial appears above it.
        switch (v.getId()) {
            // Constructing the inner class is enough to show its dialog; the instance itself is
            // not kept.
            case R.id.Button1:
                new Frag1(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button2:
                new Frag2(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button3:
                new Frag3(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button4:
                new Frag4(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button5:
                new Frag5(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button6:
                new Frag6(getContext());
                mostrarAnuncioInt();
                break;

            case R.id.Button7:
                new Frag7(getContext());
                mostrarAnuncioInt();
                break;
        }
    }

    /**
     * The ad is shown only when all four flags are false and an ad is loaded. For example, monthly
     * false, biyearly false, yearly true makes the first test false, so no ad is shown whatever
     * the load state.
     */
    private void mostrarAnuncioInt() {
        if (!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId)
                && !getPurchaseItemValueFromPref(SubsActivity.proId)) {
            // The field keeps whatever the last load callback stored; null means the load has not
            // finished or it failed.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }

    /**
     * This is an inner (non-static) class, so each instance holds a reference to the enclosing
     * fragment. Its constructor does all the work of building and showing one dialog.
     */
    public class Frag1 {

        TextView comida;
        SharedPreferences sp;

        public Frag1(Context context){

            // The dialog uses the context passed in, which onClick supplies from getContext().
            final Dialog dialog = new Dialog(context);
            // Window features must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the views drawn by the layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            // Width fills the screen and height wraps the content; combined with the bottom
            // gravity, the dialog sits against the bottom edge.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The enter and exit animations come from the DialogAnimation style, set directly on
            // the window attributes.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The OK button only dismisses the dialog; setCancelable(true) also lets the back key
            // close it.
            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // This reads the same "DIETAS" file as the fragment, through its own handle taken from
            // the dialog's context.
            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // All seven dialog classes use the view id dia1; only the preference key they read
            // differs.
            comida = dialog.findViewById(R.id.dia1);
            // The int stored under "dia5_1" goes through TextView.setText(int), which treats it as
            // a string resource id. The stored value must be a valid R.string id, and the default
            // 0 is not one.
            comida.setText(sp.getInt("dia5_1",0));

            // show comes last, so the dialog appears already filled.
            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button2.
     */
    public class Frag2 {

        TextView comida;
        SharedPreferences sp;

        public Frag2(Context context){

            // This builds the same bottom-anchored, untitled, transparent dialog as Frag1.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // This is the same shared view id as in the other dialogs.
            comida = dialog.findViewById(R.id.dia1);
            // Same rule as meal 1, for key "dia5_2": the stored int must be a string resource id.
            comida.setText(sp.getInt("dia5_2",0));

            // The dialog is shown only after its text is set.
            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button3.
     */
    public class Frag3 {

        TextView comida;
        SharedPreferences sp;

        public Frag3(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // The view id is shared; the key is what selects the entry.
            comida = dialog.findViewById(R.id.dia1);
            // The key "dia5_3" must hold a string resource id.
            comida.setText(sp.getInt("dia5_3",0));

            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button4.
     */
    public class Frag4 {

        TextView comida;
        SharedPreferences sp;

        public Frag4(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // The view id is shared; the key is what selects the entry.
            comida = dialog.findViewById(R.id.dia1);
            // The key "dia5_4" must hold a string resource id.
            comida.setText(sp.getInt("dia5_4",0));

            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button5.
     */
    public class Frag5 {

        TextView comida;
        SharedPreferences sp;

        public Frag5(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // The view id is shared; the key is what selects the entry.
            comida = dialog.findViewById(R.id.dia1);
            // The key "dia5_5" must hold a string resource id.
            comida.setText(sp.getInt("dia5_5",0));

            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button6.
     */
    public class Frag6 {

        TextView comida;
        SharedPreferences sp;

        public Frag6(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // The view id is shared; the key is what selects the entry.
            comida = dialog.findViewById(R.id.dia1);
            // The key "dia5_6" must hold a string resource id.
            comida.setText(sp.getInt("dia5_6",0));

            dialog.show();
        }
    }

    /**
     * This has the same structure as Frag1, opened by Button7, the last row.
     */
    public class Frag7 {

        TextView comida;
        SharedPreferences sp;

        public Frag7(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);

            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button btnOK = dialog.findViewById(R.id.buttonOk);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS",MODE_PRIVATE);

            // The view id is shared; the key is what selects the entry.
            comida = dialog.findViewById(R.id.dia1);
            // The key "dia5_7" must hold a string resource id.
            comida.setText(sp.getInt("dia5_7",0));

            // The dialog is shown only after its text is set; onClick then calls
            // mostrarAnuncioInt.
            dialog.show();
        }
    }
}
