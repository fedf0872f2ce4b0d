/*
 * Keeps a list of Word objects as one JSON string under a single key in a private preferences
 * file. Every change reads the whole list through getFavorites, edits it in memory and writes the
 * whole list back through saveFavorites, so the stored array is always replaced as a whole.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import quarenor.macrocalculator.caloriecounter.Tools.Dietas.model.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    public static final String PREFS_NAME = "DIETAS";
    public static final String FAVORITES = "Dietas_Favorite";

    public SharedPreference() {
        super();
    }

    public void saveFavorites(Context context, List<Word> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously, so the new JSON is on disk before the method returns.
        editor.commit();
    }

    public void addFavorite(Context context, Word word) {
        List<Word> favorites = getFavorites(context);
        // With nothing stored, getFavorites gives null and the first add starts a new list.
        // Duplicates are not checked, so adding the same word twice stores it twice.
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(word);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, Word word) {
        ArrayList<Word> favorites = getFavorites(context);
        if (favorites != null) {
            // remove drops only the first element equal to word under its equals method. When
            // nothing has ever been stored, the call does nothing and writes nothing.
            favorites.remove(word);
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<Word> getFavorites(Context context) {
        SharedPreferences settings;
        List<Word> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null rather than an empty list when the key was never written, so callers must
        // check for null.
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            Word[] favoriteItems = gson.fromJson(jsonFavorites,
                    Word[].class);

            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size, so copying it into an ArrayList is what lets
            // addFavorite append to the returned list.
            favorites = new ArrayList<Word>(favorites);
        } else
            return null;

        return (ArrayList<Word>) favorites;
    }
}
