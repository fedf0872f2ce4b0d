/*
 * Shows one day's list of seven entries, each with a tappable row and a round check box, and keeps
 * the check marks in the "DIETAS" preferences. onCreateView wires the seven rows to onClick. It
 * restores each box from a boolean whose key is itself read from a "Cdia4_N" string, and saves
 * every toggle back under that same looked-up key. It also starts the Mobile Ads SDK and loads one
 * interstitial into mInterstitialAd. A row tap builds the matching inner dialog class, which shows
 * the "dia4_N" value, then calls mostrarAnuncioInt, which shows the loaded interstitial only when
 * none of four subscription or purchase flags in "MyPrfWPMACROS" is set.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.Fragments;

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
 * The fragment is its own click listener for all seven rows, so onClick tells them apart by view
 * ID.
 */
public class FragmentDia4 extends Fragment implements View.OnClickListener {

    /**
     * Tappable rows from fragment_detalle_comidas; tapping row N opens the dialog class FragN.
     */
    LinearLayout Button1;
    LinearLayout Button2;
    LinearLayout Button3;
    LinearLayout Button4;
    LinearLayout Button5;
    LinearLayout Button6;
    LinearLayout Button7;

    /**
     * The "DIETAS" store, assigned in onCreateView and read again by each check box listener at
     * toggle time, so it has to stay set while the view lives.
     */
    SharedPreferences sp;
    CircleCheckBox checkBox,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7;



    /**
     * Set by the load callback once an ad arrives and set to null on failure; mostrarAnuncioInt
     * shows nothing while it is null, which includes every tap before loading ends.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Opens the "MyPrfWPMACROS" store in mode 0, the value of Context.MODE_PRIVATE; because it
     * goes through getActivity(), it works only while the fragment is attached.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Returns the stored flag for the given key, or false when the key is absent; it reads the
     * same store with the same default as getPurchaseItemValueFromPref, so the two differ only by
     * name.
     */
    public boolean getSubscribeItemValueFromPref(String purchasedItem) {
        return getPreferenceObject().getBoolean(purchasedItem, false);
    }

    public boolean getPurchaseItemValueFromPref(String purchasedItem) {
        return getPreferenceObject().getBoolean(purchasedItem, false);
    }

