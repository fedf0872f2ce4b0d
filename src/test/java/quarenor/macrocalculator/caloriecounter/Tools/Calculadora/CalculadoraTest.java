/*
 * Drives the men's and women's calorie calculators. Each test opens a screen, fills DialogCalc
 * through calcular and reads the result TextViews; opening the same screen again shows what was
 * stored between visits. The expected totals follow the figures in the test comments: 10 per kg,
 * 6.25 per cm and minus 5 per year, plus 5 for men or minus 161 for women. That sum is multiplied
 * by the level's factor, then 300 is taken off for losing or added for gaining. Every shown figure
 * is cut to a whole number, not rounded: 2447.5 shows as 2447.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Calculadora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import quarenor.macrocalculator.caloriecounter.MainActivity;
import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.BajarActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.MantenerActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Hombre.SubirActivity;

/**
 * The men's and women's calculators: DialogCalc, DialogPercent and the values kept between visits.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculadoraTest {

    // The women's screens have the same class names as the men's imported above
    private static final Class<? extends Activity> BAJAR_M =
            quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.BajarActivity.class;
    private static final Class<? extends Activity> MANTENER_M =
            quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.MantenerActivity.class;
    private static final Class<? extends Activity> SUBIR_M =
            quarenor.macrocalculator.caloriecounter.Tools.Calculadora.Mujer.SubirActivity.class;
    /**
     * Men's lose, keep and gain screens come first, then the women's in the same order; the
     * esperados array in pesoConDecimalesYEspacioSeCalculaYSeReparte is indexed against this
     * order.
     */
    private static final List<Class<? extends Activity>> LAS_SEIS = Arrays.asList(BajarActivity.class,
            MantenerActivity.class, SubirActivity.class, BAJAR_M, MANTENER_M, SUBIR_M);

    /**
     * Drains the main looper's pending tasks, so posted UI updates have landed before anything is
     * asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume. The one-argument overload passes a null intent, for
     * screens that need nothing from whoever started them.
     */
    private static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        T activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T abrir(Class<T> pantalla) {
        return abrir(pantalla, null);
    }

    /** Opens DialogCalc with buttonCal, fills it in and presses validar; nivel 0 chooses no level. */
    private static Dialog calcular(Activity activity, String peso, String altura, String edad, int nivel) {
        // getLatestDialog returns the most recently shown dialog, so this click must show
        // DialogCalc before it is looked up.
        activity.findViewById(R.id.buttonCal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.peso)).setText(peso);
        ((EditText) dialog.findViewById(R.id.altura)).setText(altura);
        ((EditText) dialog.findViewById(R.id.edad)).setText(edad);
        // nivel is a radio button's view id; 0 matches no id, so it leaves every level unchecked
        // for the missing-level case.
        if (nivel != 0) {
            ((RadioButton) dialog.findViewById(nivel)).setChecked(true);
        }
        // validar either closes the dialog and fills the screen, or sets errors and leaves the
        // dialog open. The dialog is returned either way, so callers can check both outcomes.
        dialog.findViewById(R.id.validar).performClick();
        idle();
        return dialog;
    }

    /** Turns a picker to a value along the path a scroll ends in, which tells the listener. */
    private static void girar(Dialog dialog, int picker, int valor) throws Exception {
        // setValueInternal is private in the picker library, so it is reached through
        // getDeclaredMethod and setAccessible. If the library renames it, the lookup throws
        // NoSuchMethodException.
        Method setValueInternal =
                NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValueInternal.setAccessible(true);
        setValueInternal.invoke(dialog.findViewById(picker), valor, true);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Total, then kcal and grams of the three macros (protein, carbs, fat). */
    private static void assertResultados(Activity activity, String... esperados) {
        // The ids are in the same order as esperados. Passing fewer than seven expected values
        // throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.resultado, R.id.calorias_a, R.id.calorias_b, R.id.calorias_c,
                R.id.gramos_a, R.id.gramos_b, R.id.gramos_c};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(esperados[i], texto(activity, ids[i]));
        }
    }

    @Test
    public void calculoHombreSeMuestraYSeGuarda() {
        MainActivity main = abrir(MainActivity.class);
        main.findViewById(R.id.ButtonBajar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BajarActivity.class.getName(), intent.getComponent().getClassName());

        BajarActivity bajar = abrir(BajarActivity.class, intent);
        Dialog dialog = calcular(bajar, "80", "180", "30", R.id.a);

        // (800 + 1125 - 150 + 5) * 1.2 - 300 = 1836, split 35/45/20, grams at 4/4/9 kcal
        assertFalse(dialog.isShowing());
        // Sedentary gives 1780 * 1.2 - 300 = 1836. 35, 45 and 20 percent of it are 642.6, 826.2
        // and 367.2 kcal. Grams are 642.6 / 4 = 160.65, 826.2 / 4 = 206.55 and 367.2 / 9 = 40.8,
        // each cut to a whole number.
        assertResultados(bajar, "1836", "642", "826", "367", "160", "206", "40");
        // A fresh BajarActivity started without the intent shows the same figures, so they are
        // read back from storage.
        assertResultados(abrir(BajarActivity.class), "1836", "642", "826", "367", "160", "206", "40");
    }

    @Test
    public void calculoMujerSeMuestraYSeGuarda() {
        MainActivity main = abrir(MainActivity.class);
        // After buttonNoEquip, ButtonSubir starts the women's gain screen, as the next assertion
        // checks. idle lets that switch finish first.
        main.findViewById(R.id.buttonNoEquip).performClick();
        idle();
        main.findViewById(R.id.ButtonSubir).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SUBIR_M.getName(), intent.getComponent().getClassName());

        Activity subir = abrir(SUBIR_M, intent);
        calcular(subir, "60", "165", "30", R.id.a);

        // (600 + 1031.25 - 150 - 161) * 1.2 + 300 = 1884.3
        assertResultados(subir, "1884", "659", "847", "376", "164", "211", "41");
        // Both checks expect the split of 1884.3: 659.5, 847.9 and 376.86 kcal. Grams are 659.5 /
        // 4 = 164.9, 847.9 / 4 = 211.98 and 376.86 / 9 = 41.87, each shown cut to a whole number.
        assertResultados(abrir(SUBIR_M), "1884", "659", "847", "376", "164", "211", "41");
    }

    @Test
    public void repartoSoloSeGuardaSiSuma100() throws Exception {
        MantenerActivity mantener = abrir(MantenerActivity.class);
        calcular(mantener, "80", "180", "30", R.id.a);
        // The keep-weight screen adds no offset: 1780 * 1.2 = 2136.
        assertEquals("2136", texto(mantener, R.id.resultado));

        mantener.findViewById(R.id.buttonEditPercent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // 40 + 45 + 20 = 105: refused, nothing changes
        girar(dialog, R.id.numberPickerA, 40);
        // The pickers start at 35, 45 and 20, so turning A to 40 sums to 105. The screen keeps 35
        // and 747, that is 2136 * 0.35 = 747.6 cut down.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(mantener.getString(R.string.CienPercent), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("35", texto(mantener, R.id.txtPercentA));
        assertEquals("747", texto(mantener, R.id.calorias_a));

        // 40 + 40 + 20 = 100: saved and computed again from the saved inputs
        girar(dialog, R.id.numberPickerB, 40);
        // B at 40 makes 40 + 40 + 20 = 100, which is accepted. idle lets the recomputed values
        // reach the screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("40", texto(mantener, R.id.txtPercentA));
        assertEquals("40", texto(mantener, R.id.txtPercentB));
        assertEquals("20", texto(mantener, R.id.txtPercentC));
        // 2136 * 0.4 = 854.4 and 2136 * 0.2 = 427.2. Grams are 854.4 / 4 = 213.6 and 427.2 / 9 =
        // 47.47, each cut to a whole number.
        assertResultados(mantener, "2136", "854", "854", "427", "213", "213", "47");

        // A new instance shows the 40/40/20 split, so the percentages are stored along with the
        // inputs.
        MantenerActivity otra = abrir(MantenerActivity.class);
        assertEquals("40", texto(otra, R.id.txtPercentB));
        assertResultados(otra, "2136", "854", "854", "427", "213", "213", "47");
    }

    /**
     * The 300 offset is applied before cutting: 2447.5 - 300 = 2147.5 and 2447.5 + 300 = 2747.5,
     * shown as 2147 and 2747.
     */
    @Test
    public void bajarMantenerYSubirRestanNadaYSuman300() {
        // (800 + 1125 - 150 + 5) * 1.375 = 2447.5 at light activity
        assertEquals("2147", texto(resultadoDe(BajarActivity.class, R.id.b), R.id.resultado));
        assertEquals("2447", texto(resultadoDe(MantenerActivity.class, R.id.b), R.id.resultado));
        assertEquals("2747", texto(resultadoDe(SubirActivity.class, R.id.b), R.id.resultado));
    }

    @Test
    public void hombreSuma5YMujerResta161() {
        // Moderate activity: (800 + 1125 - 150 + 5) * 1.55 = 2759, (800 + 1125 - 150 - 161) * 1.55 = 2501.7
        assertEquals("2759", texto(resultadoDe(MantenerActivity.class, R.id.c), R.id.resultado));
        // The same 80, 180 and 30 inputs are used for both sexes, so only the constant differs:
        // 1614 * 1.55 = 2501.7 for women against 1780 * 1.55 for men.
        assertEquals("2501", texto(resultadoDe(MANTENER_M, R.id.c), R.id.resultado));
    }

    /**
     * Fills fixed inputs of 80 kg, 180 cm and 30 years, so a test varies only the screen and the
     * level.
     */
    private static Activity resultadoDe(Class<? extends Activity> pantalla, int nivel) {
        Activity activity = abrir(pantalla);
        calcular(activity, "80", "180", "30", nivel);
        return activity;
    }

    /**
     * An empty field gets the complete error and keeps the dialog open. The result keeps the "00"
     * it shows before any calculation.
     */
    @Test
    public void campoVacioMuestraErrorYNoCalcula() {
        Activity bajar = abrir(BAJAR_M);
        String complete = bajar.getString(R.string.complete);

        Dialog dialog = calcular(bajar, "", "165", "30", R.id.a);
        EditText peso = dialog.findViewById(R.id.peso);
        EditText edad = dialog.findViewById(R.id.edad);
        assertEquals(complete, peso.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals("00", texto(bajar, R.id.resultado));

        // Filling weight and emptying age moves the error: peso's error is cleared and edad's is
        // set, so each press checks every field again.
        peso.setText("60");
        edad.setText("");
        dialog.findViewById(R.id.validar).performClick();
        assertNull(peso.getError());
        assertEquals(complete, edad.getError().toString());
        assertEquals("00", texto(bajar, R.id.resultado));
    }

    @Test
    public void pesoConDecimalesYEspacioSeCalculaYSeReparte() {
        // Men: 805 + 1128.125 - 150 + 5 = 1788.125; women: -161 gives 1622.125; both * 1.2
        String[] esperados = {"1845", "2145", "2445", "1646", "1946", "2246"};
        // "80.5 " with a trailing space still parses. Men get 1788.125 * 1.2 = 2145.75, so lose,
        // keep and gain show 1845, 2145 and 2445. Women get 1946.55, shown as 1646, 1946 and 2246.
        for (int k = 0; k < LAS_SEIS.size(); k++) {
            Activity activity = abrir(LAS_SEIS.get(k));
            calcular(activity, "80.5 ", "180.5", "30", R.id.a);
            assertEquals(esperados[k], texto(activity, R.id.resultado));

            // The split is computed again from the saved inputs
            activity.findViewById(R.id.buttonEditPercent).performClick();
            // btn_ok with the untouched 35/45/20 split triggers the recomputation. An unchanged
            // total shows that the decimal weight and height survived being stored.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            idle();
            assertEquals(esperados[k], texto(activity, R.id.resultado));
        }
    }

    @Test
    public void sinNivelDeActividadMuestraErrorYNoGuarda() {
        // Each of the six screens must keep the dialog open, set the error on radio a and show the
        // complete toast. A new instance must still show "00", which proves nothing was stored.
        for (Class<? extends Activity> pantalla : LAS_SEIS) {
            Activity activity = abrir(pantalla);
            Dialog dialog = calcular(activity, "80", "180", "30", 0);

            String complete = activity.getString(R.string.complete);
            assertTrue(dialog.isShowing());
            assertEquals(complete, ((RadioButton) dialog.findViewById(R.id.a)).getError().toString());
            assertEquals(complete, ShadowToast.getTextOfLatestToast());
            assertEquals("00", texto(abrir(pantalla), R.id.resultado));
            // Clears recorded toasts, so the next screen's toast check cannot pass on a toast left
            // from this one.
            ShadowToast.reset();
        }
    }

    /**
     * The men's keep screen stores level a, the women's stores level c. Reopening the women's
     * dialog must show c checked, not a, so the two screens do not share a stored level.
     */
    @Test
    public void mantenerMujerRecuerdaSuPropioNivel() {
        // The men's keep-weight calculator saves sedentary under its own keys
        calcular(abrir(MantenerActivity.class), "80", "180", "30", R.id.a);
        // Level c with 60 kg, 165 cm and 30 years is stored under the women's keep screen.
        calcular(abrir(MANTENER_M), "60", "165", "30", R.id.c);

        Activity otra = abrir(MANTENER_M);
        otra.findViewById(R.id.buttonCal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.c)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.a)).isChecked());
    }
}
