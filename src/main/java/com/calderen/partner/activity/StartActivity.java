/*
 * Runs the first-launch guide: three pre-inflated pages are shown in a ViewPager with one
 * indicator dot per page, and the dots and the bottom layout follow the selected page. A stored
 * guide flag decides whether the guide is shown at all. Pressing the start button stores "false"
 * under that flag and opens the login-or-register screen. Later launches then read the flag and go
 * to GuideActivity instead.
 */
package com.calderen.partner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calderen.partner.R;
import com.calderen.partner.utils.SpUtil;

import java.util.ArrayList;

public class StartActivity extends Activity implements View.OnClickListener {
    private ViewPager guidePager;
    /**
     * Built once in onCreate and kept for the life of the activity, so the adapter adds and
     * removes the same View objects each time a page is reused.
     */
    private ArrayList<View> guidePages;
    private ImageView dotView;
    private ViewGroup dotContainer;
    private Button startButton;
    private LinearLayout guideLinearLayout;
    /**
     * Holds one dot per guide page, in page order, so dots[position] is the dot for that page.
     */
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the flag says not to show the guide, this opens GuideActivity and finishes this
        // activity.
        if(!shouldShowGuide(StartActivity.this, StartActivity.this.getClass().getName())){
            startActivity(new Intent(StartActivity.this,GuideActivity.class));
            finish();
        }

        setContentView(R.layout.guide_activity);
        guidePages = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        guidePages.add(inflater.inflate(R.layout.guide1, null));
        guidePages.add(inflater.inflate(R.layout.guide2, null));
        guidePages.add(inflater.inflate(R.layout.guide3, null));
        // The dot array is sized from the page list, so adding a fourth layout above also adds a
        // fourth dot.
        dots = new ImageView[guidePages.size()];
        dotContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
        guidePager = (ViewPager) this.findViewById(R.id.guidePages);

        //创建底部圆点
        for (int i = 0; i < guidePages.size(); i++) {
            //创建一个ImageView
            dotView = new ImageView(StartActivity.this);
            //设置圆点的宽度和高度
            dotView.setLayoutParams(new ViewGroup.LayoutParams(22, 22));
            // Dot 0 starts highlighted to match the ViewPager, which opens on page 0 before
            // onPageSelected has fired.
            dots[i] = dotView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.iconfont_yuandian_pre);
            } else {
                dots[i].setBackgroundResource(R.mipmap.iconfont_yuandian_nor);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The margins and the fixed 22-pixel size are raw pixels, not dp, so the dots look
            // smaller on denser screens.
            params.leftMargin = 10;
            //将小圆点添加到容器中
            dotContainer.addView(dots[i], params);
        }

        //为ViewPager关联适配器，并添加监听器
        guidePager.setAdapter(new GuidePagerAdapter());
        // The listener keeps the dots and the start layout in step with swipes.
        guidePager.setOnPageChangeListener(new GuidePageChangeListener());
        startButton = (Button) findViewById(R.id.guide_btn);
        guideLinearLayout = (LinearLayout) findViewById(R.id.guide_ll);
        startButton.setOnClickListener(this);

    }

    /**
     * Serves the pre-inflated pages from guidePages instead of creating views, so the page count
     * and order are exactly those of the list.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guidePages.size();
        }

        /**
         * The page view itself is returned as the page key, which is why isViewFromObject below
         * can compare by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(guidePages.get(position));
            return guidePages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(guidePages.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void startUpdate(View container) {

        }

        /**
         * Returning null means no adapter state is saved, so a rebuilt activity starts again from
         * its freshly inflated pages.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called with the new index after a swipe; for example with three pages, selecting
         * position 2 shows the start layout and highlights only dots[2].
         */
        @Override
        public void onPageSelected(int position) {
            // The start layout is visible only on the last page, so the start button can be
            // reached only after paging through the guide.
            if (position == (guidePages.size() - 1)) {
                guideLinearLayout.setVisibility(View.VISIBLE);
            } else {
                guideLinearLayout.setVisibility(View.GONE);
            }

            // Each pass marks the selected dot and clears dot i unless it is the selected one,
            // leaving only dots[position] highlighted.
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.mipmap.iconfont_yuandian_pre);
                if (position != i) {
                    dots[i].setBackgroundResource(R.mipmap.iconfont_yuandian_nor);
                }
            }
        }

    }

    //返回：true进引导页，false不进
    private boolean shouldShowGuide(Context context, String activityName){

        // A null context or a null or empty name gives false. Otherwise it gives true unless the
        // stored guide state equals "false", ignoring case, so a missing key shows the guide.
        if (context != null && activityName != null && !"".equalsIgnoreCase(activityName)) {
            //首次进app的时候进引导页
            return !SpUtil.getInstance().getString(SpUtil.PrefKey.GUIDESTATE, "").equalsIgnoreCase("false");
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Writing "false" here is the only place in this code that turns the guide off for later
        // launches.
        if (v.getId() == R.id.guide_btn) {
            SpUtil.getInstance().putString(SpUtil.PrefKey.GUIDESTATE, "false");
            startActivity(new Intent(StartActivity.this, ChooseLoginOrRegister.class));
            finish();
        }

    }

}