    /**
     * Builds the view and wires rows, check boxes and the ad in one pass; the listeners and the ad
     * callback set here keep running after it returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);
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
        // Opened before the boxes are restored, since both the restore step and the listeners read
        // through it.
        sp = getActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        // Box N pairs with pointer key "Cdia4_N"; the box IDs run 01 to 07 in the same order as
        // the rows.
        CircleCheckBox checkBox1 = view.findViewById(R.id.circle_check_box_01);
        CircleCheckBox checkBox2 = view.findViewById(R.id.circle_check_box_02);
        CircleCheckBox checkBox3 = view.findViewById(R.id.circle_check_box_03);
        CircleCheckBox checkBox4 = view.findViewById(R.id.circle_check_box_04);
        CircleCheckBox checkBox5 = view.findViewById(R.id.circle_check_box_05);
        CircleCheckBox checkBox6 = view.findViewById(R.id.circle_check_box_06);
        CircleCheckBox checkBox7 = view.findViewById(R.id.circle_check_box_07);

        //Get the data stored
        checkBox1.setChecked(sp.getBoolean(sp.getString("Cdia4_1", "Data N/A"), false));
        // Each restore is a two-step lookup in which the string under "Cdia4_N" names the boolean
        // key. For example, if "Cdia4_2" holds "oats", box 2 shows the boolean stored under
        // "oats", or false if that key is missing. If "Cdia4_N" itself is absent, the fallback
        // "Data N/A" becomes the key, so every such box reads the same shared boolean.
        checkBox2.setChecked(sp.getBoolean(sp.getString("Cdia4_2", "Data N/A"), false));
        checkBox3.setChecked(sp.getBoolean(sp.getString("Cdia4_3", "Data N/A"), false));
        checkBox4.setChecked(sp.getBoolean(sp.getString("Cdia4_4", "Data N/A"), false));
        checkBox5.setChecked(sp.getBoolean(sp.getString("Cdia4_5", "Data N/A"), false));
        checkBox6.setChecked(sp.getBoolean(sp.getString("Cdia4_6", "Data N/A"), false));
        checkBox7.setChecked(sp.getBoolean(sp.getString("Cdia4_7", "Data N/A"), false));

        //Save the data
        SharedPreferences.Editor editor01 = sp.edit();
        // Each listener below uses only its own editor. apply() commits to memory at once and
        // writes to disk in the background, so the next read, even in the same session, already
        // sees the toggle.
        SharedPreferences.Editor editor02 = sp.edit();
        SharedPreferences.Editor editor03 = sp.edit();
        SharedPreferences.Editor editor04 = sp.edit();
        SharedPreferences.Editor editor05 = sp.edit();
        SharedPreferences.Editor editor06 = sp.edit();
        SharedPreferences.Editor editor07 = sp.edit();

        //Listeners
        checkBox1.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The key is read again at toggle time rather than taken from the restore above,
                // so if "Cdia4_1" changes while the view is open, the new name receives the value;
                // String.valueOf hands the String back as it is.
                editor01.putBoolean(String.valueOf(sp.getString("Cdia4_1", "Data N/A")), isChecked);
                editor01.apply();
            }

        });

        checkBox2.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Same write-through as box 1, keyed by the name stored under "Cdia4_2".
                editor02.putBoolean(String.valueOf(sp.getString("Cdia4_2", "Data N/A")), isChecked);
                editor02.apply();
            }

        });

        checkBox3.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor03.putBoolean(String.valueOf(sp.getString("Cdia4_3", "Data N/A")), isChecked);
                editor03.apply();
            }

        });

        checkBox4.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor04.putBoolean(String.valueOf(sp.getString("Cdia4_4", "Data N/A")), isChecked);
                editor04.apply();
            }

        });

        checkBox5.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Same write-through, keyed by the name under "Cdia4_5"; with the "Data N/A"
                // fallback, toggling this box also changes any other box whose pointer key is
                // absent.
                editor05.putBoolean(String.valueOf(sp.getString("Cdia4_5", "Data N/A")), isChecked);
                editor05.apply();
            }

        });

        checkBox6.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor06.putBoolean(String.valueOf(sp.getString("Cdia4_6", "Data N/A")), isChecked);
                editor06.apply();
            }
        });


        checkBox7.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The last box follows the same rule with "Cdia4_7".
                editor07.putBoolean(String.valueOf(sp.getString("Cdia4_7", "Data N/A")), isChecked);
                editor07.apply();
            }
        });

        // Starts the Mobile Ads SDK; the completion callback does nothing, and the load below is
        // issued without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Load interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests one interstitial for the unit ID in the string resource
        // interstitial_ad_unit_id; this runs on every onCreateView, so recreating the view
        // requests a fresh ad and replaces mInterstitialAd when it arrives.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    // Clearing the field on failure means a later tap shows nothing rather than an
                    // ad from an earlier load.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        mInterstitialAd = null;
                    }
                });


        // The ad may still be loading when the view is returned; taps made before it arrives show
        // the dialog alone.
        return view;
    }

    /**
     * Each case first builds and shows the row's dialog, then calls mostrarAnuncioInt, so an
     * interstitial, when one is shown, opens after the dialog. The new object is discarded, and
     * everything it set up lives in the dialog it showed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            // Any other view ID does nothing, and no ad is shown.
            default:
                break;
        }
    }

    /**
     * Bottom-anchored dialog for the first entry of the day, reading key "dia4_1" from the
     * "DIETAS" preferences. Frag2 to Frag7 repeat this with keys "dia4_2" to "dia4_7" and the same
     * layout.
     */
    public class Frag1 {
        /**
         * Label inside the dialog that receives the stored value.
         */
        TextView comida;
        SharedPreferences sp;

