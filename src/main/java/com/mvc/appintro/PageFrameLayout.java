/*
 * Builds an intro pager with a row of dot indicators. setUpViews creates one PageFragment and one
 * dot per layout id, adds a ViewPager and the indicator strip, and registers itself as the pager's
 * page listener. Selecting a page repaints the dots so that only that index shows the selected
 * image, and the strip is hidden while the last page is the scroll position. setUpViews must run
 * before any page event, because dots and indicatorLayout are null until then.
 */
package com.mvc.appintro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.mvc.activity.IntroActivity;

import java.util.ArrayList;
import java.util.List;

public class PageFrameLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    private List<PageFragment> fragments = new ArrayList<>();
    private ImageView[] dots = null;
    private int selectedResId, unselectedResId;
    private LinearLayout indicatorLayout;

    /**
     * Rounds to the nearest pixel: 35 dp at density 1.5 gives 35*1.5+0.5 = 53.0, which is cast to
     * 53; at density 2.75 it gives 96.75, which is cast to 96.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
        // During a swipe position is the left page, so the strip stays visible while moving onto
        // the last page and reappears as soon as the user drags back from it.
        if (position == fragments.size() - 1)
            indicatorLayout.setAlpha(0.0f);
        else
            indicatorLayout.setAlpha(1.0f);
    }

    @Override
    public void onPageSelected(int position) {
        setSelectVp(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setSelectVp(int position) {
        for (int i = 0; i < dots.length; i++) {
            if (i == position)
                dots[i].setImageResource(selectedResId);
            else
                dots[i].setImageResource(unselectedResId);
        }
    }

    public void setUpViews(int[] layoutIds, int[] resIds, int selectedResId, int unselectedResId) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        // resIds must be at least as long as layoutIds, since resIds[i] is read for each layout.
        dots = new ImageView[layoutIds.length];

        indicatorLayout = new LinearLayout(getContext());
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), 35));
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        indicatorParams.gravity = Gravity.BOTTOM;
        indicatorLayout.setLayoutParams(indicatorParams);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(8, 0, 8, 0);

        for (int i = 0; i < layoutIds.length; i++) {
            PageFragment fragment = new PageFragment();
            Bundle data = new Bundle();
            data.putInt("index", i);
            data.putInt("count", layoutIds.length);
            data.putInt("layoutId", layoutIds[i]);
            data.putInt("resId", resIds[i]);
            fragment.setArguments(data);//参数是Bundle
            fragments.add(fragment);

            ImageView iv = new ImageView(getContext());
            // Every dot starts with the selected image; setSelectVp(0) below switches all but the
            // first to unselected.
            iv.setImageResource(selectedResId);
            iv.setLayoutParams(params);
            dots[i] = iv;
            indicatorLayout.addView(dots[i]);
        }

        //初始化位置
        setSelectVp(0);
        // The context must be an IntroActivity, or this cast throws ClassCastException.
        IntroActivity activity = (IntroActivity) getContext();

        //初始化ViewPager
        ViewPager viewPager = new ViewPager(getContext());
        // The pager needs an id because FragmentPagerAdapter builds its fragment tags from the
        // container's id.
        viewPager.setId(R.id.id_page);
        viewPager.setAdapter(new PageFragmentAdapter(activity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(this);

        // The pager is added first so that the indicator strip, added later, is drawn on top of
        // it.
        addView(viewPager);
        addView(indicatorLayout);
    }
}
