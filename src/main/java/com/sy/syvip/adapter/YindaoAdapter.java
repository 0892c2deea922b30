/*
 * Supplies the two guide pages of a JazzyViewPager. instantiateItem inflates page 0 or 1, adds it
 * to the container and registers it with the pager under its position. destroyItem removes the
 * view the pager has registered for that position. Page 1 carries the skip image, whose listener
 * is given this adapter and so can reach the stored callback.
 */
package com.sy.syvip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sy.syvip.R;
import com.sy.syvip.callback.VoidCallback;
import com.sy.syvip.view.viewpager.JazzyViewPager;
import com.sy.syvip.view.viewpager.OutlineContainer;

public class YindaoAdapter extends PagerAdapter {

    JazzyViewPager pager;
    VoidCallback callback;
    private Context context;

    public YindaoAdapter(final Context context, final JazzyViewPager pager, final VoidCallback callback) {
        this.context = context;
        this.pager = pager;
        this.callback = callback;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removal uses the pager's registration for the position, not the object argument.
        container.removeView(this.pager.findViewFromObject(position));
    }

    @Override
    public int getCount() {
        // There are only two pages; positions 0 and 1 are the only ones instantiateItem inflates.
        return 2;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = null;
        if (position == 0) {
            v = LayoutInflater.from(this.context).inflate(R.layout.view_yindao_1, null);
        } else if (position == 1) {
            v = LayoutInflater.from(this.context).inflate(R.layout.view_yindao_2, null);
            ImageView skipImage = (ImageView) v.findViewById(R.id.guide_skip_imageview);
            skipImage.setOnClickListener(new GuideSkipClickListener(this));
        }
        // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT.
        container.addView(v, -1, -1);
        this.pager.setObjectForPosition(v, position);
        return v;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        boolean b;
        // A view that is an OutlineContainer counts as this page when its first child is the
        // object; any other view must be the object itself.
        if (view instanceof OutlineContainer) {
            b = ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            b = view == object;
        }
        return b;
    }
}
