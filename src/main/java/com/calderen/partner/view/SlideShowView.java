/*
 * Shows banner images in a ViewPager with one indicator dot per image, advancing one page every
 * 4000 ms and wrapping back to the first. setDate collects each banner's image URL, then
 * buildViews inflates the layout on its first run, makes one ImageView and one dot per URL,
 * installs a new adapter and listener, and restarts the timer. The adapter hands out the prepared
 * ImageViews, loads their images and opens the banner's jump link on tap. currentIndex is shared
 * by the page listener, which sets it on each selection, and the scroll task, which advances from
 * it. Attach and detach start and stop the timer.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calderen.partner.R;
import com.calderen.partner.activity.AdvOpenActivity;
import com.calderen.partner.bean.IndexBean;
import com.calderen.partner.utils.DisplayUtil;
import com.calderen.partner.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

	private ViewPager viewPager;
	
	/**
	 * Filled in buildViews and handed to the pager as they are, so index i is page i.
	 */
	private List<ImageView> imageViews;  //广告图片集合
	
	/**
	 * Parallel to imageViews: dot i marks page i.
	 */
	private List<View> dotViews;	//dot点集合
	
	/**
	 * Set by onPageSelected and restartAutoScroll, and read by AutoScrollTask to pick the next
	 * page.
	 */
	private int currentIndex = 0;   //当前图片索引
	
	/**
	 * Used only to post and cancel the scroll task; messages get no handling of their own.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
    private AutoScrollTask autoScrollTask = new AutoScrollTask();
	private Context context;
	private Fragment fragment;
	private List<IndexBean.Banner> banners;
	private List<String> imageUrls;
	private List<String> titles;

	/**
	 * Returns the live list the adapter reads, not a copy.
	 */
	public List<ImageView> getImageViewsList(){
		return imageViews;
	}

	public SlideShowView(Context context) {
		this(context,null);
	}

	public SlideShowView(Context context,AttributeSet attrSet){
		this(context,attrSet,0);
	}

	/**
	 * Both shorter constructors end here; the lists are made now so setDate can clear them before
	 * any build.
	 */
	public SlideShowView(Context context,AttributeSet attrSet,int defSytle){
		super(context,attrSet,defSytle);
		this.context = context;
		prepareContext(context);
		initLists();
	}

	/**
	 * Drops any pending post before scheduling, so only one copy of the task is queued, first
	 * firing 4000 ms later.
	 */
	private void restartAutoScroll()
    {
        this.currentIndex = 0;
        if (this.autoScrollTask != null)
        {
            this.handler.removeCallbacks(this.autoScrollTask);
            this.handler.postDelayed(this.autoScrollTask, 4000L);
        }
    }
	
	  private void initLists()
	    {
	        this.imageViews = new ArrayList<>();
	        this.dotViews = new ArrayList<>();
			this.imageUrls = new ArrayList<>();
			this.titles = new ArrayList<>();
	    }

	  public synchronized void setDate(List<IndexBean.Banner> banners){
		  if(banners != null && banners.size() > 0){
			  // Only a non-empty list replaces the stored banners; the click handler reads this
			  // same list later.
			  this.banners = banners;
			  imageUrls.clear();
			  dotViews.clear();
			  imageViews.clear();
			  for (IndexBean.Banner banner : banners) {
				  imageUrls.add(banner.getImage());
			  }
		  }else{
			  // With no banners, one empty URL is added once so a single placeholder page still
			  // shows; a later empty call keeps the existing URLs and banners, and their pages are
			  // built again.
			  if (imageUrls.size() == 0){
				  imageUrls.add("");
			  }
			  dotViews.clear();
			  imageViews.clear();
		  }
		  buildViews(context);
	  }

	private void buildViews(Context context){

		// Cancelling first means an early return for an empty URL list leaves the timer stopped.
		handler.removeCallbacks(autoScrollTask);
		if(imageUrls == null || imageUrls.size() == 0){
			return;
		}
		// Inflates the layout into this view with attachToRoot set to true, on the first call to
		// buildViews only; later calls set up the same pager and dot row again.
		if (viewPager == null) {
			LayoutInflater.from(context).inflate(R.layout.layout_slideshow,this, true);
		}
		ImageView imgCurrentItem = null;
		LinearLayout dotLayout = findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		for (int i = 0;i < imageUrls.size();i++){
			imgCurrentItem  = new ImageView(context);
			// Only the first page gets the placeholder as its background; every page also passes
			// it to ImageLoader below.
			if (i==0){
				imgCurrentItem.setBackgroundResource(R.mipmap.image_jzbj);
			}
			imgCurrentItem.setScaleType(ImageView.ScaleType.FIT_XY);

			imageViews.add(imgCurrentItem);
			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each dot gets 4 dp on both sides, converted to pixels by DisplayUtil.
			params.leftMargin = DisplayUtil.dp2px(context, 4F);
			params.rightMargin = DisplayUtil.dp2px(context, 4F);
			dotLayout.addView(dotView,params);
			dotViews.add(dotView);
		}
		viewPager = findViewById(R.id.viewPager);
	    viewPager.setFocusable(true);
	    // A fresh adapter on each rebuild makes the pager request every page of the new lists.
	    BannerAdapter bannerAdapter = new BannerAdapter();
	    viewPager.setAdapter(bannerAdapter);
	    bannerAdapter.notifyDataSetChanged();
	    viewPager.setOnPageChangeListener(new PageChangeListener());
	    restartAutoScroll();
	}

	/**
	 * Fragment passed to ImageLoader on each page load.
	 */
	public  void setmFragment(Fragment fragment){
		this.fragment = fragment;
	}

	private  class BannerAdapter extends PagerAdapter
	{
		private BannerAdapter() {

		}

	    public void destroyItem(ViewGroup container, int position, Object object)
	    {
	        // The page object itself: a new list set into the pager may be shorter than the old.
	        container.removeView((View) object);
	    }

	    public Object instantiateItem(ViewGroup container, final int position)
	    {
	        // No view is created here: position i returns the ImageView built for URL i, so this
	        // lookup and getCount must stay in step.
	        final ImageView view = imageViews.get(position);

	        view.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Position indexes banners directly; the placeholder page, shown while no
					// banners have arrived, has nothing to open.
					if (banners == null) {
						return;
					}
					Intent intent = new Intent(context, AdvOpenActivity.class);
					intent.putExtra("adv_url",banners.get(position).getJump());
					context.startActivity(intent);
				}
			});
	        if (imageUrls.size() > position) {
				ImageLoader.load(fragment,null,imageUrls.get(position),view, R.mipmap.image_jzbj);
			}
	        container.addView(view);
	        return view;
	    }

	    /**
	     * No pager state is saved, and restoreState ignores what it gets.
	     */
	    public Parcelable saveState()
	    {
	        return null;
	    }

	    public void startUpdate(View container)
	    {}

	    /**
	     * Page objects are the views themselves, as returned by instantiateItem.
	     */
	    public boolean isViewFromObject(View view, Object object)
	    {
	        return view == object;
	    }

	    public int getCount()
	    {
	        return imageViews.size();
	    }

	    public void restoreState(Parcelable parcelable, ClassLoader classLoader)
	    {
	    }

	    public void finishUpdate(View container)
	    {
	    }
	}
	
	/**
	 * 页面切换监听
	 *
	 * */
	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		
		/**
		 * True after a settle, false once a drag starts; the IDLE case reads it to tell a drag
		 * that ended without settling from one that settled.
		 */
		boolean dragging = false;

	    public void onPageScrollStateChanged(int state)
	    {
	        switch (state)
	        {
	        case ViewPager.SCROLL_STATE_IDLE:
	            // A drag that reaches IDLE without passing SETTLING leaves the flag false, so on
	            // the last of 3 pages it jumps to page 0, and on page 0 it jumps to page 2; after
	            // a settle the flag is true and nothing jumps.
	            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !dragging)
	                viewPager.setCurrentItem(0);
	            else if (viewPager.getCurrentItem() == 0 && !dragging)
	                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
	            break;
	
	        case ViewPager.SCROLL_STATE_DRAGGING:
	            dragging = false;
	            break;
	
	        case ViewPager.SCROLL_STATE_SETTLING:
	            dragging = true;
	            break;
	
	        }
	    }

	    public void onPageScrolled(int page, float positionOffset,
	            int positionOffsetPixels)
	    {
	    }

	    public void onPageSelected(int position)
	    {
	    	 // Lets the auto-scroll count on from the page the user reached; the loop below lights
	    	 // only this page's dot.
	    	 currentIndex = position;
	         for (int i = 0; i < dotViews.size(); i++)
	         {
	             if (i == position)
	             {
	                 dotViews.get(position).setBackgroundResource(R.drawable.dot_active);
	             }
	             else
	             {
	                 dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
	             }
	         }
	    }
	}
	
	private  class AutoScrollTask implements Runnable
	{
	    public void run()
	    {
	        synchronized (viewPager)
	        {
	            // With 3 pages at index 2, (2 + 1) % 3 gives 0, so it wraps to the first page.
	            currentIndex = (currentIndex + 1) % imageViews.size();
	            viewPager.setCurrentItem(currentIndex);
	            // Reposts itself, so scrolling continues until buildViews removes the callback on
	            // the next setDate or the view leaves its window.
	            handler.postDelayed(this, 4000L);
	        }
	    }
	}

	/**
	 * Stops the auto-scroll when the view leaves its window, so the self-reposting task does not
	 * keep the view and its activity alive; it starts again when the view is attached again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// viewPager stays null until buildViews first runs, and the task locks on it and divides
		// by the page count, so it is posted only once views exist; it resumes from currentIndex
		// rather than page 0.
		if (viewPager != null) {
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, 4000L);
		}
	}

	public static void prepareContext(Context context)
	{

	}

}
