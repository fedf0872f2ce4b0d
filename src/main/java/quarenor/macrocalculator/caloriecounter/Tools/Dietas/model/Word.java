/*
 * Holds one diet as resource ids and text, and exposes its 7 day names and 7 x 7 meal grid through
 * fixed getters whose 1-based names map onto 0-based array slots. A second set of getters builds
 * per-diet preference keys from the numeric id. Equality and hashing rest on the title resource
 * alone, so two objects with the same title count as one diet whatever their other fields hold.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Dietas.model;

/**
 * One diet: image and title resources, time and calories, the seven day names and a 7 x 7 grid of
 * meal string resources (day, meal). Plain fields, so Gson can store it in the favourites list.
 */
public class Word {

    /**
     * Used only to prefix the check-mark keys that clave builds; equals and hashCode ignore it.
     */
    private int id;
    /**
     * Drawable resource id that the list adapter hands to Glide.
     */
    private int image;
    /**
     * String resource id, and the sole basis of equals and hashCode.
     */
    private int titulo;
    private String tiempo;
    private String calorias;
    /**
     * Must hold at least 7 entries; getDia7 reads index 6 and throws on a shorter array.
     */
    private String[] dias;
    /**
     * Indexed [day][meal], both 0-based; every row needs 7 entries for the getDiaN_7 getters to
     * work.
     */
    private int[][] comidas;

    /**
     * The arrays are kept by reference, not copied, so a later change to the caller's array
     * changes this diet.
     */
    public Word(int id, int image, int titulo, String tiempo, String calorias, String[] dias, int[][] comidas) {
        this.id = id;
        this.image = image;
        this.titulo = titulo;
        this.tiempo = tiempo;
        this.calorias = calorias;
        this.dias = dias;
        this.comidas = comidas;
    }

    public int getImage() { return image; }
    public int getTitulo() { return titulo; }
    public String getTiempo() { return tiempo; }
    public String getCalorias() { return calorias; }

    // Day names
    public String getDia1() { return dias[0]; }
    /**
     * Day N reads dias[N - 1], so getDia2 returns the second entry.
     */
    public String getDia2() { return dias[1]; }
    public String getDia3() { return dias[2]; }
    public String getDia4() { return dias[3]; }
    public String getDia5() { return dias[4]; }
    public String getDia6() { return dias[5]; }
    public String getDia7() { return dias[6]; }

    // String resource of day N's meal M
    public int getDia1_1() { return comidas[0][0]; }
    /**
     * Meal M of day N is comidas[N - 1][M - 1]; for example getDia1_2 returns row 0, column 1.
     */
    public int getDia1_2() { return comidas[0][1]; }
    public int getDia1_3() { return comidas[0][2]; }
    public int getDia1_4() { return comidas[0][3]; }
    public int getDia1_5() { return comidas[0][4]; }
    public int getDia1_6() { return comidas[0][5]; }
    public int getDia1_7() { return comidas[0][6]; }
    /**
     * From here the first index moves up by one per day, ending with getDia7_7 at comidas[6][6].
     */
    public int getDia2_1() { return comidas[1][0]; }
    public int getDia2_2() { return comidas[1][1]; }
    public int getDia2_3() { return comidas[1][2]; }
    public int getDia2_4() { return comidas[1][3]; }
    public int getDia2_5() { return comidas[1][4]; }
    public int getDia2_6() { return comidas[1][5]; }
    public int getDia2_7() { return comidas[1][6]; }
    public int getDia3_1() { return comidas[2][0]; }
    public int getDia3_2() { return comidas[2][1]; }
    public int getDia3_3() { return comidas[2][2]; }
    public int getDia3_4() { return comidas[2][3]; }
    public int getDia3_5() { return comidas[2][4]; }
    public int getDia3_6() { return comidas[2][5]; }
    public int getDia3_7() { return comidas[2][6]; }
    public int getDia4_1() { return comidas[3][0]; }
    public int getDia4_2() { return comidas[3][1]; }
    public int getDia4_3() { return comidas[3][2]; }
    public int getDia4_4() { return comidas[3][3]; }
    public int getDia4_5() { return comidas[3][4]; }
    public int getDia4_6() { return comidas[3][5]; }
    public int getDia4_7() { return comidas[3][6]; }
    public int getDia5_1() { return comidas[4][0]; }
    public int getDia5_2() { return comidas[4][1]; }
    public int getDia5_3() { return comidas[4][2]; }
    public int getDia5_4() { return comidas[4][3]; }
    public int getDia5_5() { return comidas[4][4]; }
    public int getDia5_6() { return comidas[4][5]; }
    public int getDia5_7() { return comidas[4][6]; }
    public int getDia6_1() { return comidas[5][0]; }
    public int getDia6_2() { return comidas[5][1]; }
    public int getDia6_3() { return comidas[5][2]; }
    public int getDia6_4() { return comidas[5][3]; }
    public int getDia6_5() { return comidas[5][4]; }
    public int getDia6_6() { return comidas[5][5]; }
    public int getDia6_7() { return comidas[5][6]; }
    public int getDia7_1() { return comidas[6][0]; }
    public int getDia7_2() { return comidas[6][1]; }
    public int getDia7_3() { return comidas[6][2]; }
    public int getDia7_4() { return comidas[6][3]; }
    public int getDia7_5() { return comidas[6][4]; }
    public int getDia7_6() { return comidas[6][5]; }
    public int getDia7_7() { return comidas[6][6]; }

