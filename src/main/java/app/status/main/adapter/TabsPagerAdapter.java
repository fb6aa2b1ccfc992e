/*
 * Supplies a view pager's pages from two parallel lists filled by addFragment, so a page's
 * fragment and its tab title share an index. The page count is the number of fragments added.
 */
package app.status.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The saver's tabs: a fragment and its title each.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter
{
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager manager)
    {
        super(manager);
    }

    /**
     * Nothing notifies the pager here, so tabs are added before it reads getCount. The order of
     * the calls sets the tab order.
     */
    public void addFragment(String title, Fragment fragment)
    {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }
}
