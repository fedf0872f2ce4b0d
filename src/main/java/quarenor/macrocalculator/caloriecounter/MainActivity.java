/*
 * Launcher activity that fills its content_main container with a new ToolsFragment when it is
 * created.
 */
package quarenor.macrocalculator.caloriecounter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.Tools.ToolsFragment;

/**
 * The launcher: shows the Tools screen in its container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on every onCreate, so a recreated activity swaps in a fresh ToolsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new ToolsFragment()).commit();
    }
}
