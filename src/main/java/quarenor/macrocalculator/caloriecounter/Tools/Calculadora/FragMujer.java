/*
 * Builds a screen of three tappable rows; each opens an activity from the Mujer package
 * (BajarActivity, MantenerActivity or SubirActivity) and then may show an interstitial ad.
 * onCreateView inflates fragment_home_cal_b, attaches the listeners, initializes the Mobile Ads
 * SDK and starts an asynchronous interstitial load whose callback fills mInterstitialAd. Each
 * click then calls mostrarAnuncioInt. It shows that ad only if four paid-status flags in the
 * "MyPrfWPMACROS" preferences are all false and the ad has loaded.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.BajarActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.MantenerActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.SubirActivity;

public class FragMujer extends Fragment {
    /**
     * Holds the loaded ad, or null before the load completes or after it fails; only the callback
     * in onCreateView writes it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Mode 0 equals Context.MODE_PRIVATE. A detached fragment has no activity here.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Both getters read a boolean with default false, so keys never written count as not paid.
     */
    public boolean getSubscribeItemValueFromPref(String isSubscribed) {
        return getPreferenceObject().getBoolean(isSubscribed, false);
    }

    public boolean getPurchaseItemValueFromPref(String isPurchased) {
        return getPreferenceObject().getBoolean(isPurchased, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_cal_b, container, false);

        LinearLayout buttonBajar = view.findViewById(R.id.ButtonBajar);
        LinearLayout buttonMantener = view.findViewById(R.id.ButtonMantener);
        LinearLayout buttonSubir = view.findViewById(R.id.ButtonSubir);

        buttonBajar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activity first, ad second. If the ad is missing or a flag is set, the tap simply
                // opens the activity.
                Intent bajar = new Intent(getContext(), BajarActivity.class);
                startActivity(bajar);
                mostrarAnuncioInt();
            }
        });

        buttonMantener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mantener = new Intent(getContext(), MantenerActivity.class);
                startActivity(mantener);
                mostrarAnuncioInt();
            }
        });

        buttonSubir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent subir = new Intent(getContext(), SubirActivity.class);
                startActivity(subir);
                mostrarAnuncioInt();
            }
        });

        // Nothing waits on this listener, so the ad load starts right away.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequestInt = new AdRequest.Builder().build();

        // Each view creation requests a fresh ad using the string resource
        // interstitial_ad_unit_id.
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

        return view;
    }

    private void mostrarAnuncioInt() {
        // Any single true flag stops the check and suppresses the ad; reaching the show call needs
        // all four false or absent.
        if (!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId) &&
                !getPurchaseItemValueFromPref(SubsActivity.proId)) {
            // Skips showing when the load failed or is still pending.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }
}
