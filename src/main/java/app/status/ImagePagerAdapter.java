/*
 * Supplies a ViewPager with three full-page images drawn from a fixed list of drawable ids.
 * instantiateItem inflates a page, sets its image, adds it to the pager and returns the page view
 * itself as the page key. isViewFromObject and destroyItem depend on that choice: the key is
 * matched by identity and removed as a view. Tapping any page shows a Snackbar.
 */
package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.dorraro.quotesproplus.R;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The page count equals the length of this array, so adding or removing an id changes the
     * number of pages.
     */
    public Integer[] imageIds = {
            R.drawable.ic_crown,
            R.drawable.quotes,
            R.drawable.ic_crown,
    };

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is looked up again for every page and overwrites the field each time.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(imageIds[position]);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        ViewPager vp = (ViewPager) container;
        // The page is inserted at child index 0. ViewPager positions pages by their item position,
        // not by child order.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        // The key object is the page view returned by instantiateItem, so the cast always matches.
        View view = (View) object;
        vp.removeView(view);
    }

}
