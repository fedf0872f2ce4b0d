/*
 * Hosts one calculator fragment: the layout is set first so content_calc exists, then CalcBajar
 * replaces whatever the container holds.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.Frags.CalcBajar;

/**
 * Shows the men's "lose weight" calculator (CalcBajar) in its container.
 */
public class BajarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        // commit is asynchronous, so the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_calc, new CalcBajar()).commit();
    }
}
