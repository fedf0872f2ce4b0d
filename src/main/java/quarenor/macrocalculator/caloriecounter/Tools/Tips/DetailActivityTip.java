/*
 * Shows one tip whose title, text and image resource ids are read from the "spWords" preferences
 * on each resume, and can read the text aloud. A TextToSpeech engine is created in onCreate, and
 * its init callback stores the setLanguage result. The speak button checks that result before
 * speaking the current description, the stop button halts speech, and onDestroy stops the engine
 * and shuts it down.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Tips;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import quarenor.macrocalculator.caloriecounter.DialogMenu;
import quarenor.macrocalculator.caloriecounter.R;

import java.util.Locale;

public class DetailActivityTip extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sp;
    TextView name, desc;
    /**
     * Result of setLanguage. It stays 0 until init succeeds, and 0 matches neither
     * LANG_MISSING_DATA nor LANG_NOT_SUPPORTED, so onClick takes the speak branch.
     */
    int result;
    ImageView imagen;
    String text;

    Toolbar mToolBar;
    TextToSpeech toSpeech;
    ImageButton bspeak, bstop;

    // SHARED PREFERENCES
    private SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);

        bspeak = findViewById(R.id.bspeak);
        bstop = findViewById(R.id.bstop);
        bspeak.setOnClickListener(this);
        bstop.setOnClickListener(this);

        //TextToSpeech
        toSpeech = new TextToSpeech(DetailActivityTip.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // setLanguage is called only once the engine reports SUCCESS; on failure a toast
                // is shown and result keeps its value.
                if(status == TextToSpeech.SUCCESS){
                    result = toSpeech.setLanguage(Locale.getDefault());
                }else
                    Toast.makeText(DetailActivityTip.this, R.string.errorSpeech, Toast.LENGTH_SHORT).show();
            }
        });

        mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tips);

        // Must be the same file name TipsActivity writes to.
        sp = getSharedPreferences("spWords", MODE_PRIVATE);
        name = findViewById(R.id.name);
        desc = findViewById(R.id.desc);
        imagen = findViewById(R.id.b1);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reading here rather than in onCreate picks up values written after this activity was
        // created, such as when it returns to the front; a missing key gives 0.
        name.setText(sp.getInt("name",0));
        desc.setText(sp.getInt("desc"    ,0));
        //CARGAR LAS IMAGENES DRAWABELS
        Glide.with(this).load(sp.getInt("image", 0)).into(imagen);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.bspeak:
                // Both error codes are negative (-1 and -2), so any result of 0 or above leads to
                // speaking.
                if (result == TextToSpeech.LANG_MISSING_DATA || result== TextToSpeech.LANG_NOT_SUPPORTED){
                    Toast.makeText(getApplicationContext(), R.string.errorSpeech, Toast.LENGTH_SHORT).show();

                }else{
                    text = desc.getText().toString();
                    // QUEUE_FLUSH drops anything still queued or playing, so pressing speak again
                    // restarts from the beginning of the description.
                    toSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
                break;

            case R.id.bstop:
                if (toSpeech!= null){
                    toSpeech.stop();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toSpeech != null) {
            toSpeech.stop();
            // shutdown releases the engine created in onCreate, and after it this instance can no
            // longer speak.
            toSpeech.shutdown();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //DIALOG
        if (id == R.id.action_menu){
            new DialogMenu(DetailActivityTip.this);
            return true;}

        // The toolbar's Up arrow, enabled in onCreate, is handled as a back press that returns to
        // the previous screen.
        if(item.getItemId() == android.R.id.home){
            Log.i("ActionBar","Atrás!");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
