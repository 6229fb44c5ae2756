/*
 * Exercises the app end to end under Robolectric. Each test launches MainActivity and waits on the
 * main looper, through Start.waitFor, until the first tab's rows and pictures have loaded from the
 * server. Tests then drive taps and menu items and check the intents these start. open turns a row
 * tap into a running RecipeActivity, so page and menu only work after open; menu waits for the
 * next intent the recipe screen starts.
 */
package jay.mataji.hindireceipies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the app does, started as the host starts it; needs the stand-in server (stubs/serve). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * main is set by launch before every test; recipe is set only by open.
     */
    MainActivity main;
    RecipeActivity recipe;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    RecyclerView firstList() throws Exception {
        // The first fragment is the first tab's, and its root view is the RecyclerView itself. The
        // assertion fails the test if the rows or their pictures are not in within 20 seconds.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(Start.waitFor(() -> Start.picturesShown(list, R.id.myimg)));
        return list;
    }

    /** Taps the recipe's name in the first tab's list and opens what that starts. */
    void open(int position) throws Exception {
        firstList().getChildAt(position).findViewById(R.id.namevv).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), intent.getComponent().getClassName());
        recipe = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
    }

    /** The recipe screen's page that shows this title. */
    View page(String title) {
        ViewGroup pager = (ViewGroup) recipe.findViewById(R.id.recipe_pager);
        // Only pages the ViewPager currently holds as children are searched. By default that is
        // the shown page and one neighbour on each side, so a title farther from the open position
        // is not found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.main_textview_title)).getText().toString())) return page;
        }
        throw new AssertionError("no page " + title);
    }

    Intent menu(String title, int item) throws Exception {
        ((Toolbar) page(title).findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(item, 0);
        // A one-element array lets the lambda store the intent it found, since locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        assertTrue(Start.waitFor(() -> (started[0] = shadowOf(recipe).getNextStartedActivity()) != null));
        return started[0];
    }

    @Test
    public void showsOneTabPerCategory() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("नाश्ता", tabs.getTabAt(0).getText());
        assertEquals("मिठाई", tabs.getTabAt(1).getText());
    }

    @Test
    public void fillsTheListFromTheServer() throws Exception {
        RecyclerView list = firstList(); // waits until every row shows its picture
        String[] names = {"पोहा", "उपमा", "इडली"};
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.namevv)).getText());
        }
    }

    @Test
    public void aMissingCategoryToastsAndLeavesTheListEmpty() throws Exception {
        // Id 404 names a category the test expects the server to lack, so the request fails.
        // commitNow adds the fragment at once, so its request is queued before the wait starts.
        TabFragment missing = TabFragment.newInstance(0, 404);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, missing).commitNow();
        assertTrue(Start.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(main.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        // adapter was set in onCreateView, which commitNow has already run.
        assertEquals(0, missing.adapter.getItemCount());
    }

    @Test
    public void tappingARecipeOpensItsPage() throws Exception {
        open(1);
        // Tapping row 1 must open the pager at page 1, the index passed in the intent.
        assertEquals(1, ((android.support.v4.view.ViewPager) recipe.findViewById(R.id.recipe_pager)).getCurrentItem());
        View page = page("उपमा");
        assertEquals("सूजी भूनकर पानी डालें और पकाएं।", ((TextView) page.findViewById(R.id.GujaratiShakMethod)).getText().toString());
    }

    @Test
    public void theTipCardShowsOnlyForARealTip() throws Exception {
        // Opening at 1 keeps pages 0 and 1 both attached, so page can find the first and second
        // recipes.
        open(1);
        assertEquals(View.VISIBLE, page("पोहा").findViewById(R.id.sujavcardview).getVisibility());
        assertEquals("पोहा धोकर प्याज के साथ 5 मिनट भूनें।", ((TextView) page("पोहा").findViewById(R.id.GujaratiShakMethod)).getText().toString());
        assertEquals(View.GONE, page("उपमा").findViewById(R.id.sujavcardview).getVisibility());
    }

    @Test
    public void sharesTheRecipeWithItsPicture() throws Exception {
        open(1);
        // After the loop, saved holds the picture URI from the last share.
        Uri saved = null;
        for (String title : new String[] {"पोहा", "उपमा"}) {
            Intent chooser = menu(title, R.id.menu_share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.startsWith(title));
            assertEquals(title.equals("पोहा"), text.contains("सुझाव :\n\nऊपर नींबू निचोड़ें।"));
            assertEquals("image/*", share.getType());
            assertNotNull(saved = share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The picture can't be written to the media store: the recipe's text is still shared.
        shadowOf(recipe.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(saved) + 1),
                () -> { throw new SecurityException(); });
        // The blocked URI is the last saved id plus one, the id the next saved picture is expected
        // to take. The fallback share then has type text/plain and no stream.
        Intent share = menu("पोहा", R.id.menu_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("पोहा"));
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareRatingAndMoreStartTheirIntents() throws Exception {
        open(0);
        Intent share = menu("पोहा", R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text and the rating intent both point at this app's store page, found by its
        // package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=jay.mataji.hindireceipies"));
        Intent rating = menu("पोहा", R.id.rating);
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=jay.mataji.hindireceipies", rating.getDataString());
        Intent more = menu("पोहा", R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void backStartsTheMainScreenAndFinishes() throws Exception {
        open(0);
        page("पोहा").findViewById(R.id.backbutton).performClick();
        // Back is expected both to start MainActivity and to finish this activity.
        assertEquals(MainActivity.class.getName(), shadowOf(recipe).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void theTitleHidesFromThreeTenthsOfTheCollapse() throws Exception {
        open(0);
        CoordinatorLayout page = (CoordinatorLayout) page("पोहा");
        AppBarLayout bar = (AppBarLayout) page.findViewById(R.id.appbar);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // Collapse by 30% of the scroll range, rounded up. A range of 200 px gives 60 px, and a
        // range of 195 px gives ceil(58.5) = 59.
        int hide = (int) Math.ceil(bar.getTotalScrollRange() * 0.3);
        View title = page.findViewById(R.id.main_textview_title);
        behavior.onNestedPreScroll(page, bar, bar, 0, hide, new int[2], 0);
        assertEquals(View.INVISIBLE, title.getVisibility());
        // An unconsumed dy of -1 expands the bar by one pixel, just under the 30% mark, so the
        // title is expected back.
        behavior.onNestedScroll(page, bar, bar, 0, 0, 0, -1, 0);
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
