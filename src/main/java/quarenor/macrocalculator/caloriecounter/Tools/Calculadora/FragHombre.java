/*
 * Builds a screen of three tappable rows; each opens its own activity (BajarActivity,
 * MantenerActivity or SubirActivity from the Hombre package) and then may show a full-screen
 * interstitial ad. onCreateView inflates fragment_home_cal, wires the click listeners, initializes
 * the Mobile Ads SDK and starts loading one interstitial, which the load callback stores in
 * mInterstitialAd. Every click ends in mostrarAnuncioInt. It reads four boolean flags from the
 * "MyPrfWPMACROS" preferences and shows the stored ad only when all four are false and a load has
 * succeeded.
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
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.BajarActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.MantenerActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.SubirActivity;

public class FragHombre extends Fragment {
    /**
     * Only the load callback in onCreateView sets this: the ad on success, null on failure. It
     * stays null until the asynchronous load finishes, so taps before then show no ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Mode 0 is Context.MODE_PRIVATE. getActivity() must be non-null, so this works only while the
     * fragment is attached.
     */
    private SharedPreferences getPreferenceObject() {
        return getActivity().getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Both getters do the same lookup. An absent key reads as false, so with nothing stored the
     * user counts as unpaid and ads may show.
     */
    public boolean getSubscribeItemValueFromPref(String isSubscribed) {
        return getPreferenceObject().getBoolean(isSubscribed, false);
    }

    public boolean getPurchaseItemValueFromPref(String isPurchased) {
        return getPreferenceObject().getBoolean(isPurchased, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_cal, container, false);

        LinearLayout buttonBajar = view.findViewById(R.id.ButtonBajar);
        LinearLayout buttonMantener = view.findViewById(R.id.ButtonMantener);
        LinearLayout buttonSubir = view.findViewById(R.id.ButtonSubir);

        buttonBajar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started first and the ad second. With no ad loaded, or with a
                // paid flag set, only the activity opens.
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

        // The listener is empty, so the load below does not wait for initialization to complete.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequestInt = new AdRequest.Builder().build();

        // One ad is requested per view creation, with the ad unit id taken from a string resource.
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
        // The check short-circuits left to right: if the monthlyId flag is true, the other three
        // keys are never read and no ad shows.
        if (!getSubscribeItemValueFromPref(SubsActivity.monthlyId) && !getSubscribeItemValueFromPref(SubsActivity.biyearlyId) && !getSubscribeItemValueFromPref(SubsActivity.yearlyId) &&
                !getPurchaseItemValueFromPref(SubsActivity.proId)) {
            // Covers a load that failed or has not yet finished.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }
}
