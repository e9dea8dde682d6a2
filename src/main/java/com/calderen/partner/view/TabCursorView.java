/*
 * Draws a bar under a TabLayout that follows a ViewPager and keeps tabs and pages in step. The
 * page-change listener stores the scrolled page index and its fraction, then redraws, and onDraw
 * turns those two values into the bar's left edge. Tapping a tab moves the pager, and selecting a
 * page selects its tab. Checks against the current item and the tab's selected state stop the two
 * listeners from calling each other again. Either setup method may run first, because each
 * listener tests the other field for null.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calderen.partner.R;

/**
 * TabLayout 下面的游标：跟着 ViewPager 的滑动移到当前页的标签下面；
 * 点标签翻到对应页，翻页时选中对应标签。标签等宽（TabLayout.MODE_FIXED），游标与 TabLayout 同宽。
 */
public class TabCursorView extends View {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These two values place the bar: the page at the left of the visible scroll, and how far (0
     * to 1) the pager has moved past it.
     */
    private int position = 0;
    private float positionOffset = 0;
    private Paint paint;

    public TabCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager only moves when it shows another page, so a tab selected from
                // onPageSelected triggers no second setCurrentItem call.
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Places the bar on the pager's current page at once, before any scroll callback arrives.
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        selectTab(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TabCursorView.this.position = position;
                TabCursorView.this.positionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        invalidate();
    }

    private void selectTab(int position) {
        // Does nothing while no TabLayout is attached or when the page index has no tab.
        if (tabLayout != null && position < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    /**
     * The TabLayout's count comes first, and the adapter's page count is the fallback. A result of
     * 0 makes onDraw draw nothing.
     */
    private int getTabCount() {
        if (tabLayout != null) {
            return tabLayout.getTabCount();
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getTabCount();
        // Returning here also keeps the width from being divided by zero.
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        // For example, a width of 600 with 3 tabs gives a tabWidth of 200. Page 1 scrolled 0.5
        // gives a left of 300, so the bar spans 350 to 450.
        float left = (position + positionOffset) * tabWidth;
        // 游标宽为标签宽的一半，居中在标签下
        canvas.drawRect(left + tabWidth / 4, 0, left + tabWidth * 3 / 4, getHeight(), paint);
    }
}
