/*
 * Shows ADInfo images in an inner ViewPager. addData appends items and rebuilds the pages, and
 * page clicks and page changes go to optional listeners. Auto-paging is a Runnable posted on a
 * main-looper Handler: onResume starts it once, and onPause or detaching from the window removes
 * it. Each tick moves forward one page, modulo the item count, so the last page wraps to page 0.
 */
package app.logic.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.logic.pojo.ADInfo;
import app.view.viewpager.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel over ADInfo items: a local drawable when one is set, otherwise the image URL.
 * Between onResume and onPause it turns the page every few seconds, wrapping to the first page.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between page turns; it is also the wait before the first turn after onResume.
     */
    private static final long AUTO_SCROLL_DELAY = 3000;

    private final ViewPager viewPager;
    private final List<ADInfo> infos = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private OnScrollListener onScrollListener;
    /**
     * Guards onResume so that repeated calls do not post a second tick chain, which would page
     * twice as fast.
     */
    private boolean running;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With zero or one item there is no page to turn to, but the runnable still reposts
            // itself, so paging starts once more items arrive. For example, with 3 items, current
            // page 2 gives (2+1)%3 = 0.
            if (infos.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size(), true);
            }
            handler.postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(position);
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each item twice. A null
     * list only refreshes the pages.
     */
    public void addData(List<ADInfo> list) {
        if (list != null) {
            infos.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void onResume() {
        if (!running) {
            running = true;
            handler.postDelayed(autoScroll, AUTO_SCROLL_DELAY);
        }
    }

    public void onPause() {
        running = false;
        // Each tick posts the next one, so removing the pending tick ends the whole chain.
        handler.removeCallbacks(autoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks when the view leaves the window, so the handler no longer posts for a
        // detached pager.
        onPause();
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so no
            // page built from the old list stays on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ADInfo info = infos.get(position);
            ImageView imageView;
            // A positive value is used as a drawable resource id; 0 or below falls back to loading
            // the URL.
            if (info.getLocalImgName() > 0) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(info.getLocalImgName());
            } else {
                imageView = ViewFactory.getImageView(getContext(), info.getUrl());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, info);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ADInfo value);
    }

    /**
     * Receives the index of the page that became current.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(int position);
    }
}
