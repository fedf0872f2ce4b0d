/*
 * Shows the records returned by DBSQLiteHandler.getWords() as a single-column RecyclerView list.
 * When a row is clicked, it copies every value of that row's Word into the private
 * SharedPreferences file named "DIETAS" and then opens DetailDietasActivities. onCreateView loads
 * the list once, keeps it in wordsListFavourite and wires it to a RecyclerAdapterFavourite whose
 * click callback is this fragment; onStart builds a fresh adapter over that same list each time
 * the fragment starts. The list, the preferences handle and the recycler view are set in
 * onCreateView and used by the other two methods, so onCreateView must run first, as the fragment
 * lifecycle ensures.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.favouriteList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.DetailDietasActivities;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.adapter.RecyclerAdapterFavourite;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.model.Word;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.sqlite.DBSQLiteHandler;

import java.util.List;

/**
 * Serves as the adapter's ClickListener, so itemClicked receives the adapter position of the
 * tapped row and uses it as an index into wordsListFavourite; the adapters are built over that
 * same list, so the positions line up with the entries.
 */
public class FavouriteDietasFragment extends Fragment implements RecyclerAdapterFavourite.ClickListener {


    /**
     * Loaded from the database only in onCreateView and shared by both adapters and by
     * itemClicked; onStart does not query again, so it rebuilds the screen from whatever this list
     * holds at that moment.
     */
    public List<Word> wordsListFavourite;

