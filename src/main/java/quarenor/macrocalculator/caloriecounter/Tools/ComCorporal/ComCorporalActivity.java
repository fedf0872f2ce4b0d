/*
 * Nine numeric entry fields are restored from storage when the screen opens and checked when the
 * user submits. `validar` stops at the first empty field; once all nine have text, `operar1` turns
 * them into four results and opens `ResultadosActivity` with them as string extras. It then saves
 * each field's raw text and may show an interstitial ad. Each field has a `MyTextWatcher` that
 * focuses it whenever its text becomes blank. The ad loads asynchronously in `onCreate` and is
 * only shown if it has finished loading and the preferences hold no subscription or purchase flag.
 */
package quarenor.macrocalculator.caloriecounter.Tools.ComCorporal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.textfield.TextInputLayout;

import quarenor.macrocalculator.caloriecounter.DialogMenu;
import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Subs.SubsActivity;
import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.Pliegue.PliegueActivity;

public class ComCorporalActivity extends AppCompatActivity {

    /**
     * Each EditText is paired with the TextInputLayout of the same letter, and each letter is also
     * the name of that field's own preferences file and key.
     */
    private EditText a, b, c, d, e, f, g, h, i;
    private TextInputLayout input_layout_a, input_layout_b, input_layout_c, input_layout_d, input_layout_e, input_layout_f, input_layout_g, input_layout_h, input_layout_i;

    /**
     * Stays null until the load callback succeeds, and goes back to null on a failed load, so
     * `mostrarAnuncioInt` must check it before showing.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Mode 0 is MODE_PRIVATE; this file holds the subscription and purchase flags, kept apart from
     * the nine per-field files.
     */
    private SharedPreferences getPreferenceObject() {
        return getSharedPreferences("MyPrfWPMACROS", 0);
    }

    /**
     * Reads a boolean flag by id and returns false when the id was never stored; it reads the same
     * file in the same way as the purchase lookup below.
     */
    public boolean getSubscribeItemValueFromPref(String itemSubscribeId) {
        return getPreferenceObject().getBoolean(itemSubscribeId, false);
    }

    public boolean getPurchaseItemValueFromPref(String itemPurchaseId) {
        return getPreferenceObject().getBoolean(itemPurchaseId, false);
    }

