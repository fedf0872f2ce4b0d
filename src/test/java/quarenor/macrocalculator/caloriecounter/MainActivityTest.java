/*
 * Builds MainActivity, checks which fragments fill its two containers, then lays the whole window
 * out at a fixed 1080 by 1920 size. It then prints every visible non-empty text and renders the
 * window into a PNG file.
 */
package quarenor.macrocalculator.caloriecounter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import quarenor.macrocalculator.caloriecounter.Tools.Calculadora.FragHombre;
import quarenor.macrocalculator.caloriecounter.Tools.ToolsFragment;

/**
 * The start: MainActivity shows the Tools screen. README's start command runs this test, which
 * prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startShowsToolsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main looper, so fragment transactions posted during setup
        // are committed before the two container lookups below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ToolsFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main_cal) instanceof FragHombre);

        View decor = activity.getWindow().getDecorView();
        // Measure and layout must come before draw, so that every view has bounds inside the 1080
        // by 1920 bitmap created below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        printTexts(decor);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // FileOutputStream throws if the target directory does not exist under the working
        // directory, and that fails the test.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the tree depth first, visiting children in index order. A TextView is printed only
     * when isShown holds for it and its ancestors, and its text is not empty.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
