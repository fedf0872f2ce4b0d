/*
 * Static screen: onCreate only inflates activity_suplementos, with no fields, listeners or
 * fragments.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Sups;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * A short text on common supplements.
 */
public class SuplementosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the text comes from the layout.
        setContentView(R.layout.activity_suplementos);
    }
}
