/*
 * Owns the SQLite store of diets. The helper creates one wide table on first use and seeds it with
 * two diets through insertDieta, and getWords reads every row back into Word objects. The table
 * layout and both the read and write loops derive column names from the same day and meal
 * counters, so they must stay in step. Each diet row carries 7 day-name columns and 49 meal
 * columns.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's diets database. onCreate makes the table and fills it with the diets that ship with
 * the app; image, title and meals are stored as resource ids, the rest as text.
 */
public class DBSQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dietas.db";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DIETAS = "dietas";

    /**
     * Day-name resources, at index d - 1 for day d; insertDieta resolves each one to text.
     */
    private static final int[] DIAS = {R.string.dieta_dia1, R.string.dieta_dia2, R.string.dieta_dia3,
            R.string.dieta_dia4, R.string.dieta_dia5, R.string.dieta_dia6, R.string.dieta_dia7};

    // Meals of each diet: [day][meal]
    private static final int[][] COMIDAS_DIETA1 = {
            {R.string.dieta1_1_1, R.string.dieta1_1_2, R.string.dieta1_1_3, R.string.dieta1_1_4, R.string.dieta1_1_5, R.string.dieta1_1_6, R.string.dieta1_1_7},
            {R.string.dieta1_2_1, R.string.dieta1_2_2, R.string.dieta1_2_3, R.string.dieta1_2_4, R.string.dieta1_2_5, R.string.dieta1_2_6, R.string.dieta1_2_7},
            {R.string.dieta1_3_1, R.string.dieta1_3_2, R.string.dieta1_3_3, R.string.dieta1_3_4, R.string.dieta1_3_5, R.string.dieta1_3_6, R.string.dieta1_3_7},
            {R.string.dieta1_4_1, R.string.dieta1_4_2, R.string.dieta1_4_3, R.string.dieta1_4_4, R.string.dieta1_4_5, R.string.dieta1_4_6, R.string.dieta1_4_7},
            {R.string.dieta1_5_1, R.string.dieta1_5_2, R.string.dieta1_5_3, R.string.dieta1_5_4, R.string.dieta1_5_5, R.string.dieta1_5_6, R.string.dieta1_5_7},
            {R.string.dieta1_6_1, R.string.dieta1_6_2, R.string.dieta1_6_3, R.string.dieta1_6_4, R.string.dieta1_6_5, R.string.dieta1_6_6, R.string.dieta1_6_7},
            {R.string.dieta1_7_1, R.string.dieta1_7_2, R.string.dieta1_7_3, R.string.dieta1_7_4, R.string.dieta1_7_5, R.string.dieta1_7_6, R.string.dieta1_7_7}
    };

    /**
     * Same 7 x 7 shape as COMIDAS_DIETA1, which insertDieta and getWords both assume.
     */
    private static final int[][] COMIDAS_DIETA2 = {
            {R.string.dieta2_1_1, R.string.dieta2_1_2, R.string.dieta2_1_3, R.string.dieta2_1_4, R.string.dieta2_1_5, R.string.dieta2_1_6, R.string.dieta2_1_7},
            {R.string.dieta2_2_1, R.string.dieta2_2_2, R.string.dieta2_2_3, R.string.dieta2_2_4, R.string.dieta2_2_5, R.string.dieta2_2_6, R.string.dieta2_2_7},
            {R.string.dieta2_3_1, R.string.dieta2_3_2, R.string.dieta2_3_3, R.string.dieta2_3_4, R.string.dieta2_3_5, R.string.dieta2_3_6, R.string.dieta2_3_7},
            {R.string.dieta2_4_1, R.string.dieta2_4_2, R.string.dieta2_4_3, R.string.dieta2_4_4, R.string.dieta2_4_5, R.string.dieta2_4_6, R.string.dieta2_4_7},
            {R.string.dieta2_5_1, R.string.dieta2_5_2, R.string.dieta2_5_3, R.string.dieta2_5_4, R.string.dieta2_5_5, R.string.dieta2_5_6, R.string.dieta2_5_7},
            {R.string.dieta2_6_1, R.string.dieta2_6_2, R.string.dieta2_6_3, R.string.dieta2_6_4, R.string.dieta2_6_5, R.string.dieta2_6_6, R.string.dieta2_6_7},
            {R.string.dieta2_7_1, R.string.dieta2_7_2, R.string.dieta2_7_3, R.string.dieta2_7_4, R.string.dieta2_7_5, R.string.dieta2_7_6, R.string.dieta2_7_7}
    };

    /**
     * Kept so insertDieta can resolve text resources while onCreate runs.
     */
    Context mContext;

    public DBSQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns dia1..dia7 hold the day names, diaN_M the meal of day N, M
        String sql = "CREATE TABLE " + TABLE_DIETAS + " (id INTEGER PRIMARY KEY, image INTEGER, titulo INTEGER, tiempo TEXT, calorias TEXT";
        // With 5 fixed columns plus 8 per day (one name and seven meals), the table gets 5 + 7 x 8
        // = 61 columns, e.g. "... dia1 TEXT, dia1_1 INTEGER, ..., dia1_7 INTEGER, dia2 TEXT ...".
        for (int d = 1; d <= 7; d++) {
            sql += ", dia" + d + " TEXT";
            for (int m = 1; m <= 7; m++) {
                sql += ", dia" + d + "_" + m + " INTEGER";
            }
        }
        // The column list stays open through the loop and is closed here.
        db.execSQL(sql + ")");

        // Ids 1 and 2 are fixed primary keys; a further diet needs a new id and its own meals
        // array.
        insertDieta(db, 1, R.drawable.dieta_mediterranea, R.string.dieta1_titulo, R.string.dieta1_tiempo, R.string.dieta1_calorias, COMIDAS_DIETA1);
        insertDieta(db, 2, R.drawable.dieta_proteica, R.string.dieta2_titulo, R.string.dieta2_tiempo, R.string.dieta2_calorias, COMIDAS_DIETA2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table rebuilds it from the shipped data, so rows are reset, not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DIETAS);
        onCreate(db);
    }

    private void insertDieta(SQLiteDatabase db, int id, int image, int titulo, int tiempo, int calorias, int[][] comidas) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("image", image);
        values.put("titulo", titulo);
        // tiempo and calorias are resolved to text now and stored as text, whereas image, title
        // and meals stay resource ids.
        values.put("tiempo", mContext.getString(tiempo));
        values.put("calorias", mContext.getString(calorias));
        for (int d = 1; d <= 7; d++) {
            // Day names are likewise saved as the text returned at creation time.
            values.put("dia" + d, mContext.getString(DIAS[d - 1]));
            for (int m = 1; m <= 7; m++) {
                // Columns are 1-based and the array is 0-based: column dia2_3 takes comidas[1][2].
                values.put("dia" + d + "_" + m, comidas[d - 1][m - 1]);
            }
        }
        db.insert(TABLE_DIETAS, null, values);
    }

    /**
     * All the diets, in the order they were stored.
     */
    public List<Word> getWords() {
        List<Word> words = new ArrayList<>();
        // On the first call the helper creates the file, which runs onCreate and seeds the data.
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by the id column puts diet 1 before diet 2.
        Cursor cursor = db.query(TABLE_DIETAS, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Each row needs fresh arrays because Word keeps the arrays it is given instead of
            // copying them.
            String[] dias = new String[7];
            int[][] comidas = new int[7][7];
            for (int d = 1; d <= 7; d++) {
                dias[d - 1] = cursor.getString(cursor.getColumnIndex("dia" + d));
                for (int m = 1; m <= 7; m++) {
                    comidas[d - 1][m - 1] = cursor.getInt(cursor.getColumnIndex("dia" + d + "_" + m));
                }
            }
            words.add(new Word(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("image")),
                    cursor.getInt(cursor.getColumnIndex("titulo")),
                    cursor.getString(cursor.getColumnIndex("tiempo")),
                    cursor.getString(cursor.getColumnIndex("calorias")),
                    dias, comidas));
        }
        // Both are closed before returning; the list holds plain objects that need neither.
        cursor.close();
        db.close();
        return words;
    }
}
