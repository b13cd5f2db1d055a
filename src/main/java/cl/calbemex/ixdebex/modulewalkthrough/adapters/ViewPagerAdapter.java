/*
 * Supplies ViewPager pages by inflating one layout id per position from the given array. Each page
 * view is added to the container and is itself used as the page key, so isViewFromObject compares
 * identity and destroyItem removes that same view.
 */
package cl.calbemex.ixdebex.modulewalkthrough.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater layoutInflater;
    int[] layouts;

    public ViewPagerAdapter(int[] layouts, Context context) {
        this.layouts = layouts;
        this.context = context;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so it can be added explicitly below; position must lie
        // between 0 and getCount minus one.
        View page = this.layoutInflater.inflate(this.layouts[position], viewGroup, false);
        viewGroup.addView(page);
        return page;
    }

    public int getCount() {
        return this.layouts.length;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }
}
