/*
 * A full-screen popup window that lists items in a vertical RecyclerView and lets a subclass fill
 * in each row. The constructor inflates the layout, sizes the window to the display, and wires an
 * adapter that holds its own copy of the items. Rows are built from the caller's item layout and
 * filled by the subclass's onBindItem. On Android N and later, the showAsDropDown overrides shrink
 * the height to the space below the anchor. Tapping the dismiss view closes the window and clears
 * a static popup field in one of two screens, chosen by the flag.
 */
package com.calderen.partner.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.activity.MyMerchants;
import com.calderen.partner.activity.MyPartner;
import com.calderen.partner.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerPopup<T> extends PopupWindow {
    private Context context;
    private int itemLayoutId;
    private RecyclerView recyclerView;
    private List<T> items;
    private SpinnerAdapter adapter;
    private LayoutInflater inflater;
    private TextView dismissView;
    int type;
    private Activity activity;

    public SpinnerPopup(Context context, List<T> items, int itemLayoutId, int flag) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.itemLayoutId = itemLayoutId;
        // The context is cast to Activity here, so any non-Activity context throws
        // ClassCastException; initView needs the activity for its window manager.
        activity = (Activity) this.context;
        // Flag 1 clears MyPartner's static field on dismiss and flag 2 clears MyMerchants'; any
        // other value clears neither.
        type = flag;
        this.initView();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.spiner_window_layout, null);
        this.setContentView(view);
        Display display = activity.getWindowManager().getDefaultDisplay(); // 得到屏幕高宽
        int windowWidth = display.getWidth();
        int windowHeight = display.getHeight();

        // This full-display size is only the starting point; the showAsDropDown overrides replace
        // the height on Android N and later.
        this.setWidth(windowWidth);// 设置弹出窗体的宽
        this.setHeight(windowHeight);// 设置弹出窗体的高
        this.setOutsideTouchable(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dismissView = (TextView) view.findViewById(R.id.tv);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dismissed first, and then the matching screen's static reference
                // is dropped, so that screen no longer holds this instance.
                SpinnerPopup.this.dismiss();
                if (type == 1) {
                    MyPartner.filterPopup = null;
                } else if (type == 2) {
                    MyMerchants.popup = null;
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created once, inside the constructor, so it is already non-null by the
        // time any caller can reach setOnItemClickListener.
        adapter = new SpinnerAdapter(context, items, itemLayoutId);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every row bind, before the click listener is attached; pos indexes the adapter's
     * copy of the items, which matches the caller's list as it was at construction.
     */
    public abstract void onBindItem(SpinnerAdapter.ItemViewHolder viewHolder, int pos);

    /**
     * 设置条目的点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemSelectedListener itemClickListener) {
        if (adapter != null) {
            // Only rows bound after this call get the listener, because bindItemViewHolder checks
            // it while binding; rows already on screen stay unchanged until they are rebound.
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ItemViewHolder> {
        private Context context;
        private List<T> items;
        private int layoutId;
        private LayoutInflater inflater;
        private OnItemSelectedListener itemClickListener;

        public SpinnerAdapter(Context context, List<T> items, int layoutId) {
            this.context = context;
            // The caller's list is copied into a new list, so later changes to it do not change
            // what the popup shows; a null list yields an empty popup.
            this.items = new ArrayList<>();
            this.layoutId = layoutId;
            if (items != null) {
                this.items.addAll(items);
            }
            this.inflater = LayoutInflater.from(context);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(layoutId, parent, false);
            return new ItemViewHolder(view);
        }


        public void bindItemViewHolder(ItemViewHolder viewHolder, final int position) {
            SpinnerPopup.this.onBindItem(viewHolder, position);
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the item, so each row reports
                        // the item it was bound with.
                        itemClickListener.onItemSelected(items.get(position), position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(OnItemSelectedListener listener) {
            this.itemClickListener = listener;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * This method declares its own type parameter, unrelated to the popup's item type; the
             * cast is unchecked, so asking for the wrong view class fails where the result is
             * assigned.
             */
            public <T extends View> T findViewById(int id) {
                return (T) itemView.findViewById(id);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            bindItemViewHolder(itemViewHolder, i);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }
    }

    public void showAsDropDown(View v) {

        // Example: on a display 1920 px tall, with the anchor's visible bottom at 400 px, the
        // height becomes 1520, so the window covers only the area below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(v);
    }

    public void showAsDropDown(View parent, int offsetX, int offsetY) {

        // Same sizing as the one-argument overload; the offsets are passed through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(parent, offsetX, offsetY);
    }

    public void toggle(View parent) {
        if (!isShowing()) {
            // Shows the popup 2 px below the anchor with no horizontal shift; calling again while
            // it is showing hides it.
            this.showAsDropDown(parent, 0, 2);
        } else {
            dismiss();
        }
    }
}