        /**
         * All setup runs in the constructor, which ends by showing the dialog, so callers need
         * only create the object.
         */
        public Frag1(Context context) {

            final Dialog dialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView, which is why it
            // comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press dismisses the dialog as well as the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            // Full width and content height, set after setContentView; together with bottom
            // gravity this makes a sheet pinned to the screen's lower edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Enter and exit animations come from R.style.DialogAnimation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            // The OK button only dismisses; nothing is saved from this dialog.
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Reads the same "DIETAS" store as the fragment, through the passed context rather
            // than the fragment's activity.
            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            // All seven dialogs use view ID dia1 in the shared layout; only the preference key
            // changes.
            comida = dialog.findViewById(R.id.dia1);
            // getInt returns 0 when "dia4_1" is absent. The int overload of setText is the one
            // called here.
            comida.setText(sp.getInt("dia4_1", 0));
            // show() is the last step, so the text is already in place when the dialog appears.
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_2".
     */
    public class Frag2{
        TextView comida;
        SharedPreferences sp;
        public Frag2(Context context){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            // TextView.setText(int) looks the number up as a string resource ID, so whatever
            // writes "dia4_2" has to store such an ID for the label to show text.
            comida.setText(sp.getInt("dia4_2", 0));
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_3".
     */
    public class Frag3{
        TextView comida;
        SharedPreferences sp;
        public Frag3(Context context){
            final Dialog dialog =new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            // The value is read when the dialog is built, so a later change to "dia4_3" appears
            // only on the next tap.
            comida.setText(sp.getInt("dia4_3", 0));
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_4".
     */
    public class Frag4{
        TextView comida;
        SharedPreferences sp;
        /**
         * Each dialog class keeps its own sp and comida fields, set once here; no state is shared
         * between dialog instances.
         */
        public Frag4(Context context){

            final Dialog dialog =new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            comida.setText(sp.getInt("dia4_4", 0));
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_5".
     */
    public class Frag5{
        TextView comida;
        SharedPreferences sp;
        public Frag5(Context context){

            final Dialog dialog =new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            // Row 5 in onClick is the only caller that reads "dia4_5".
            comida.setText(sp.getInt("dia4_5", 0));
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_6".
     */
    public class Frag6{
        TextView comida;
        SharedPreferences sp;
        public Frag6(Context context){

            final Dialog dialog =new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            comida.setText(sp.getInt("dia4_6", 0));
            dialog.show();
        }
    }
    /**
     * Same as Frag1, for key "dia4_7".
     */
    public class Frag7{
        TextView comida;
        SharedPreferences sp;
        public Frag7(Context context){

            final Dialog dialog =new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Button okbuttonDialog = dialog.findViewById(R.id.buttonOk);
            okbuttonDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            sp = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            comida = dialog.findViewById(R.id.dia1);
            // "dia4_7" is the last of the seven keys, matching row 7 and check box 07.
            comida.setText(sp.getInt("dia4_7", 0));
            dialog.show();
        }
    }

    //Mostrar anuncio
    private void mostrarAnuncioInt() {
        // The ad is skipped when any one of the four flags (monthly, biyearly or yearly
        // subscription, or the pro purchase) is true in "MyPrfWPMACROS", and each flag defaults to
        // false when absent. For example, with only yearlyId stored true, the third check returns
        // true, the fourth is never evaluated, and no ad is shown.
        if (getSubscribeItemValueFromPref(SubsActivity.monthlyId) || getSubscribeItemValueFromPref(SubsActivity.biyearlyId) || getSubscribeItemValueFromPref(SubsActivity.yearlyId) || getPurchaseItemValueFromPref(SubsActivity.proId)) {

        } else {
            // Shows only an ad that has finished loading; getActivity() supplies the activity the
            // interstitial is shown over, so the fragment has to be attached.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }
}