    RecyclerAdapterFavourite mRecyclerAdapter;
    RecyclerView mRecyclerView;
    /**
     * Handle to the "DIETAS" preferences file, set in onCreateView and used by itemClicked to pass
     * the clicked row on.
     */
    SharedPreferences mSharedPreferences;
    /**
     * A fresh editor is taken on every click; its changes reach the file only through the commit
     * at the end of itemClicked.
     */
    SharedPreferences.Editor mEditor;
    DBSQLiteHandler dbHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favword_list, container, false);

        // The file name "DIETAS" and MODE_PRIVATE identify the store that the clicked row is
        // written to, so any code reading these values back has to open the same name.
        mSharedPreferences = getActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        dbHandler=new DBSQLiteHandler(getContext());
        // The handler is created and queried on the calling thread each time the view is built, so
        // the cost of the query is paid while the screen is being created.
        wordsListFavourite= dbHandler.getWords();

        mRecyclerView = rootView.findViewById(R.id.reciclador);
        // The adapter receives the list held in wordsListFavourite, so index i in the adapter is
        // index i of the field that itemClicked reads.
        mRecyclerAdapter = new RecyclerAdapterFavourite(getContext(), wordsListFavourite);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A GridLayoutManager with a span count of 1 lays the rows out in a single column, like a
        // plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
        // Registering this fragment routes row taps on this adapter to itemClicked below.
        mRecyclerAdapter.setListener(this);

        return rootView;
    }

    /**
     * Copies all fields of the tapped Word into "DIETAS" preferences and commits them before
     * starting DetailDietasActivities, so the values are in place when the new screen begins; the
     * Intent itself carries no extras.
     */
    @Override
    public void itemClicked(View view, int position) {

            // Each getter re-reads wordsListFavourite.get(position); a position outside 0 to size
            // minus 1 throws IndexOutOfBoundsException here, before anything is written to the
            // preferences.
            int imagen1 = wordsListFavourite.get(position).getImage();
            int titulo1 = wordsListFavourite.get(position).getTitulo();
            String tiempo1 = wordsListFavourite.get(position).getTiempo();
            String calorias1 = wordsListFavourite.get(position).getCalorias();
            int dia1_1 = wordsListFavourite.get(position).getDia1_1();
            int dia1_2 = wordsListFavourite.get(position).getDia1_2();
            int dia1_3 = wordsListFavourite.get(position).getDia1_3();
            int dia2_1 = wordsListFavourite.get(position).getDia2_1();
            int dia2_2 = wordsListFavourite.get(position).getDia2_2();
            int dia2_3 = wordsListFavourite.get(position).getDia2_3();
            int dia3_1 = wordsListFavourite.get(position).getDia3_1();
            int dia3_2 = wordsListFavourite.get(position).getDia3_2();
            int dia3_3 = wordsListFavourite.get(position).getDia3_3();
            int dia4_1 = wordsListFavourite.get(position).getDia4_1();
            int dia4_2 = wordsListFavourite.get(position).getDia4_2();
            int dia4_3 = wordsListFavourite.get(position).getDia4_3();
            int dia5_1 = wordsListFavourite.get(position).getDia5_1();
            int dia5_2 = wordsListFavourite.get(position).getDia5_2();
            int dia5_3 = wordsListFavourite.get(position).getDia5_3();
            int dia6_1 = wordsListFavourite.get(position).getDia6_1();
            int dia6_2 = wordsListFavourite.get(position).getDia6_2();
            int dia6_3 = wordsListFavourite.get(position).getDia6_3();
            int dia7_1 = wordsListFavourite.get(position).getDia7_1();
            int dia7_2 = wordsListFavourite.get(position).getDia7_2();
            int dia7_3 = wordsListFavourite.get(position).getDia7_3();
            // The int values with suffixes 4 to 7 are read after those with suffixes 1 to 3, but
            // the read order has no effect, since each value only lands in its own local variable.
            int dia1_4 = wordsListFavourite.get(position).getDia1_4();
            int dia1_5 = wordsListFavourite.get(position).getDia1_5();
            int dia1_6 = wordsListFavourite.get(position).getDia1_6();
            int dia2_4 = wordsListFavourite.get(position).getDia2_4();
            int dia2_5 = wordsListFavourite.get(position).getDia2_5();
            int dia2_6 = wordsListFavourite.get(position).getDia2_6();
            int dia3_4 = wordsListFavourite.get(position).getDia3_4();
            int dia3_5 = wordsListFavourite.get(position).getDia3_5();
            int dia3_6 = wordsListFavourite.get(position).getDia3_6();
            int dia4_4 = wordsListFavourite.get(position).getDia4_4();
            int dia4_5= wordsListFavourite.get(position).getDia4_5();
            int dia4_6 = wordsListFavourite.get(position).getDia4_6();
            int dia5_4 = wordsListFavourite.get(position).getDia5_4();
            int dia5_5 = wordsListFavourite.get(position).getDia5_5();
            int dia5_6 = wordsListFavourite.get(position).getDia5_6();
            int dia6_4 = wordsListFavourite.get(position).getDia6_4();
            int dia6_5 = wordsListFavourite.get(position).getDia6_5();
            int dia6_6 = wordsListFavourite.get(position).getDia6_6();
            int dia7_4 = wordsListFavourite.get(position).getDia7_4();
            int dia7_5= wordsListFavourite.get(position).getDia7_5();
            int dia7_6 = wordsListFavourite.get(position).getDia7_6();
            int dia1_7 = wordsListFavourite.get(position).getDia1_7();
            String dia1 = wordsListFavourite.get(position).getDia1();
            int dia2_7 = wordsListFavourite.get(position).getDia2_7();
            String dia2 = wordsListFavourite.get(position).getDia2();
            int dia3_7 = wordsListFavourite.get(position).getDia3_7();
            String dia3 = wordsListFavourite.get(position).getDia3();
            int dia4_7 = wordsListFavourite.get(position).getDia4_7();
            String dia4 = wordsListFavourite.get(position).getDia4();
            int dia5_7 = wordsListFavourite.get(position).getDia5_7();
            String dia5= wordsListFavourite.get(position).getDia5();
            int dia6_7 = wordsListFavourite.get(position).getDia6_7();
            String dia6= wordsListFavourite.get(position).getDia6();
            int dia7_7 = wordsListFavourite.get(position).getDia7_7();
            String dia7 = wordsListFavourite.get(position).getDia7();


            // The C-prefixed values are Strings, whereas the plain diaN_M values above are ints;
            // the two groups are stored under separate key families below.
            String cdia1_1 = wordsListFavourite.get(position).getCDia1_1();
            String cdia1_2 = wordsListFavourite.get(position).getCDia1_2();
            String cdia1_3 = wordsListFavourite.get(position).getCDia1_3();
            String cdia2_1 = wordsListFavourite.get(position).getCDia2_1();

            String cdia2_2 = wordsListFavourite.get(position).getCDia2_2();
            String cdia2_3 = wordsListFavourite.get(position).getCDia2_3();
            String cdia3_1 = wordsListFavourite.get(position).getCDia3_1();
            String cdia3_2 = wordsListFavourite.get(position).getCDia3_2();
            String cdia3_3 = wordsListFavourite.get(position).getCDia3_3();

            String cdia4_1 = wordsListFavourite.get(position).getCDia4_1();
            String cdia4_2 = wordsListFavourite.get(position).getCDia4_2();
            String cdia4_3 = wordsListFavourite.get(position).getCDia4_3();
            String cdia5_1 = wordsListFavourite.get(position).getCDia5_1();
            String cdia5_2 = wordsListFavourite.get(position).getCDia5_2();
            String cdia5_3 = wordsListFavourite.get(position).getCDia5_3();
            String cdia6_1 = wordsListFavourite.get(position).getCDia6_1();
            String cdia6_2 = wordsListFavourite.get(position).getCDia6_2();
            String cdia6_3 = wordsListFavourite.get(position).getCDia6_3();

            String cdia7_1 = wordsListFavourite.get(position).getCDia7_1();
            String cdia7_2 = wordsListFavourite.get(position).getCDia7_2();
            String cdia7_3 = wordsListFavourite.get(position).getCDia7_3();


            String cdia1_4 = wordsListFavourite.get(position).getCDia1_4();
            String cdia1_5 = wordsListFavourite.get(position).getCDia1_5();
            String cdia1_6 = wordsListFavourite.get(position).getCDia1_6();
            String cdia2_4 = wordsListFavourite.get(position).getCDia2_4();

            String cdia2_5 = wordsListFavourite.get(position).getCDia2_5();
            String cdia2_6 = wordsListFavourite.get(position).getCDia2_6();
            String cdia3_4 = wordsListFavourite.get(position).getCDia3_4();
            String cdia3_5 = wordsListFavourite.get(position).getCDia3_5();
            String cdia3_6 = wordsListFavourite.get(position).getCDia3_6();

            String cdia4_4 = wordsListFavourite.get(position).getCDia4_4();
            String cdia4_5 = wordsListFavourite.get(position).getCDia4_5();
            String cdia4_6 = wordsListFavourite.get(position).getCDia4_6();
            String cdia5_4 = wordsListFavourite.get(position).getCDia5_4();
            String cdia5_5 = wordsListFavourite.get(position).getCDia5_5();
            String cdia5_6 = wordsListFavourite.get(position).getCDia5_6();
            String cdia6_4 = wordsListFavourite.get(position).getCDia6_4();
            String cdia6_5 = wordsListFavourite.get(position).getCDia6_5();
            String cdia6_6 = wordsListFavourite.get(position).getCDia6_6();

            String cdia7_4 = wordsListFavourite.get(position).getCDia7_4();
            String cdia7_5 = wordsListFavourite.get(position).getCDia7_5();
            String cdia7_6 = wordsListFavourite.get(position).getCDia7_6();

            String cdia1_7 = wordsListFavourite.get(position).getCDia1_7();
            String cdia2_7 = wordsListFavourite.get(position).getCDia2_7();
            String cdia3_7= wordsListFavourite.get(position).getCDia3_7();
            String cdia4_7 = wordsListFavourite.get(position).getCDia4_7();
            String cdia5_7 = wordsListFavourite.get(position).getCDia5_7();
            String cdia6_7 = wordsListFavourite.get(position).getCDia6_7();
            String cdia7_7 = wordsListFavourite.get(position).getCDia7_7();


            // Keys are case-sensitive: the int values go under "diaN_M" with N and M from 1 to 7
            // (49 keys), the seven day strings under "dia1" to "dia7", and the C-values under
            // "Cdia" with a capital C, so getCDia3_5() is stored as "Cdia3_5". The order of the
            // put calls does not matter, because nothing reaches the file until commit.
            mEditor = mSharedPreferences.edit();
            mEditor.putInt("image", imagen1);
            mEditor.putInt("titulo",titulo1);
            // Passing null to putString removes the key instead of storing null, so a null tiempo
            // or calorias leaves no entry for that key in the file.
            mEditor.putString("tiempo",tiempo1);
            mEditor.putString("calorias",calorias1);
            // Every key is written on each click, so no key keeps a value from a previously
            // clicked row; a key is either overwritten or, for a null string, removed.
            mEditor.putInt("dia1_1", dia1_1);
            mEditor.putInt("dia2_1", dia2_1);
            mEditor.putInt("dia3_1", dia3_1);
            mEditor.putInt("dia1_2", dia1_2);
            mEditor.putInt("dia2_2", dia2_2);
            mEditor.putInt("dia3_2", dia3_2);
            mEditor.putInt("dia1_3", dia1_3);
            mEditor.putInt("dia2_3", dia2_3);
            mEditor.putInt("dia3_3", dia3_3);
            mEditor.putInt("dia1_4", dia1_4);
            mEditor.putInt("dia2_4", dia2_4);
            mEditor.putInt("dia3_4", dia3_4);
            mEditor.putInt("dia1_5", dia1_5);
            mEditor.putInt("dia2_5", dia2_5);
            mEditor.putInt("dia3_5", dia3_5);
            mEditor.putInt("dia1_6", dia1_6);
            mEditor.putInt("dia2_6", dia2_6);
            mEditor.putInt("dia3_6", dia3_6);
            mEditor.putInt("dia1_7", dia1_7);
            mEditor.putInt("dia2_7", dia2_7);
            mEditor.putInt("dia3_7", dia3_7);
            mEditor.putInt("dia4_1", dia4_1);
            mEditor.putInt("dia5_1", dia5_1);
            mEditor.putInt("dia6_1", dia6_1);
            mEditor.putInt("dia4_2", dia4_2);
            mEditor.putInt("dia5_2", dia5_2);
            mEditor.putInt("dia6_2", dia6_2);
            mEditor.putInt("dia4_3", dia4_3);
            mEditor.putInt("dia5_3", dia5_3);
            mEditor.putInt("dia6_3", dia6_3);
            mEditor.putInt("dia4_4", dia4_4);
            mEditor.putInt("dia5_4", dia5_4);
            mEditor.putInt("dia6_4", dia6_4);
            mEditor.putInt("dia4_5", dia4_5);
            mEditor.putInt("dia5_5", dia5_5);
            mEditor.putInt("dia6_5", dia6_5);
            mEditor.putInt("dia4_6", dia4_6);
            mEditor.putInt("dia5_6", dia5_6);
            mEditor.putInt("dia6_6", dia6_6);
            mEditor.putInt("dia4_7", dia4_7);
            mEditor.putInt("dia5_7", dia5_7);
            mEditor.putInt("dia6_7", dia6_7);
            mEditor.putInt("dia7_1", dia7_1);
            // The plain day strings are interleaved with the dia7_M ints but use their own keys,
            // "dia1" to "dia7", which do not collide with any "diaN_M" key.
            mEditor.putString("dia1",dia1);
            mEditor.putInt("dia7_2", dia7_2);
            mEditor.putString("dia2",dia2);
            mEditor.putInt("dia7_3", dia7_3);
            mEditor.putString("dia3",dia3);
            mEditor.putInt("dia7_4", dia7_4);
            mEditor.putString("dia4",dia4);
            mEditor.putInt("dia7_5", dia7_5);
            mEditor.putString("dia5",dia5);
            mEditor.putInt("dia7_6", dia7_6);
            mEditor.putString("dia6",dia6);
            mEditor.putInt("dia7_7", dia7_7);
            mEditor.putString("dia7",dia7);

            // The 49 String values mirror the int keys one for one, e.g. "Cdia7_7" sits alongside
            // "dia7_7", giving each position both an int and a String entry.
            mEditor.putString("Cdia1_1",cdia1_1);
            mEditor.putString("Cdia2_1",cdia2_1);
            mEditor.putString("Cdia3_1",cdia3_1);
            mEditor.putString("Cdia1_2",cdia1_2);
            mEditor.putString("Cdia2_2",cdia2_2);
            mEditor.putString("Cdia3_2",cdia3_2);
            mEditor.putString("Cdia1_3",cdia1_3);
            mEditor.putString("Cdia2_3",cdia2_3);
            mEditor.putString("Cdia3_3",cdia3_3);
            mEditor.putString("Cdia1_4",cdia1_4);
            mEditor.putString("Cdia2_4",cdia2_4);
            mEditor.putString("Cdia3_4",cdia3_4);
            mEditor.putString("Cdia1_5",cdia1_5);
            mEditor.putString("Cdia2_5",cdia2_5);
            mEditor.putString("Cdia3_5",cdia3_5);
            mEditor.putString("Cdia1_6",cdia1_6);
            mEditor.putString("Cdia2_6",cdia2_6);
            mEditor.putString("Cdia3_6",cdia3_6);
            mEditor.putString("Cdia1_7",cdia1_7);
            mEditor.putString("Cdia2_7",cdia2_7);
            mEditor.putString("Cdia3_7",cdia3_7);
            mEditor.putString("Cdia4_1",cdia4_1);
            mEditor.putString("Cdia5_1",cdia5_1);
            mEditor.putString("Cdia6_1",cdia6_1);
            mEditor.putString("Cdia4_2",cdia4_2);
            mEditor.putString("Cdia5_2",cdia5_2);
            mEditor.putString("Cdia6_2",cdia6_2);
            mEditor.putString("Cdia4_3",cdia4_3);
            mEditor.putString("Cdia5_3",cdia5_3);
            mEditor.putString("Cdia6_3",cdia6_3);
            mEditor.putString("Cdia4_4",cdia4_4);
            mEditor.putString("Cdia5_4",cdia5_4);
            mEditor.putString("Cdia6_4",cdia6_4);
            mEditor.putString("Cdia4_5",cdia4_5);
            mEditor.putString("Cdia5_5",cdia5_5);
            mEditor.putString("Cdia6_5",cdia6_5);
            mEditor.putString("Cdia4_6",cdia4_6);
            mEditor.putString("Cdia5_6",cdia5_6);
            mEditor.putString("Cdia6_6",cdia6_6);
            mEditor.putString("Cdia4_7",cdia4_7);
            mEditor.putString("Cdia5_7",cdia5_7);
            mEditor.putString("Cdia6_7",cdia6_7);
            mEditor.putString("Cdia7_1",cdia7_1);
            mEditor.putString("Cdia7_2",cdia7_2);
            mEditor.putString("Cdia7_3",cdia7_3);
            mEditor.putString("Cdia7_4",cdia7_4);
            mEditor.putString("Cdia7_5",cdia7_5);
            mEditor.putString("Cdia7_6",cdia7_6);
            mEditor.putString("Cdia7_7",cdia7_7);

            // commit() writes synchronously and returns only once the values are stored, so they
            // are in place before the next activity is started on the following line; apply()
            // would leave the disk write still pending at that point.
            mEditor.commit();
            // The clicked row reaches DetailDietasActivities only through the preferences written
            // above, since this Intent is created without extras.
            Intent i = new Intent(getContext(), DetailDietasActivities.class);
            startActivity(i);



    }


    /**
     * Runs after onCreateView each time the fragment starts, including the first time, so the
     * adapter built in onCreateView is replaced at once by the one built here; both use the same
     * list field, so the same rows are shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The listener registered in onCreateView belongs to the previous adapter instance, which
        // is why setListener is called again at the end of this method for the new one.
        mRecyclerAdapter = new RecyclerAdapterFavourite(getContext(), wordsListFavourite);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The layout manager is set afresh here as well, again as a single column with a span
        // count of 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Tells the recycler view that the whole data set may have changed, so every visible row
        // is bound again from the current contents of wordsListFavourite.
        mRecyclerAdapter.notifyDataSetChanged();
        mRecyclerAdapter.setListener(this);
    }


}