    /**
     * Order matters here: the views must be found before the stored text is restored, and the text
     * must be restored before the watchers are added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comcorporal);

        // The completion callback is empty, so nothing here waits for ad initialization before the
        // load request below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so an ad may not be ready yet when `operar1` first calls
        // `mostrarAnuncioInt`.
        InterstitialAd.load(this,getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


        ImageView buttonCloseAc = findViewById(R.id.buttonClose);
        buttonCloseAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing goes through the normal back handling and does not save the fields.
                onBackPressed();
            }
        });
        ImageView buttonMenuAc = findViewById(R.id.buttonMenu);
        buttonMenuAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DialogMenu(ComCorporalActivity.this);
            }
        });

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the application context; the info screen opens on top of this one without
                // passing any input.
                Intent intent = new Intent(getApplicationContext(),
                        PliegueActivity.class);
                startActivity(intent);
            }
        });


        a = findViewById(R.id.a);
        b = findViewById(R.id.b);
        c = findViewById(R.id.c);
        d = findViewById(R.id.d);
        e = findViewById(R.id.e);
        f = findViewById(R.id.f);
        g = findViewById(R.id.g);
        h = findViewById(R.id.h);
        i = findViewById(R.id.i);

        input_layout_a = findViewById(R.id.input_layout_a);
        input_layout_b = findViewById(R.id.input_layout_b);
        input_layout_c = findViewById(R.id.input_layout_c);
        input_layout_d = findViewById(R.id.input_layout_d);
        input_layout_e = findViewById(R.id.input_layout_e);
        input_layout_f = findViewById(R.id.input_layout_f);
        input_layout_g = findViewById(R.id.input_layout_g);
        input_layout_h = findViewById(R.id.input_layout_h);
        input_layout_i = findViewById(R.id.input_layout_i);



        // A field that was never saved gets "" as its default, so a first launch starts with all
        // nine fields empty.
        SharedPreferences prefs_a = getSharedPreferences("a", MODE_PRIVATE);
        String stored_a = prefs_a.getString("a", "");
        a.setText(stored_a);

        SharedPreferences prefs_b = getSharedPreferences("b", MODE_PRIVATE);
        String stored_b = prefs_b.getString("b", "");
        b.setText(stored_b);

        SharedPreferences prefs_c = getSharedPreferences("c", MODE_PRIVATE);
        String stored_c = prefs_c.getString("c", "");
        c.setText(stored_c);

        SharedPreferences prefs_d = getSharedPreferences("d", MODE_PRIVATE);
        String stored_d = prefs_d.getString("d", "");
        d.setText(stored_d);

        SharedPreferences prefs_e = getSharedPreferences("e", MODE_PRIVATE);
        String stored_e = prefs_e.getString("e", "");
        e.setText(stored_e);

        SharedPreferences prefs_f = getSharedPreferences("f", MODE_PRIVATE);
        String stored_f = prefs_f.getString("f", "");
        f.setText(stored_f);

        SharedPreferences prefs_g = getSharedPreferences("g", MODE_PRIVATE);
        String stored_g = prefs_g.getString("g", "");
        g.setText(stored_g);

        SharedPreferences prefs_h = getSharedPreferences("h", MODE_PRIVATE);
        String stored_h = prefs_h.getString("h", "");
        h.setText(stored_h);

        SharedPreferences prefs_i = getSharedPreferences("i", MODE_PRIVATE);
        String stored_i = prefs_i.getString("i", "");
        i.setText(stored_i);

        // The watchers are registered after the restore, so refilling the fields runs no validator.
        a.addTextChangedListener(new MyTextWatcher(a));
        b.addTextChangedListener(new MyTextWatcher(b));
        c.addTextChangedListener(new MyTextWatcher(c));
        d.addTextChangedListener(new MyTextWatcher(d));
        e.addTextChangedListener(new MyTextWatcher(e));
        f.addTextChangedListener(new MyTextWatcher(f));
        g.addTextChangedListener(new MyTextWatcher(g));
        h.addTextChangedListener(new MyTextWatcher(h));
        i.addTextChangedListener(new MyTextWatcher(i));

    }


    /**
     * Reached only from `validar` after all nine fields hold non-empty text. It parses the fields,
     * derives four values, starts the results screen, saves the inputs and then offers the ad.
     */
    public void operar1(){

        String stringa = a.getText().toString();
        String stringb = b.getText().toString();
        String stringc = c.getText().toString();
        String stringd = d.getText().toString();
        String stringe = e.getText().toString();
        String stringf = f.getText().toString();
        String stringg = g.getText().toString();
        String stringh = h.getText().toString();
        String stringi = i.getText().toString();

        // Fields are read as 0 when their text is blank after trimming. Text that
        // `Double.parseDouble` cannot read makes it throw a NumberFormatException, and this method
        // does not catch it.
        double ai = 0, bi = 0, ci = 0, di = 0, ei = 0, fi = 0, gi = 0, hi = 0, ii = 0;

        // The null test is always on a for every field, and only blank text is skipped; decimals
        // such as "72.5" are taken, and the value parsed is trimmed like the one tested.
        if(a != null && !stringa.trim().equals(""))
            ai = Double.parseDouble(stringa.trim());
        if(a != null && !stringb.trim().equals(""))
            bi = Double.parseDouble(stringb.trim());
        if(a != null && !stringc.trim().equals(""))
            ci = Double.parseDouble(stringc.trim());
        if(a != null && !stringd.trim().equals(""))
            di = Double.parseDouble(stringd.trim());
        if(a != null && !stringe.trim().equals(""))
            ei = Double.parseDouble(stringe.trim());
        if(a != null && !stringf.trim().equals(""))
            fi = Double.parseDouble(stringf.trim());
        if(a != null && !stringg.trim().equals(""))
            gi = Double.parseDouble(stringg.trim());
        if(a != null && !stringh.trim().equals(""))
            hi = Double.parseDouble(stringh.trim());
        if(a != null && !stringi.trim().equals(""))
            ii = Double.parseDouble(stringi.trim());

        // A and B are computed from different inputs. Example: field a 70 and field b 1.75 give A
        // = 40.0; doubles follow IEEE rules, so a b of 0 is not trapped here.
        double A = ai / bi;
        String a = String.valueOf(A);

        // Only fields d through i feed this sum. Example: if the six values add up to 60, then 60
        // × 0.097 = 5.82, plus 3.64 gives B = 9.46.
        double B = ( (di + ei + fi + gi + hi + ii) * 0.097) + 3.64;
        String b = String.valueOf(B);

        // C takes B as a percentage of field c, and D is what is left of c. Example: with c = 70
        // and B = 9.46, C = 6.622 and D = 63.378, so C + D always equals c.
        double C = B * ci * 0.01 ;
        String c = String.valueOf(C);
        double D = ci-(B * ci * 0.01);
        String d = String.valueOf(D);

        // These local Strings `a` to `d` shadow the EditText fields, which is why the saving code
        // below must write `this.a` and so on.
        Intent intent = new Intent(this, ResultadosActivity.class);
        intent.putExtra("textView_a", a);
        intent.putExtra("textView_b", b);
        intent.putExtra("textView_c", c);
        intent.putExtra("textView_d", d);

        // Starting the activity does not block, so the saves and the ad call below still run in
        // this method.
        startActivity(intent);

        // The raw field text is stored unparsed, so whitespace or extra characters come back
        // unchanged on the next `onCreate`.
        String astr = this.a.getText().toString();
        SharedPreferences prefs_a = getSharedPreferences("a", MODE_PRIVATE);
        SharedPreferences.Editor editor_a = prefs_a.edit();
        editor_a.putString("a", astr);
        // `commit()` writes synchronously on the UI thread and its boolean result is ignored.
        editor_a.commit();

        String bstr = this.b.getText().toString();
        SharedPreferences prefs_b = getSharedPreferences("b", MODE_PRIVATE);
        SharedPreferences.Editor editor_b = prefs_b.edit();
        editor_b.putString("b", bstr);
        editor_b.commit();

        String cstr = this.c.getText().toString();
        SharedPreferences prefs_c = getSharedPreferences("c", MODE_PRIVATE);
        SharedPreferences.Editor editor_c = prefs_c.edit();
        editor_c.putString("c", cstr);
        editor_c.commit();

        String dstr = this.d.getText().toString();
        SharedPreferences prefs_d = getSharedPreferences("d", MODE_PRIVATE);
        SharedPreferences.Editor editor_d = prefs_d.edit();
        editor_d.putString("d", dstr);
        editor_d.commit();

        String estr = this.e.getText().toString();
        SharedPreferences prefs_e = getSharedPreferences("e", MODE_PRIVATE);
        SharedPreferences.Editor editor_e = prefs_e.edit();
        editor_e.putString("e", estr);
        editor_e.commit();

        String fstr = this.f.getText().toString();
        SharedPreferences prefs_f = getSharedPreferences("f", MODE_PRIVATE);
        SharedPreferences.Editor editor_f = prefs_f.edit();
        editor_f.putString("f", fstr);
        editor_f.commit();

        String gstr = this.g.getText().toString();
        SharedPreferences prefs_g = getSharedPreferences("g", MODE_PRIVATE);
        SharedPreferences.Editor editor_g = prefs_g.edit();
        editor_g.putString("g", gstr);
        editor_g.commit();

        String hstr = this.h.getText().toString();
        SharedPreferences prefs_h = getSharedPreferences("h", MODE_PRIVATE);
        SharedPreferences.Editor editor_h = prefs_h.edit();
        editor_h.putString("h", hstr);
        editor_h.commit();

        String istr = this.i.getText().toString();
        SharedPreferences prefs_i = getSharedPreferences("i", MODE_PRIVATE);
        SharedPreferences.Editor editor_i = prefs_i.edit();
        editor_i.putString("i", istr);
        editor_i.commit();

        // The ad is offered after the results screen has been started and the inputs saved.
        mostrarAnuncioInt();


    }
    /**
     * The View parameter is never read. Errors are cleared on all nine fields first, so only the
     * field found empty on this pass shows a message.
     */
    public void validar(View view) {

        a.setError(null);
        b.setError(null);
        c.setError(null);
        d.setError(null);
        e.setError(null);
        f.setError(null);
        g.setError(null);
        h.setError(null);
        i.setError(null);

        String astr = a.getText().toString();
        String bstr = b.getText().toString();
        String cstr = c.getText().toString();
        String dstr = d.getText().toString();
        String estr = e.getText().toString();
        String fstr = f.getText().toString();
        String gstr = g.getText().toString();
        String hstr = h.getText().toString();
        String istr = i.getText().toString();

        // The checks run in fixed order a to i, and only the first empty field gets the error and
        // focus. `TextUtils.isEmpty` does not trim, so whitespace-only text passes here and
        // `operar1` then reads that field as 0.
        if(TextUtils.isEmpty(astr)){
            a.setError(getString(R.string.app_name));
            a.requestFocus();
        } else if(TextUtils.isEmpty(bstr)){
            b.setError(getString(R.string.app_name));
            b.requestFocus();
        } else if(TextUtils.isEmpty(cstr)){
            c.setError(getString(R.string.app_name));
            c.requestFocus();
        } else if(TextUtils.isEmpty(dstr)){
            d.setError(getString(R.string.app_name));
            d.requestFocus();
        } else if(TextUtils.isEmpty(estr)){
            e.setError(getString(R.string.app_name));
            e.requestFocus();
        } else if(TextUtils.isEmpty(fstr)){
            f.setError(getString(R.string.app_name));
            f.requestFocus();
        } else if(TextUtils.isEmpty(gstr)){
            g.setError(getString(R.string.app_name));
            g.requestFocus();
        } else if(TextUtils.isEmpty(hstr)){
            h.setError(getString(R.string.app_name));
            h.requestFocus();
        } else if(TextUtils.isEmpty(istr)){
            i.setError(getString(R.string.app_name));
            i.requestFocus();
        } else {

            // The calculation runs only when none of the nine checks matched.
            operar1();

        }

    }


