/*
 * Lists 23 tips in a one-column RecyclerView and opens DetailActivityTip for the one tapped.
 * onCreate wires the toolbar, creates an empty list, hands it to AdapterTip with this activity as
 * the click listener, and then fills it with Word entries made of resource ids. A tap writes the
 * chosen entry's name, description and image ids to the "spWords" preferences and only then starts
 * the detail activity, which reads the same keys in onResume. No tip data travels in the Intent.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Tips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quarenor.macrocalculator.caloriecounter.DialogMenu;
import quarenor.macrocalculator.caloriecounter.R;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends AppCompatActivity implements AdapterTip.ClickListener {
    /**
     * Same object the adapter holds, so positions reported by taps index this list directly.
     */
    private List<Word> wordsList;
    AdapterTip mRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private Context mContext;

    // SHARED PREFERENCES
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);
        // The keys "name", "desc" and "image" written to this file are what DetailActivityTip
        // reads back.
        mSharedPreferences = getSharedPreferences("spWords", MODE_PRIVATE);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tips);

        wordsList = new ArrayList<>();

        //RecyclerView
        mRecyclerView = findViewById(R.id.reciclador);
        // The adapter inflates rows from the parent's context, so the application context passed
        // here is only stored.
        mRecyclerAdapter = new AdapterTip(getApplicationContext(), wordsList);
        mRecyclerView.setHasFixedSize(true);
        // setListener puts this activity in the adapter's static listener field, so row taps call
        // itemClicked.
        mRecyclerAdapter.setListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // Filling the list after setAdapter works because the adapter reads the shared list
        // whenever it counts or binds, and this still runs within onCreate, before the list is
        // first drawn.
        prepareWordsList();
    }

    @Override
    public void itemClicked(View view, int position) {
        // position comes from getAdapterPosition in the tapped row's holder, so it follows the
        // order in which prepareWordsList added the items.
        Word word = wordsList.get(position);

        // These are resource ids, not text; the detail screen resolves them itself.
        int name = word.getName();
        int desc = word.getDescription();
        int img = word.getImage();

        mEditor = mSharedPreferences.edit();
        mEditor.putInt("name", name);
        mEditor.putInt("desc", desc);
        mEditor.putInt("image",img);
        // commit writes synchronously before startActivity, so the values are in place when
        // DetailActivityTip's onResume reads them; each tap overwrites the previous entry.
        mEditor.commit();

        // The Intent carries no extras; the tip to show is known only through the preferences
        // written above.
        Intent intent = new Intent(getApplication(),DetailActivityTip.class);
        startActivity(intent);
    }

    /**
     * Appends one Word per tip, articulo01 through articulo23, each built from a title string id,
     * a body string id and a drawable id. The order here sets the on-screen order and the
     * positions that itemClicked uses.
     */
    private void prepareWordsList(){

            Word word = new Word(R.string.articulo01, R.string.articulo01texto, R.drawable.articulo01);
            wordsList.add(word);

            word = new Word(R.string.articulo02, R.string.articulo02texto, R.drawable.articulo02);
            wordsList.add(word);

            word = new Word(R.string.articulo03, R.string.articulo03texto, R.drawable.articulo03);
            wordsList.add(word);

            word = new Word(R.string.articulo04, R.string.articulo04texto, R.drawable.articulo04);
            wordsList.add(word);

            word = new Word(R.string.articulo05, R.string.articulo05texto, R.drawable.articulo05);
            wordsList.add(word);

            word = new Word(R.string.articulo06, R.string.articulo06texto, R.drawable.articulo06);
            wordsList.add(word);

            word = new Word(R.string.articulo07, R.string.articulo07texto, R.drawable.articulo07);
            wordsList.add(word);

            word = new Word(R.string.articulo08, R.string.articulo08texto, R.drawable.articulo08);
            wordsList.add(word);

            word = new Word(R.string.articulo09, R.string.articulo09texto, R.drawable.articulo09);
            wordsList.add(word);

            word = new Word(R.string.articulo10, R.string.articulo10texto, R.drawable.articulo10);
            wordsList.add(word);

            word = new Word(R.string.articulo11, R.string.articulo11texto, R.drawable.articulo11);
            wordsList.add(word);

            word = new Word(R.string.articulo12, R.string.articulo12texto, R.drawable.articulo12);
            wordsList.add(word);

            word = new Word(R.string.articulo13, R.string.articulo13texto, R.drawable.articulo13);
            wordsList.add(word);

            word = new Word(R.string.articulo14, R.string.articulo14texto, R.drawable.articulo14);
            wordsList.add(word);

            word = new Word(R.string.articulo15, R.string.articulo15texto, R.drawable.articulo15);
            wordsList.add(word);

            word = new Word(R.string.articulo16, R.string.articulo16texto, R.drawable.articulo16);
            wordsList.add(word);

            word = new Word(R.string.articulo17, R.string.articulo17texto, R.drawable.articulo17);
            wordsList.add(word);

            word = new Word(R.string.articulo18, R.string.articulo18texto, R.drawable.articulo18);
            wordsList.add(word);

            word = new Word(R.string.articulo19, R.string.articulo19texto, R.drawable.articulo19);
            wordsList.add(word);

            word = new Word(R.string.articulo20, R.string.articulo20texto, R.drawable.articulo20);
            wordsList.add(word);

            word = new Word(R.string.articulo21, R.string.articulo21texto, R.drawable.articulo21);
            wordsList.add(word);

            word = new Word(R.string.articulo22, R.string.articulo22texto, R.drawable.articulo22);
            wordsList.add(word);

            word = new Word(R.string.articulo23, R.string.articulo23texto, R.drawable.articulo23);
            wordsList.add(word);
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
            // The dialog's effect comes from its constructor.
            new DialogMenu(TipsActivity.this);
            return true;}

        // The toolbar's Up arrow, turned on by setDisplayHomeAsUpEnabled in onCreate, acts as the
        // back button.
        if(item.getItemId() == android.R.id.home){
            Log.i("ActionBar","Atrás!");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
