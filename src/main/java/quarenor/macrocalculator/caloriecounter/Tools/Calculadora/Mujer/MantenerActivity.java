/*
 * Shows CalcMantenerM inside the content_calc container of the activity_calc layout; the class
 * holds no fields and does nothing beyond this setup.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.Frags.CalcMantenerM;

/**
 * Shows the women's "keep weight" calculator (CalcMantenerM) in its container.
 */
public class MantenerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        // replace rather than add, so a fragment restored on recreation is not left stacked
        // beneath a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_calc, new CalcMantenerM()).commit();
    }
}
