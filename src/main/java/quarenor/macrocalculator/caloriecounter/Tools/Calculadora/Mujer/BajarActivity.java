/*
 * Same shape as the men's screen in the Hombre package, but the fragment placed in content_calc is
 * CalcBajarM.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.Frags.CalcBajarM;

/**
 * Shows the women's "lose weight" calculator (CalcBajarM) in its container.
 */
public class BajarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        // The transaction is committed without a back-stack entry, so pressing Back finishes this
        // activity directly.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_calc, new CalcBajarM()).commit();
    }
}
