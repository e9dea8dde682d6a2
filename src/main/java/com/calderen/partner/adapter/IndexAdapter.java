/*
 * Builds a two-row home screen in a RecyclerView. Row 0 is a header with the user's avatar and
 * name, figures from the IndexAllBean, and a paged grid of buttons with a dot indicator. Row 1
 * hosts a nested list of the bean's nav sections. getItemViewType turns a position into an
 * ItemType ordinal, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the holder according to its class. For the header, the bean's buttons are copied into
 * middleButtons and split into pages of pageSize, and each page becomes a GridView handed to the
 * pager's GridPagerAdapter.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.bean.IndexAllBean;
import com.calderen.partner.utils.SpUtil;
import com.calderen.partner.utils.FullyLinearLayoutManager;
import com.calderen.partner.utils.image.ImageLoader;
import com.calderen.partner.utils.image.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Activity activity;
    /**
     * Buttons per grid page. The same value sets the page count in onBindViewHolder and is passed
     * to every MyGridViewAdapter along with its page index.
     */
    private int pageSize = 4;//每页要显示的条目
    public IndexAllBean data;
    private int selectedPosition;
    public  IndexAdapter(IndexAllBean data,Context context,Activity activity){
        this.data=data;
        this.context=context;
        this.activity=activity;
        // Created here because onBindViewHolder clears and refills this list before it builds the
        // grid pages.
        middleButtons = new ArrayList<>();
    }
    /**
     * Ordinals double as view type ints: ITEM_TYPE_Head is 0 and ITEM_TYPE_Bottom is 1.
     */
    public enum ItemType {
        ITEM_TYPE_Head, ITEM_TYPE_Bottom
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ItemType.ITEM_TYPE_Head.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_top, null);
            return new IndexTopHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_Bottom.ordinal()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_bott, null);
            return new IndexBottomListHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof IndexTopHolder) {
            ImageTransform config = new ImageTransform(activity, 5);
            // Avatar and name are read through SpUtil with an empty-string default, not from data,
            // while the figures below are read from data on each bind.
            ImageLoader.load(activity, config, SpUtil.getInstance().getString(SpUtil.PrefKey.AVATAR, ""), ((IndexTopHolder) viewHolder).avatarView, R.mipmap.ic_default);
            ((IndexTopHolder) viewHolder).nameView.setText(SpUtil.getInstance().getString(SpUtil.PrefKey.USER_NAMR, ""));
            ((IndexTopHolder) viewHolder).referrerView.setText("推荐码：" + data.getSharecode());
            ((IndexTopHolder) viewHolder).machineView.setText(data.getMoney());
            ((IndexTopHolder) viewHolder).profitView.setText(data.getProfit());
            ((IndexTopHolder) viewHolder).merchantCountView.setText(data.getMercchant() + "");
            ((IndexTopHolder) viewHolder).partnerView.setText(data.getPartner() + "");
            // An empty button list hides the whole button area instead of building pages, and
            // getBtn() must not be null here.
            if (data.getBtn().size() != 0) {
                // Cleared first so that a rebind replaces the buttons rather than appending a
                // second copy. Every page adapter built below shares this one list.
                middleButtons.clear();
                middleButtons.addAll(data.getBtn());
                LayoutInflater inflater = LayoutInflater.from(context);
                List<View> pageView = new ArrayList<View>();
                // Multiplying by 1. makes the division floating point, so a partial last page
                // counts. For example, 9 buttons with pageSize 4 give 2.25, which rounds up to 3
                // pages of 4, 4 and 1, whereas integer division would give 2.
                int pageCount = (int) Math.ceil(middleButtons.size() * 1. / pageSize);
                //每页显示的条目
                for (int i = 0; i < pageCount; i++) {
                    // The pager is passed only to resolve layout params. attachToRoot is false
                    // because GridPagerAdapter adds the view itself in instantiateItem.
                    GridView view = (GridView) inflater.inflate(R.layout.viewpager_gird, ((IndexTopHolder) viewHolder).pager, false);
                    // Each page gets the whole shared list plus its page index i and pageSize.
                    MyGridViewAdapter adapter = new MyGridViewAdapter(context, middleButtons, i, pageSize, activity);
                    view.setAdapter(adapter);
                    pageView.add(view);
                    // 每一页对应一个Gird对象
                }
                // The slots start empty, and addDots fills one new ImageView per page. The cast on
                // the pager adapter holds because IndexTopHolder installs a GridPagerAdapter when
                // it is created, and setPages then swaps in the new pages.
                ImageView[] dots = new ImageView[pageCount];
                ((IndexTopHolder) viewHolder).addDots(dots);
                ((GridPagerAdapter) ((IndexTopHolder) viewHolder).pager.getAdapter()).setPages(pageView);
            } else {
                ((IndexTopHolder) viewHolder).itemsLayout.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof IndexBottomListHolder) {
            ((IndexBottomListHolder) viewHolder).contents.clear();
            ((IndexBottomListHolder) viewHolder).contents.addAll(data.getNav());
            ((IndexBottomListHolder) viewHolder).adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and every other position is the bottom row. With two items,
        // position 1 is the bottom.
        return position == 0 ? ItemType.ITEM_TYPE_Head.ordinal() : ItemType.ITEM_TYPE_Bottom.ordinal();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Looks up the header views once. The pager starts with an empty GridPagerAdapter so that
     * binding can later cast it and call setPages, and its page listener keeps the dots in step
     * with the visible page.
     */
    public class IndexTopHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView referrerView;
        public TextView machineView;
        public TextView profitView;
        public TextView merchantCountView;
        public TextView partnerView;
        private ViewPager pager;
        /**
         * Null until the first addDots call, which is why onPageSelected checks it. After that it
         * holds one view per page.
         */
        private ImageView[] dots;
        private ViewGroup dotContainer;

        private RelativeLayout itemsLayout;

        public IndexTopHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.me_face);
            nameView = (TextView) itemView.findViewById(R.id.index_name);
            referrerView = (TextView) itemView.findViewById(R.id.index_tjr);
            machineView = (TextView) itemView.findViewById(R.id.index_jjl);
            profitView = (TextView) itemView.findViewById(R.id.index_zsy);
            merchantCountView = (TextView) itemView.findViewById(R.id.index_zsh);
            partnerView = (TextView) itemView.findViewById(R.id.index_hhr);
            pager = (ViewPager) itemView.findViewById(R.id.viewPager);
            dotContainer = (ViewGroup) itemView.findViewById(R.id.points);
            itemsLayout = (RelativeLayout) itemView.findViewById(R.id.all_items);
            pager.setAdapter(new GridPagerAdapter(new ArrayList<View>()));

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Exactly one dot is active. With 3 pages and position 2, dots 0 and 1 get
                    // dot_normal and dot 2 gets dot_active.
                    if (dots != null) {
                        for (int i = 0; i < dots.length; i++) {
                            if (i == position) {
                                dots[i].setBackgroundResource(R.drawable.dot_active);
                            } else {
                                dots[i].setBackgroundResource(R.drawable.dot_normal);
                            }
                        }
                    }
                    selectedPosition = position;
                }
            });
        }

        /**
         * 添加底部小点
         */
        public void addDots(ImageView[] dots) {
            // Keeps the array so page changes can restyle the dots. Each call replaces the views in
            // dotContainer.
            this.dots = dots;
            dotContainer.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.dot_active); // 默认选中第一页
                } else {
                    imageView.setBackgroundResource(R.drawable.dot_normal);
                }
                // Written into the caller's array in place, so the array in onBindViewHolder and
                // this holder refer to the same views.
                dots[i] = imageView;
                // addView with these params assigns them to the dot, so each dot is laid out with
                // these WRAP_CONTENT params and a 10-pixel left margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = 10;
                dotContainer.addView(imageView, params);
            }
        }
    }

    /**
     * Pages are prebuilt views. instantiateItem attaches the stored view and returns that same
     * view as the page key, which isViewFromObject then matches by identity.
     */
    public class GridPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GridPagerAdapter(List<View> list) {
            this.pages = list;
        }

        /**
         * The list reference is replaced, and notifyDataSetChanged makes the ViewPager read
         * getCount again.
         */
        public void setPages(List<View> list) {
            this.pages = list;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private List<IndexAllBean.MiddleBtn> middleButtons;


    /**
     * 下面列表的持有类
     */
    public class IndexBottomListHolder extends RecyclerView.ViewHolder {
        public IndexBottomAdapter adapter;
        public RecyclerView recyclerView;
        List<IndexAllBean.BottomContent> contents;

        public IndexBottomListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.index_recycleview);
            // Vertical scrolling is switched off here and nested scrolling is disabled below, so
            // the inner list does not scroll on its own inside the outer RecyclerView.
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(itemView.getContext(), LinearLayout.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The bottom adapter is given this same list. Each bind refills contents and notifies
            // that adapter.
            contents = new ArrayList<>();
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new IndexBottomAdapter(contents, context);
            recyclerView.setAdapter(adapter);
        }
    }
}
