/*
 * Reads one diet's display data from the "DIETAS" preferences, fills the header views with it, and
 * then manages a two-tab switch between day fragments. onCreate looks up the tab views before any
 * select call, because selectDia4 and selectDia5 restyle those fields. Each tab tap restyles both
 * tabs and commits a new fragment into content_dias.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.Fragments.FragmentDia4;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.Fragments.FragmentDia5;

/**
 * Detail of the diet that FavouriteDietasFragment wrote into "DIETAS": image, title, time,
 * calories, and two tabs that load day 4 or day 5 into content_dias.
 */
public class DetailDietasActivities extends AppCompatActivity {

    /**
     * Opened once in onCreate; every value on this screen comes from it and nothing is written
     * back.
     */
    SharedPreferences sp;
    LinearLayout buttonDia4;
    LinearLayout buttonDia5;
    TextView textDia4;
    TextView textDia5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dietas);

        sp = getSharedPreferences("DIETAS", MODE_PRIVATE);

        ImageView imagen = findViewById(R.id.imagenDetalle);
        TextView titulo = findViewById(R.id.tituloDetalle);
        TextView tiempo = findViewById(R.id.tiempoDetalle);
        TextView calorias = findViewById(R.id.caloriasDetalle);

        // image and titulo were stored with putInt, the rest with putString.
        Glide.with(this).load(sp.getInt("image", 0)).into(imagen);
        // setText(int) treats the value as a string resource id, so this key must hold a valid
        // one; the default 0 is not.
        titulo.setText(sp.getInt("titulo", 0));
        // Missing string keys show as empty text rather than failing.
        tiempo.setText(sp.getString("tiempo", ""));
        calorias.setText(sp.getString("calorias", ""));

        buttonDia4 = findViewById(R.id.buttonDia4);
        buttonDia5 = findViewById(R.id.buttonDia5);
        textDia4 = findViewById(R.id.textDia4);
        textDia5 = findViewById(R.id.textDia5);
        textDia4.setText(sp.getString("dia4", ""));
        textDia5.setText(sp.getString("dia5", ""));

        // Day 4 is shown first.
        loadFragment(new FragmentDia4());
        // Highlights the first tab to match the fragment just loaded.
        selectDia4();

        // Each tap builds a new fragment, even when that tab is already showing, and it replaces
        // the current one.
        buttonDia4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDia4();
                loadFragment(new FragmentDia4());
            }
        });

        buttonDia5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDia5();
                loadFragment(new FragmentDia5());
            }
        });
    }

    /**
     * Replaces whatever occupies content_dias; no back-stack entry is added.
     */
    public void loadFragment(Fragment fragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_dias, fragment);
        ft.commit();
    }

    /**
     * Sets both tabs on every call, so the result does not depend on which tab was active before.
     */
    public void selectDia4(){
        buttonDia4.setBackgroundResource(R.drawable.fondo_round_blue_200);
        textDia4.setTextAppearance(this, R.style.HomeRutinasActive);

        buttonDia5.setBackgroundResource(R.drawable.fondo_round_80_borde);
        textDia5.setTextAppearance(this, R.style.HomeRutinas);
    }

    /**
     * Mirror of selectDia4 with the active and inactive styles swapped.
     */
    public void selectDia5(){
        buttonDia4.setBackgroundResource(R.drawable.fondo_round_80_borde);
        textDia4.setTextAppearance(this, R.style.HomeRutinas);

        buttonDia5.setBackgroundResource(R.drawable.fondo_round_blue_200);
        textDia5.setTextAppearance(this, R.style.HomeRutinasActive);
    }
}
