/*
 * Starts SuplementosActivity and checks that exactly one view in its window shows text containing
 * "Creatine", matched ignoring case by findViewsWithText.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Sups;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Supplements screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SuplementosTest {

    @Test
    public void muestraElTextoDeLosSuplementos() {
        SuplementosActivity activity = Robolectric.buildActivity(SuplementosActivity.class).setup().get();
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, "Creatine", View.FIND_VIEWS_WITH_TEXT);
        // A count of 1 fails when the word is missing and also when two views show it.
        assertEquals(1, vistas.size());
    }
}
