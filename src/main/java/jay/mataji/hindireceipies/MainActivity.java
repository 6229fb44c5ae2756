/*
 * Builds the home screen as a tabbed pager with one page per recipe category. It reads the
 * category ids and titles from two parallel resource arrays and hands both to TabPagerAdapter.
 */
package jay.mataji.hindireceipies;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One tab per category: titles and ids come from parallel arrays in the resources.
        List<Integer> ids = new ArrayList<>();
        // getIntArray gives a primitive int[], so each id is boxed into the list by hand. Index i
        // of ids must match index i of titles.
        for (int id : getResources().getIntArray(R.array.category_ids)) {
            ids.add(id);
        }
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.category_titles));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), ids, titles));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
