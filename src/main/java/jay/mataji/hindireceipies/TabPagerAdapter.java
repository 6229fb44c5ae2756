/*
 * Supplies the tab pages of a ViewPager: each position gets a TabFragment built from that position
 * and its entry in fragmentArgs, and is labelled with the matching entry in titles.
 */
package jay.mataji.hindireceipies;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] defaultTitles = new String[]{"One", "Two", "Three"};

    List<Integer> fragmentArgs;
    List titles;
    Activity activity;
    public TabPagerAdapter(Activity activity, FragmentManager fm, List<Integer> fragmentArgs, List titles) {
        super(fm);
        this.fragmentArgs = fragmentArgs;
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount comes from titles, so fragmentArgs needs at least as many entries as titles, or
        // this get throws.
        return TabFragment.newInstance(position, this.fragmentArgs.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The cast requires every entry in the raw titles list to be a CharSequence.
        return (CharSequence) titles.get(position);
    }

}