    /**
     * Each `validate_` method follows the same pattern. On blank or whitespace-only text it moves
     * focus to the field and returns false without setting an error. Otherwise it turns off the
     * error area of the matching layout and returns true. Its only callers are the watchers, which
     * ignore the result.
     */
    private boolean validate_a() {
        if (a.getText().toString().trim().isEmpty()) {
            requestFocus(a);
            return false;
        } else {
            // Turning error display off also clears any error text the layout was showing.
            input_layout_a.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_b() {
        if (b.getText().toString().trim().isEmpty()) {
            requestFocus(b);
            return false;
        } else {
            input_layout_b.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_c() {
        if (c.getText().toString().trim().isEmpty()) {
            requestFocus(c);
            return false;
        } else {
            input_layout_c.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_d() {
        if (d.getText().toString().trim().isEmpty()) {
            requestFocus(d);
            return false;
        } else {
            input_layout_d.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_e() {
        if (e.getText().toString().trim().isEmpty()) {
            requestFocus(e);
            return false;
        } else {
            input_layout_e.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_f() {
        if (f.getText().toString().trim().isEmpty()) {
            requestFocus(f);
            return false;
        } else {
            input_layout_f.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_g() {
        if (g.getText().toString().trim().isEmpty()) {
            requestFocus(g);
            return false;
        } else {
            input_layout_g.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_h() {
        if (h.getText().toString().trim().isEmpty()) {
            requestFocus(h);
            return false;
        } else {
            input_layout_h.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validate_i() {

        if (i.getText().toString().trim().isEmpty()) {
            requestFocus(i);
            return false;
        } else {
            input_layout_i.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher per field; it remembers its view so that a single class can send each text
     * change to the right validator.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The view's id picks the validator, so a view with any other id is ignored. The
            // switch needs the R.id values to be constant expressions.
            switch (view.getId()) {
                case R.id.a:
                    validate_a();
                    break;
                case R.id.b:
                    validate_b();
                    break;
                case R.id.c:
                    validate_c();
                    break;
                case R.id.d:
                    validate_d();
                    break;
                case R.id.e:
                    validate_e();
                    break;
                case R.id.f:
                    validate_f();
                    break;
                case R.id.g:
                    validate_g();
                    break;
                case R.id.h:
                    validate_h();
                    break;
                case R.id.i:
                    validate_i();
                    break;
            }
        }
    }

    /**
     * Any one of the three subscription flags or the pro purchase flag is enough to skip the ad.
     */
    private void mostrarAnuncioInt() {

        if(getSubscribeItemValueFromPref(SubsActivity.monthlyId) || getSubscribeItemValueFromPref(SubsActivity.biyearlyId) || getSubscribeItemValueFromPref(SubsActivity.yearlyId) || getPurchaseItemValueFromPref(SubsActivity.proId)){
            // Subscribers and pro buyers see no interstitial
        } else {
            // With no loaded ad, for example because loading is unfinished or failed, nothing is
            // shown.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(ComCorporalActivity.this);
            }
        }
    }

}
