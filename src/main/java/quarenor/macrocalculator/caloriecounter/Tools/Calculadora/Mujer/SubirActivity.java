/*
 * Loads activity_calc and commits a transaction that puts a new CalcSubirM into content_calc.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.Frags.CalcSubirM;

/**
 * Shows the women's "gain weight" calculator (CalcSubirM) in its container.
 */
public class SubirActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        // setContentView must run first, or the fragment manager would find no content_calc view
        // when the transaction executes.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_calc, new CalcSubirM()).commit();
    }
}
