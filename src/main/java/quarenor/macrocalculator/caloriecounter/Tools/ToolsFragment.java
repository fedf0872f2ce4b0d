/*
 * Hosts a tools screen made of two parts. A two-way toggle swaps FragHombre or FragMujer into the
 * content_main_cal container, and five rows each open a tool activity and may then show an
 * interstitial. The toggle's choice persists in the "fragsCalculator" preferences under "frag1"
 * and "frag2". onCreateView reads these keys to restore the last pick. Each toggle click rewrites
 * both keys, restyles the two buttons through selectHombre or selectMujer, and loads the matching
 * fragment. Ads are gated as in the child fragments: mostrarAnuncioInt shows this fragment's own
 * interstitial only when no subscription or purchase flag in "MyPrfWPMACROS" is set.
 */
package quarenor.macrocalculator.caloriecounter.Tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.FragHombre;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.FragMujer;
import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.ComCorporalActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.DietasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Medidas.MedidasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Sups.SuplementosActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Tips.TipsActivity;

public class ToolsFragment extends Fragment{

    /**
     * Assigned in onCreateView and used again by both toggle listeners.
     */
    SharedPreferences sp;
    LinearLayout buttonWoman;
    LinearLayout buttonMan;
    TextView textMan;
    TextView textWoman;
    /**
     * Separate from the ads loaded by FragHombre and FragMujer. Each fragment shows only the
     * interstitial it loaded itself.
     */
    private InterstitialAd mInterstitialAd;

    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    public boolean getSubscribeItemValueFromPref(String isSubscribed) {
        return getPreferenceObject().getBoolean(isSubscribed, false);
    }

    public boolean getPurchaseItemValueFromPref(String isPurchased) {
        return getPreferenceObject().getBoolean(isPurchased, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);

        buttonWoman = view.findViewById(R.id.buttonNoEquip);
        buttonMan = view.findViewById(R.id.buttonEquip);
        textMan = view.findViewById(R.id.textEquip);
        textWoman = view.findViewById(R.id.textNoEquip);

        // This preferences file stores the toggle state. The paid flags live in the separate
        // "MyPrfWPMACROS" file read by getPreferenceObject.
        sp = getActivity().getSharedPreferences("fragsCalculator", Context.MODE_PRIVATE);
        // With nothing saved, frag1 reads true and frag2 false, so the first launch shows
        // FragHombre.
        boolean frag1 = sp.getBoolean("frag1", true);
        boolean frag2 = sp.getBoolean("frag2", false);

        // frag1 takes priority if both are true. If both are false, no fragment is loaded and
        // neither button gets the active style until one is tapped.
        if (frag1){
            loadFragment(new FragHombre());
            selectHombre();
        }else if (frag2){
            loadFragment(new FragMujer());
            selectMujer();
        }

        buttonMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are two separate edits, each applied asynchronously. Writing both keys
                // leaves exactly one true, so the next onCreateView restores this choice.
                sp.edit().putBoolean("frag1", true).apply();
                sp.edit().putBoolean("frag2", false).apply();

                selectHombre();

                // Each tap makes a new instance that replaces the container's content, even when
                // FragHombre is already shown, so its layout and ad load start again.
                loadFragment(new FragHombre());
            }
        });

        buttonWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putBoolean("frag1", false).apply();
                sp.edit().putBoolean("frag2", true).apply();

                selectMujer();

                loadFragment(new FragMujer());
            }
        });

        // The listener is empty, so the load below starts without waiting for initialization.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequestInt = new AdRequest.Builder().build();

        // Loads one interstitial for the tool rows below; its callback sets or clears
        // mInterstitialAd.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequestInt,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        LinearLayout btnDietas = view.findViewById(R.id.buttonDietas);
        btnDietas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dietas = new Intent(getContext(), DietasActivity.class);
                startActivity(dietas);
                // All five tool rows follow this order: start the activity, then try the ad.
                mostrarAnuncioInt();
            }
        });

        RelativeLayout btnSups = view.findViewById(R.id.buttonSups);
        btnSups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sups = new Intent(getContext(), SuplementosActivity.class);
                startActivity(sups);
                mostrarAnuncioInt();
            }
        });

        RelativeLayout btnGrasa = view.findViewById(R.id.buttonPercentGrasa);
        btnGrasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent grasa = new Intent(getContext(), ComCorporalActivity.class);
                startActivity(grasa);
                mostrarAnuncioInt();
            }
        });

        RelativeLayout btnMedidas = view.findViewById(R.id.buttonMedidas);
        btnMedidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent medidas = new Intent(getContext(), MedidasActivity.class);
                startActivity(medidas);
                mostrarAnuncioInt();
            }
        });

        RelativeLayout btnTips = view.findViewById(R.id.buttonTips);
        btnTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tips = new Intent(getContext(), TipsActivity.class);
                startActivity(tips);
                mostrarAnuncioInt();
            }
        });

        return view;
    }

    private void mostrarAnuncioInt() {
        // All four flags must be false to show an ad. Checking goes left to right and stops at the
        // first true flag.
        if (!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId) &&
                !getPurchaseItemValueFromPref(SubsActivity.proId)) {
            // The field stays null until the load succeeds, so early taps show nothing.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Uses the host activity's support fragment manager rather than this fragment's child manager.
     * commit() schedules the replace rather than running it at once.
     */
    public void loadFragment(Fragment fragment){
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_main_cal, fragment);
        ft.commit();
    }

    /**
     * The active button gets fondo_round_blue_200 and HomeRutinasActive, the other the bordered
     * background and HomeRutinas. Both this and selectMujer use views found in onCreateView, so
     * they must not run before it.
     */
    public void selectHombre(){
        buttonMan.setBackgroundResource(R.drawable.fondo_round_blue_200);
        textMan.setTextAppearance(getContext(), R.style.HomeRutinasActive);

        buttonWoman.setBackgroundResource(R.drawable.fondo_round_80_borde);
        textWoman.setTextAppearance(getContext(), R.style.HomeRutinas);
    }

    /**
     * Mirror of selectHombre, with the woman button active and the man button in the bordered
     * style.
     */
    public void selectMujer(){
        buttonMan.setBackgroundResource(R.drawable.fondo_round_80_borde);
        textMan.setTextAppearance(getContext(), R.style.HomeRutinas);

        buttonWoman.setBackgroundResource(R.drawable.fondo_round_blue_200);
        textWoman.setTextAppearance(getContext(), R.style.HomeRutinasActive);
    }
}
