package com.snail.android.lucky.ui.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages through its items sideways. Each page view is built by the
 * BaseBannerPagerAdapter set on it.
 */
public class LSBannerView extends ViewPager {

    public LSBannerView(Context context) {
        super(context);
    }

    public LSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One entry of a banner.
     */
    public static class BannerItem {
    }

    /**
     * Adapter of a banner: one page per item, each page built by getView.
     */
    public abstract static class BaseBannerPagerAdapter<T> extends PagerAdapter {
        protected final LSBannerView bannerView;
        protected final List<T> items;

        public BaseBannerPagerAdapter(LSBannerView bannerView, List<T> items) {
            this.bannerView = bannerView;
            this.items = items != null ? items : new ArrayList<T>();
        }

        /**
         * Builds the page at position and adds it to container.
         */
        public abstract View getView(ViewGroup container, int position);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
