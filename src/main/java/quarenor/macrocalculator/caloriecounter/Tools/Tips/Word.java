package quarenor.macrocalculator.caloriecounter.Tools.Tips;

/**
 * One tip: the string ids of its title and text and the drawable id of its image.
 */
public class Word {

    /**
     * The three ids are set only by the constructor; there are no setters.
     */
    private int name;
    private int description;
    private int image;

    public Word(int name, int description, int image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public int getName() {
        return name;
    }

    public int getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
