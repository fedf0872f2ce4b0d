/*
 * Tests the tips list, the detail screen, text to speech and the options menu. The detail reads
 * its tip as three ints from the "spWords" preferences. The second test fills those preferences
 * directly and starts the detail without an intent. The speech engine's init callback is called by
 * hand through the shadow, and spoken text and stop state are read back from it.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * Tips: the list, the detail through "spWords", text to speech and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    private String texto(DetailActivityTip activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 23 rows; a tap opens that tip's detail; speak reads its text and stop stops it. */
    @Test
    public void listaDetalleYLectura() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        RecyclerView lista = tips.findViewById(R.id.reciclador);
        // Measure and layout make the RecyclerView create its row holders. Without them,
        // findViewHolderForAdapterPosition returns null.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        assertEquals(23, lista.getAdapter().getItemCount());
        // Position 2 is the third row, which shows articulo03.
        View fila = lista.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(tips.getString(R.string.articulo03), ((TextView) fila.findViewById(R.id.name)).getText().toString());

        fila.performClick();
        Intent intent = shadowOf(tips).getNextStartedActivity();
        assertEquals(DetailActivityTip.class.getName(), intent.getComponent().getClassName());
        DetailActivityTip detalle = Robolectric.buildActivity(DetailActivityTip.class, intent).setup().get();
        assertEquals(detalle.getString(R.string.articulo03), texto(detalle, R.id.name));
        assertEquals(detalle.getString(R.string.articulo03texto), texto(detalle, R.id.desc));

        // The default locale is registered as available before init succeeds. Without it, the
        // detail reads nothing and shows errorSpeech, as sinVozMuestraErrorSpeech shows.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // The detail creates its engine during setup, so the last instance is the detail's.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init is reported before speak is pressed, so the engine is ready when the click arrives.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detalle.findViewById(R.id.bspeak).performClick();
        assertEquals(detalle.getString(R.string.articulo03texto), shadowOf(tts).getLastSpokenText());

        detalle.findViewById(R.id.bstop).performClick();
        assertTrue(shadowOf(tts).isStopped());
    }

    /** An engine that fails to start, or lacks the language, gets errorSpeech and reads nothing. */
    @Test
    public void sinVozMuestraErrorSpeech() {
        // commit writes the tip synchronously, before the activity's setup reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("spWords", 0).edit()
                .putInt("name", R.string.articulo05).putInt("desc", R.string.articulo05texto)
                .putInt("image", R.drawable.articulo05).commit();
        DetailActivityTip detalle = Robolectric.buildActivity(DetailActivityTip.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        String error = detalle.getString(R.string.errorSpeech);

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detalle.findViewById(R.id.bspeak).performClick();
        // Two toasts in all: one from the failed init, and a second after the successful init
        // without the language and the press on speak. Nothing is spoken.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    /** The menu item opens DialogMenu; the toolbar's home goes back. */
    @Test
    public void menuYAtras() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // RoboMenu is a standalone menu that onCreateOptionsMenu fills, so items can be selected
        // without a real toolbar.
        Menu menu = new RoboMenu(tips);
        tips.onCreateOptionsMenu(menu);

        assertTrue(tips.onOptionsItemSelected(menu.findItem(R.id.action_menu)));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.menuTips));

        // Selecting home returns true and finishes the activity.
        assertTrue(tips.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(tips.isFinishing());
    }
}
