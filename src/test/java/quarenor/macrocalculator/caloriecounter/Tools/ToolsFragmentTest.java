/*
 * Robolectric tests that start MainActivity, let the main looper run its pending work, and then
 * inspect the Tools screen through its views and fragment manager. One test clicks the women's
 * button, then checks three things: the calculator container swaps from FragHombre to FragMujer,
 * the tab label colours change, and a second start opens on FragMujer. The other test clicks each
 * tool button in turn and checks which activity class the started intent names.
 */
package quarenor.macrocalculator.caloriecounter.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quarenor.macrocalculator.caloriecounter.MainActivity;
import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.FragHombre;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.FragMujer;
import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.ComCorporalActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.DietasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Medidas.MedidasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Sups.SuplementosActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Tips.TipsActivity;

/**
 * The Tools screen: the men's / women's tab switch and the five tool buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    private static MainActivity iniciar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so fragment transactions are committed before a test
        // looks up the container.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment fragmentoCal(MainActivity main) {
        // Gives null when the container holds no fragment, which makes the instanceof checks fail.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_cal);
    }

    @Test
    public void pestanaMujerCargaFragMujerYSeRecuerda() {
        MainActivity main = iniciar();
        assertTrue(fragmentoCal(main) instanceof FragHombre);

        main.findViewById(R.id.buttonNoEquip).performClick();
        // Without idling, the fragment replacement triggered by the click would still be pending
        // and the container would hold FragHombre.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragmentoCal(main) instanceof FragMujer);
        TextView textMan = main.findViewById(R.id.textEquip);
        TextView textWoman = main.findViewById(R.id.textNoEquip);
        // Colours are read from resources, so the check follows the palette instead of fixed
        // values.
        int activo = ContextCompat.getColor(main, R.color.calc_texto_activo);
        int inactivo = ContextCompat.getColor(main, R.color.calc_texto_inactivo);
        assertEquals(activo, textWoman.getCurrentTextColor());
        assertEquals(inactivo, textMan.getCurrentTextColor());

        // The next start opens on the women's tab
        assertTrue(fragmentoCal(iniciar()) instanceof FragMujer);
    }

    @Test
    public void botonesAbrenSusPantallas() {
        MainActivity main = iniciar();
        // Pairs with pantallas by index: both arrays must keep the same length and order.
        int[] botones = {R.id.buttonDietas, R.id.buttonSups, R.id.buttonPercentGrasa, R.id.buttonMedidas,
                R.id.buttonTips};
        Class<?>[] pantallas = {DietasActivity.class, SuplementosActivity.class, ComCorporalActivity.class,
                MedidasActivity.class, TipsActivity.class};

        for (int i = 0; i < botones.length; i++) {
            main.findViewById(botones[i]).performClick();
            // Removes the intent it returns, so each pass sees only its own click's intent. If
            // none was started, intent is null and the test fails with an exception.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
        }
    }
}
