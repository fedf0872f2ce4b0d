/*
 * Exercises the body composition form, its results screen and the skinfold info screen. rellenar
 * types values into the nine fields in CAMPOS order, and calcular sends four computed strings to
 * ResultadosActivity as textView_a to textView_d extras. The expected figures show how they are
 * derived: the first field divided by the second, then 0.097 times the sum of the last six fields
 * plus 3.64. That percentage of the third field gives the third extra, and the remainder gives the
 * fourth. Inputs stored by one activity are read back by a new one in the same test.
 */
package quarenor.macrocalculator.caloriecounter.Tools.ComCorporal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.Pliegue.PliegueActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.DietasActivity;

/**
 * Body composition, its results screen and the skinfold info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComCorporalTest {

    /**
     * rellenar writes value k into CAMPOS[k], so more than nine values would index past the array.
     */
    private static final int[] CAMPOS = {R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i};

    /** Starts the form and types the given values into its fields, from a on. */
    private ComCorporalActivity rellenar(String... valores) {
        // A freshly built form restores any inputs stored earlier in the same test before the new
        // values are typed.
        ComCorporalActivity activity = Robolectric.buildActivity(ComCorporalActivity.class).setup().get();
        for (int k = 0; k < valores.length; k++) {
            ((EditText) activity.findViewById(CAMPOS[k])).setText(valores[k]);
        }
        return activity;
    }

    private String texto(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button's validar computes the four results, opens ResultadosActivity and saves the inputs. */
    @Test
    public void calcularAbreLosResultadosYGuardaLosCampos() {
        ComCorporalActivity activity = rellenar("80", "100", "70", "10", "12", "14", "16", "18", "20");
        activity.findViewById(R.id.calcular).performClick();

        // The six last fields sum to 10 + 12 + 14 + 16 + 18 + 20 = 90; 90 * 0.097 = 8.73, plus
        // 3.64 gives 12.37.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultadosActivity.class.getName(), intent.getComponent().getClassName());
        // 80 / 100; skinfolds 90 mm: 90 * 0.097 + 3.64 = 12.37 percent of 70 kg is fat, the rest lean
        assertEquals(0.8, Double.parseDouble(intent.getStringExtra("textView_a")), 1e-9);
        assertEquals(12.37, Double.parseDouble(intent.getStringExtra("textView_b")), 1e-9);
        // 70 * 12.37 / 100 = 8.659 and 70 - 8.659 = 61.341. The extras are parsed and compared
        // within 1e-9, so their exact formatting is not pinned.
        assertEquals(8.659, Double.parseDouble(intent.getStringExtra("textView_c")), 1e-9);
        assertEquals(61.341, Double.parseDouble(intent.getStringExtra("textView_d")), 1e-9);

        // A new form shows the typed values, so calcular stored them.
        ComCorporalActivity otra = Robolectric.buildActivity(ComCorporalActivity.class).setup().get();
        assertEquals("80", texto(otra, R.id.a));
        assertEquals("70", texto(otra, R.id.c));
        assertEquals("20", texto(otra, R.id.i));
    }

    /** Decimals and spaces around a value are taken as numbers. */
    @Test
    public void camposConDecimalesYEspacios() {
        // Trailing spaces are accepted. The skinfolds sum to 90.5, and the ratio is 80.5 / 100 =
        // 0.805.
        ComCorporalActivity activity = rellenar("80.5", "100", "70.5 ", "10", "12", "14", "16", "18", "20.5");
        activity.findViewById(R.id.calcular).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // 90.5 mm: 90.5 * 0.097 + 3.64 = 12.4185 percent of 70.5 kg
        assertEquals(0.805, Double.parseDouble(intent.getStringExtra("textView_a")), 1e-9);
        assertEquals(12.4185, Double.parseDouble(intent.getStringExtra("textView_b")), 1e-9);
        // 70.5 * 12.4185 / 100 = 8.7550425.
        assertEquals(8.7550425, Double.parseDouble(intent.getStringExtra("textView_c")), 1e-9);
    }

    /** The first empty field gets the error and the focus; nothing is computed. */
    @Test
    public void elPrimerCampoVacioRecibeElError() {
        // Only field a is filled, so b is the first empty field.
        ComCorporalActivity activity = rellenar("80");
        activity.findViewById(R.id.calcular).performClick();

        EditText b = activity.findViewById(R.id.b);
        // The error text is the app_name string. c keeps no error, so checking stops at the first
        // empty field, and no screen is started.
        assertEquals(activity.getString(R.string.app_name), b.getError().toString());
        assertTrue(b.hasFocus());
        assertNull(((EditText) activity.findViewById(R.id.c)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Typing into a field and emptying it runs its watcher, which gives it the focus. */
    @Test
    public void vaciarUnCampoLeDaElFoco() {
        ComCorporalActivity activity = rellenar();
        EditText e = activity.findViewById(R.id.e);
        assertFalse(e.hasFocus());

        // Setting text and then clearing it fires the field's change callbacks twice; the emptying
        // one moves the focus.
        e.setText("15");
        e.setText("");
        assertTrue(e.hasFocus());
    }

    /** The results screen shows the four strings it is given. */
    @Test
    public void resultadosMuestraLosValoresRecibidos() {
        // The intent is built directly, so the results screen is tested on its own, without the
        // form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultadosActivity.class)
                .putExtra("textView_a", "0.8").putExtra("textView_b", "12.37")
                .putExtra("textView_c", "8.659").putExtra("textView_d", "61.341");
        ResultadosActivity activity = Robolectric.buildActivity(ResultadosActivity.class, intent).setup().get();

        assertEquals("0.8", texto(activity, R.id.textView_a));
        assertEquals("12.37", texto(activity, R.id.textView_b));
        assertEquals("8.659", texto(activity, R.id.textView_c));
        assertEquals("61.341", texto(activity, R.id.textView_d));
    }

    /** Menu opens DialogMenu, whose item opens its screen and closes it, info opens PliegueActivity with its text, close goes back. */
    @Test
    public void menuInfoYCerrar() {
        ComCorporalActivity activity = rellenar();

        activity.findViewById(R.id.buttonMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // menuDietas starts DietasActivity and dismisses the dialog in the same click.
        dialog.findViewById(R.id.menuDietas).performClick();
        assertEquals(DietasActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.buttonInfo).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(PliegueActivity.class.getName(), info.getComponent().getClassName());
        PliegueActivity pliegue = Robolectric.buildActivity(PliegueActivity.class, info).setup().get();
        ArrayList<View> vistas = new ArrayList<>();
        // findViewsWithText matches text containing the word, ignoring case. The count of 1 also
        // fails if two views show it.
        pliegue.getWindow().getDecorView().findViewsWithText(vistas, "Subscapular", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, vistas.size());

        // buttonClose finishes the activity.
        activity.findViewById(R.id.buttonClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
