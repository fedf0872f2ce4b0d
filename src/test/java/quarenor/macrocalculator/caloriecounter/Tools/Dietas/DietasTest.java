/*
 * Covers the diets list, its detail screen, the meal check marks stored per diet and the
 * favourites. fila lays the RecyclerView out so its rows exist, and abrirDieta goes from the list
 * through a row tap to the detail screen. Marks and favourites written by one activity are read
 * back by a new one built later in the same test.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uniquestudio.library.CircleCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.model.Word;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.utility.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class DietasTest {

    /** Row at position of the diets list shown by the activity. */
    private View fila(DietasActivity lista, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null and reading itemView throws a
        // NullPointerException.
        RecyclerView rv = lista.findViewById(R.id.reciclador);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // position must be a row that fits in the laid-out 1920-pixel height, or the holder is
        // null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the diet's row in a new list and opens the detail screen it starts. */
    private DetailDietasActivities abrirDieta(int position) {
        // The detail is built from the intent the tapped row starts, so whatever the intent
        // carries decides which diet is shown.
        DietasActivity lista = Robolectric.buildActivity(DietasActivity.class).setup().get();
        fila(lista, position).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        DetailDietasActivities detalle = Robolectric.buildActivity(DetailDietasActivities.class, intent).setup().get();
        // Drains work posted while the detail screen was set up.
        shadowOf(Looper.getMainLooper()).idle();
        return detalle;
    }

    private String texto(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listaMuestraLasDietasYAbreLaElegida() {
        DietasActivity lista = Robolectric.buildActivity(DietasActivity.class).setup().get();
        RecyclerView rv = lista.findViewById(R.id.reciclador);
        // There are exactly two diets. Row 1's texts and the detail's title come from the dieta2
        // resources, so the intent selects the diet.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(lista.getString(R.string.dieta1_titulo), texto(fila(lista, 0).findViewById(R.id.tituloDieta)));

        View fila = fila(lista, 1);
        assertEquals(lista.getString(R.string.dieta2_calorias), texto(fila.findViewById(R.id.caloriasDieta)));
        fila.performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(DetailDietasActivities.class.getName(), intent.getComponent().getClassName());

        DetailDietasActivities detalle = Robolectric.buildActivity(DetailDietasActivities.class, intent).setup().get();
        assertEquals(lista.getString(R.string.dieta2_titulo), texto(detalle.findViewById(R.id.tituloDetalle)));
        assertEquals(lista.getString(R.string.dieta2_tiempo), texto(detalle.findViewById(R.id.tiempoDetalle)));
        assertEquals(lista.getString(R.string.dieta_dia4), texto(detalle.findViewById(R.id.textDia4)));
        assertEquals(lista.getString(R.string.dieta_dia5), texto(detalle.findViewById(R.id.textDia5)));
    }

    @Test
    public void dia5MuestraSuComida() {
        DetailDietasActivities detalle = abrirDieta(0);
        // Chooses day 5; idle lets the change apply before a meal button is pressed.
        detalle.findViewById(R.id.buttonDia5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog text is the string dieta1_5_3, so what it shows depends on the diet, the
        // chosen day and the button.
        detalle.findViewById(R.id.Button3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(detalle.getString(R.string.dieta1_5_3), texto(dialog.findViewById(R.id.dia1)));
    }

    @Test
    public void marcaSeGuardaPorDieta() {
        // The click toggles and stores this mark for diet 0.
        CircleCheckBox cena = abrirDieta(0).findViewById(R.id.circle_check_box_05);
        cena.performClick();

        // A new detail for diet 0 shows mark 05 checked and 04 not, so marks are stored one by
        // one.
        DetailDietasActivities otraVez = abrirDieta(0);
        assertTrue(otraVez.<CircleCheckBox>findViewById(R.id.circle_check_box_05).isChecked());
        assertFalse(otraVez.<CircleCheckBox>findViewById(R.id.circle_check_box_04).isChecked());
        // The other diet's dinner of day 4 has its own key
        assertFalse(abrirDieta(1).<CircleCheckBox>findViewById(R.id.circle_check_box_05).isChecked());
    }

    @Test
    public void favoritoSeAnadeYSeQuita() {
        // SharedPreference is read directly, so the test checks the stored favourites as well as
        // the icon.
        SharedPreference sharedPreference = new SharedPreference();
        DietasActivity lista = Robolectric.buildActivity(DietasActivity.class).setup().get();
        // Which icon is shown is told by the resource id the shadow drawable was created from.
        ImageView marca = fila(lista, 0).findViewById(R.id.favoritoDieta);
        assertEquals(R.drawable.ic_favorito_off, shadowOf(marca.getDrawable()).getCreatedFromResId());
        marca.performClick();
        assertEquals(R.drawable.ic_favorito_on, shadowOf(marca.getDrawable()).getCreatedFromResId());
        // The mark does not open the diet
        assertNull(shadowOf(lista).getNextStartedActivity());
        // Exactly one favourite is stored, and it carries diet 0's title string id.
        List<Word> favoritos = sharedPreference.getFavorites(lista);
        assertEquals(1, favoritos.size());
        assertEquals(R.string.dieta1_titulo, favoritos.get(0).getTitulo());

        // A new list reads the diets again; the stored favourite is the copy read back from the file
        DietasActivity otra = Robolectric.buildActivity(DietasActivity.class).setup().get();
        // The new list shows the on icon, so the favourite state is read back from storage.
        marca = fila(otra, 0).findViewById(R.id.favoritoDieta);
        assertEquals(R.drawable.ic_favorito_on, shadowOf(marca.getDrawable()).getCreatedFromResId());
        marca.performClick();
        assertEquals(R.drawable.ic_favorito_off, shadowOf(marca.getDrawable()).getCreatedFromResId());
        // Switching it off in the new list empties the stored list, so removal works for an object
        // other than the one added above.
        assertTrue(sharedPreference.getFavorites(otra).isEmpty());
    }
}
