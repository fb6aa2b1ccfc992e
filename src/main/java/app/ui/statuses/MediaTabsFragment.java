/*
 * Builds a two-page tabbed screen whose pages are a new images fragment and a new video list
 * fragment, held in a pager adapter and linked to the tab strip.
 */
package app.ui.statuses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorraro.quotesproplus.R;

import app.status.main.adapter.TabsPagerAdapter;

public class MediaTabsFragment extends Fragment
{
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TabsPagerAdapter adapter;
        ImagesFragment imagesFragment;
        VideoListFragment videoListFragment;
        View view;

        view = inflater.inflate(R.layout.fragment_wa, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager_wa);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_wa);
        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new TabsPagerAdapter(getChildFragmentManager());
        imagesFragment = new ImagesFragment();
        videoListFragment = new VideoListFragment();

        adapter.addFragment("Images", imagesFragment);
        adapter.addFragment("Videos", videoListFragment);

        viewPager.setAdapter(adapter);
        // Links the tab strip to the pager so tapping a tab changes page and swiping changes the
        // selected tab.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }
}
