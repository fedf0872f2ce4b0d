/*
 * Diets screen host: sets activity_dietas and places a new FavouriteDietasFragment in
 * content_dietas.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.favouriteList.FavouriteDietasFragment;

/**
 * The diets screen: shows FavouriteDietasFragment in its container.
 */
public class DietasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietas);

        // Because it replaces on each creation, a fragment restored after a configuration change
        // gives way to a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_dietas, new FavouriteDietasFragment()).commit();
    }
}