    /**
     * Key under which the check mark of day N's meal M of this diet is kept, e.g. "d1_4_2".
     */
    private String clave(int dia, int comida) {
        // Underscores keep the parts apart: id 12, day 3, meal 5 gives "d12_3_5", which no key of
        // diet 1 can produce, since days and meals stay single digits.
        return "d" + id + "_" + dia + "_" + comida;
    }

    /**
     * Unlike the meal getters, these pass 1-based numbers straight through, so getCDia1_1 uses day
     * 1, meal 1 with no index shift.
     */
    public String getCDia1_1() { return clave(1, 1); }
    public String getCDia1_2() { return clave(1, 2); }
    public String getCDia1_3() { return clave(1, 3); }
    public String getCDia1_4() { return clave(1, 4); }
    public String getCDia1_5() { return clave(1, 5); }
    public String getCDia1_6() { return clave(1, 6); }
    public String getCDia1_7() { return clave(1, 7); }
    public String getCDia2_1() { return clave(2, 1); }
    public String getCDia2_2() { return clave(2, 2); }
    public String getCDia2_3() { return clave(2, 3); }
    public String getCDia2_4() { return clave(2, 4); }
    public String getCDia2_5() { return clave(2, 5); }
    public String getCDia2_6() { return clave(2, 6); }
    public String getCDia2_7() { return clave(2, 7); }
    public String getCDia3_1() { return clave(3, 1); }
    public String getCDia3_2() { return clave(3, 2); }
    public String getCDia3_3() { return clave(3, 3); }
    public String getCDia3_4() { return clave(3, 4); }
    public String getCDia3_5() { return clave(3, 5); }
    public String getCDia3_6() { return clave(3, 6); }
    public String getCDia3_7() { return clave(3, 7); }
    public String getCDia4_1() { return clave(4, 1); }
    public String getCDia4_2() { return clave(4, 2); }
    public String getCDia4_3() { return clave(4, 3); }
    public String getCDia4_4() { return clave(4, 4); }
    public String getCDia4_5() { return clave(4, 5); }
    public String getCDia4_6() { return clave(4, 6); }
    /**
     * On diet 2, getCDia4_7 yields "d2_4_7".
     */
    public String getCDia4_7() { return clave(4, 7); }
    public String getCDia5_1() { return clave(5, 1); }
    public String getCDia5_2() { return clave(5, 2); }
    public String getCDia5_3() { return clave(5, 3); }
    public String getCDia5_4() { return clave(5, 4); }
    public String getCDia5_5() { return clave(5, 5); }
    public String getCDia5_6() { return clave(5, 6); }
    public String getCDia5_7() { return clave(5, 7); }
    public String getCDia6_1() { return clave(6, 1); }
    public String getCDia6_2() { return clave(6, 2); }
    public String getCDia6_3() { return clave(6, 3); }
    public String getCDia6_4() { return clave(6, 4); }
    public String getCDia6_5() { return clave(6, 5); }
    public String getCDia6_6() { return clave(6, 6); }
    public String getCDia6_7() { return clave(6, 7); }
    public String getCDia7_1() { return clave(7, 1); }
    public String getCDia7_2() { return clave(7, 2); }
    public String getCDia7_3() { return clave(7, 3); }
    public String getCDia7_4() { return clave(7, 4); }
    public String getCDia7_5() { return clave(7, 5); }
    public String getCDia7_6() { return clave(7, 6); }
    /**
     * This is the last key, day 7 meal 7, so a diet has 49 keys, matching the 7 x 7 meal grid.
     */
    public String getCDia7_7() { return clave(7, 7); }

    /**
     * Two copies of the same diet (e.g. one read back by Gson) are equal, so the favourites list
     * finds a stored copy.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false; only titulo is compared, so
        // id, image, text and meals may differ between equal objects.
        return o instanceof Word && ((Word) o).titulo == titulo;
    }

    @Override
    public int hashCode() {
        // Returns the same field that equals compares, so equal Words always hash alike, as
        // hash-based collections require.
        return titulo;
    }
}
