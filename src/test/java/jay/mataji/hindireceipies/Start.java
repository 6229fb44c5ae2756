/*
 * Also supplies AppTest's waiting helpers: waitFor drives the main looper, and picturesShown tells
 * when a list's pictures are in. The start test chains them. It waits for the first tab, then
 * prints and pictures it. It taps row 0, builds RecipeActivity from the started intent, and waits
 * for the recipe pages' pictures before picturing that screen.
 */
package jay.mataji.hindireceipies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for a person's try: launches MainActivity as Android would, waits for the first
 * tab's recipes from the server, prints them, taps the first one and writes a picture of each screen
 * under target/. It asserts nothing; surefire runs it only when asked: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

    /** Runs the main looper, where Volley and Glide answer, until the condition holds or 20 s pass. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeping 50 ms between polls lets background threads post their results. idle then runs
        // what was posted to the main looper, where the callbacks fire; without it they would
        // never run here.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        // Returns false after 20 000 ms. Callers either assert on it or, as start does, carry on
        // regardless.
        return false;
    }

    /** True once the list shows rows and every row's picture has arrived. */
    static boolean picturesShown(ViewGroup list, int image) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(image)).getDrawable() == null) return false;
        }
        // The count check makes a list that is still empty count as not yet shown.
        return list.getChildCount() > 0;
    }

    static void picture(Activity activity, String file) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. On the configured w411dp-h731dp xhdpi
        // screen (2 px per dp) that is at most 822 by 1462 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> picturesShown(list, R.id.myimg));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab: " + tabs.getTabAt(i).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("recipe: " + ((TextView) list.getChildAt(i).findViewById(R.id.namevv)).getText());
        }
        picture(main, "target/main.png");
        list.getChildAt(0).findViewById(R.id.namevv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
        waitFor(() -> picturesShown((ViewGroup) recipe.findViewById(R.id.recipe_pager), R.id.GujaratiShakIMG));
        // findViewById on the activity returns the first title found among the pager's attached
        // pages.
        System.out.println("opened: " + ((TextView) recipe.findViewById(R.id.main_textview_title)).getText());
        picture(recipe, "target/recipe.png");
    }
}
