/*
 * Types measurements into MedidasActivity, saves them with guardar, and opens a new activity to
 * see them restored. It also checks that emptying a field moves the focus to it. abrir idles after
 * setup, so the fragment's fields can be found by id through the activity.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Medidas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * Measurements: MedidasActivity showing FragmentAbril.
 */
@RunWith(RobolectricTestRunner.class)
public class MedidasTest {

    private MedidasActivity abrir() {
        MedidasActivity activity = Robolectric.buildActivity(MedidasActivity.class).setup().get();
        // Lets queued fragment work finish before the fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private EditText campo(MedidasActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Save stores the typed fields with the Datosguardados toast; the next visit shows them again. */
    @Test
    public void guardaYRestauraLasMedidas() {
        MedidasActivity activity = abrir();
        campo(activity, R.id.peso).setText("72.5");
        campo(activity, R.id.circunferenciadecintura).setText("81");
        campo(activity, R.id.anotaciones).setText("After the holidays");
        // Saving shows the Datosguardados toast; the assertion reads the most recent toast.
        activity.findViewById(R.id.guardar).performClick();
        assertEquals(activity.getString(R.string.Datosguardados), ShadowToast.getTextOfLatestToast());

        MedidasActivity otra = abrir();
        assertEquals("72.5", campo(otra, R.id.peso).getText().toString());
        assertEquals("81", campo(otra, R.id.circunferenciadecintura).getText().toString());
        assertEquals("After the holidays", campo(otra, R.id.anotaciones).getText().toString());
        // The untouched cuello field comes back empty.
        assertEquals("", campo(otra, R.id.cuello).getText().toString());
    }

    /** Typing into a field and emptying it runs its watcher (its layout is found), which gives it the focus. */
    @Test
    public void vaciarUnCampoLeDaElFoco() {
        MedidasActivity activity = abrir();
        EditText cuello = campo(activity, R.id.cuello);
        assertFalse(cuello.hasFocus());

        // Typing and then clearing fires the watcher; only the emptying moves the focus.
        cuello.setText("38");
        cuello.setText("");
        assertTrue(cuello.hasFocus());
    }
}
