/*
 * Activity whose only work is placing a new FragmentAbril in the content_medidas container of
 * activity_medidas.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Medidas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * Shows the measurements form, FragmentAbril, in its container.
 */
public class MedidasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medidas);

        // FragmentAbril is used without an import, so it lives in this package.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_medidas, new FragmentAbril()).commit();
    }
}
