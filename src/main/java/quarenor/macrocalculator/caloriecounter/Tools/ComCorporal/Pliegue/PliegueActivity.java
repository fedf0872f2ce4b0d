package quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.Pliegue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * Explains how each field of the body-composition form is measured: waist and hip, weight and the
 * six skinfolds.
 */
public class PliegueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout only: this screen reads no input, keeps no state and returns nothing to its
        // caller.
        setContentView(R.layout.activity_pliegue);
    }
}
