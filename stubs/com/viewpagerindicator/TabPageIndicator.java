/*
 * Builds one plain text tab per adapter page on each setViewPager call, with colours and padding
 * set in code rather than taken from a style.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator: one tab per page of a ViewPager, titled by
 * the pager's adapter; a tap on a tab shows its page, and the current page's tab is marked.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final LinearLayout tabs;
    private ViewPager pager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(Color.WHITE);
            tab.setPadding(24, 16, 24, 16);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onClick(View tab) {
        pager.setCurrentItem((Integer) tab.getTag());
    }

    /**
     * Only recolours the tabs: unlike the library, which scrolls the row to bring the selected tab
     * into view, this row is not scrolled.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? Color.rgb(33, 150, 243) : Color.rgb(66, 66, 66));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
