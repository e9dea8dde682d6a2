/*
 * Shows a user's orders in a RecyclerView and turns the two buttons of each row into actions that
 * depend on the list type passed at construction. A click either acts at once (opening the payment
 * screen or showing the tracking popup) or sends a request through RequestDispatcher with this
 * adapter as listener. urlRequestEnd then matches the action code given to dispatch and shows a
 * machine list dialog, shows a notice popup or removes the row. The anchorView and position fields
 * carry state from a click to the later result, so they are set before the request goes out.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.activity.SubmitPayActivity;
import com.calderen.partner.bean.MyOrderBean;
import com.calderen.partner.bean.SyPlatformBean;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.ToastUtil;
import com.calderen.partner.view.ConfirmDialog;
import com.image.loader.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderViewHolder> implements UrlRequestListener{
    List<MyOrderBean> orders;
    private int type; // 1.查看物流 2.通知发货 3.支付订单
    private Context context;
    //下载图片的工具
    ImageLoader imageLoader;
    //pop
    private PopupWindow popupWindow;
    //机械列表dialog
    RecyclerView dialogRecycler;
    PlatformDialogAdapter dialogAdapter;
    List<SyPlatformBean> platforms;

    private ConfirmDialog dialog;//dialog
    Activity activity;
    View anchorView;//弹窗位置
    /**
     * Row index saved by the left button; urlRequestEnd uses it to remove the deleted order, so it
     * must be set before deleteOrder runs.
     */
    int position;//点击

    public MyOrderAdapter(List<MyOrderBean> orders,Context context,int type,Activity activity) {
        this.orders = orders;
        this.type = type;
        this.context = context;
        this.activity = activity;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.my_order_item, null);
        return new MyOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyOrderViewHolder holder, final int position) {
        holder.numberText.setText(orders.get(position).getNumber()+" 台");
        holder.moneyText.setText("¥ "+orders.get(position).getMoney());
        imageLoader.display(holder.orderImage,orders.get(position).getImgUrl());
        // The date is cut off at the first "T". An applyTime that has no "T" shows whole.
        if(!"".equals(orders.get(position).getApplyTime()) && orders.get(position).getApplyTime()!=null){
            holder.timeText.setText(orders.get(position).getApplyTime().split("T")[0]);
        }
        holder.orderNoText.setText(orders.get(position).getOrderId());

        // Any type other than 1, 2 or 3 leaves both buttons with the layout's defaults, and their
        // clicks then do nothing.
        if(type == 1){
            holder.rightButton.setBackgroundResource(R.drawable.look_wl);
            holder.leftButton.setBackgroundResource(R.drawable.look_machine);
        }else if(type == 2){
            holder.rightButton.setBackgroundResource(R.drawable.notice_delivery);
            holder.leftButton.setVisibility(View.GONE);
        }else if(type == 3){
            holder.rightButton.setBackgroundResource(R.drawable.sure_pay);
            holder.leftButton.setText("删除订单");
        }
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before any branch because showPopup, called here or later from the
                // delivery result, places the popup against anchorView.
                anchorView = holder.rightButton;
                if(type == 1){
                    showPopup(orders.get(position).getTracking());
                }else if(type == 2){
                    notifyDelivery(orders.get(position).getOrderId());
                }else if(type == 3){
                    Intent intent = new Intent(context,SubmitPayActivity.class);
                    intent.putExtra("orderNo",orders.get(position).getOrderId());
                    intent.putExtra("money",orders.get(position).getMoney());
                    context.startActivity(intent);
                }
            }
        });

        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is the index at bind time; copying it to the field lets
                // the delete result know which row to remove.
                MyOrderAdapter.this.position = position;
                if(type == 1){
                    loadMachines(orders.get(position).getOrderId());
                }else if(type == 3){
                   showConfirmDialog(R.layout.dialog_confirm, null, "确定要删除该订单吗？", "删除", "取消", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.cancle:
                                    dismissConfirmDialog();
                                    break;
                                case R.id.ok:
                                    dismissConfirmDialog();
                                    deleteOrder(orders.get(position).getOrderId());
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Messages with what == 1 come from the Timer thread in showPopup; dismissing here keeps the
     * PopupWindow call on the thread whose looper this Handler was created on.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1&&popupWindow!=null){
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 显示弹窗
     */
    private void showPopup(String message){

        // A new content view is inflated on each call and attached to the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.order_popup,null);
        TextView content = (TextView) view.findViewById(R.id.order_popup_tv);
        content.setText(message);

        // The window is created once, focusable, and reused; later calls only swap in the new
        // content view.
        if(popupWindow==null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        popupWindow.setContentView(view);
        int width;
        int heigth;

        // Measuring with two zero specs (UNSPECIFIED) gives the content's natural size before it
        // is ever laid out, which the offsets below need.
        view.measure(0,0);

        width=view.getMeasuredWidth();
        heigth=view.getMeasuredHeight();

        // 获取需要在其左侧显示的控件的位置信息
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Places the popup left of the anchor, centred on its height and raised 5 px. Example:
        // anchor at (600, 1000), height 80, popup 300 x 60 gives x = 300 and y = 1000 + 40 - 30 -
        // 5 = 1005.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (location[0] - width), location[1] + anchorView.getHeight()/2-heigth/2-5);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A new Timer is made per call; each fires once after 3000 ms and asks the handler to
        // dismiss whichever popup is showing at that moment.
        Timer timer = new Timer();
        timer.schedule(task,3000);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // The action codes match the ones loadMachines, notifyDelivery and deleteOrder pass to
        // dispatch. A result whose code is false is dropped with no message.
        if(result.requestAction == 100051){
            if(result.code){
                // The payload is cast unchecked to a list of SyPlatformBean and kept for
                // showMachineListDialog.
                platforms = (List<SyPlatformBean>)result.payload;
                showMachineListDialog();
            }
        }else if(result.requestAction == 100052){//通知发货
            if(result.code){
                showPopup("已为您通知客服发货！");
            }
        }else if(result.requestAction == 100053){
            if(result.code){
                orders.remove(position);
                notifyItemRemoved(position);
                // Later rows are rebound so their listeners capture the new indices. Example: with
                // five orders, deleting index 2 leaves four and refreshes indices 2 and 3;
                // deleting index 4 leaves a size of 4, equal to position, so the call is skipped.
                if(position!=orders.size()){
                    notifyItemRangeChanged(position, orders.size()-position);
                }
            }
        }

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        ToastUtil.show("网络好像有点问题，请稍后再试");
    }

    /**
     * 查看机械
     */
    private void loadMachines(String id){
        Map<String,String> params = HttpApi.orderIdParams(id);
        RequestDispatcher.getInstance().dispatch(context,params,this,100051,2,1);
    }

    /**
     * 通知发货
     */
    private void notifyDelivery(String id){
        Map<String,String> params = HttpApi.orderIdOnlyParams(id);
        RequestDispatcher.getInstance().dispatch(context,params,this,100052,2,1);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String id){
        Map<String,String> params = HttpApi.orderIdUserParams(id);
        RequestDispatcher.getInstance().dispatch(context,params,this,100053,2,1);
    }

    private void showMachineListDialog(){
        // Builds a new dialog, list and PlatformDialogAdapter on each call, replacing the ones
        // held in the fields, and fills it from platforms as set by the last 100051 result.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);
        dialogRecycler = (RecyclerView)dialogView.findViewById(R.id.dialog_recycle);
        TextView title = (TextView)dialogView.findViewById(R.id.textView);
        title.setText("机具列表");
        dialogAdapter = new PlatformDialogAdapter(dialogRecycler,2);
        dialogAdapter.setData(platforms);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        dialogRecycler.setLayoutManager(layoutManager);
        dialogRecycler.setAdapter(dialogAdapter);
        builder.setView(dialogView);
        builder.create().show();
    }

    public void showConfirmDialog(int resId, String title, String message, String ok, String cancle, boolean isTouchCancle, View.OnClickListener onClickListener){
        // Reuses the dialog only while it is still held; dismissConfirmDialog drops it, so the
        // next call after a dismissal creates a fresh ConfirmDialog for the activity.
        if(dialog == null){
            dialog = new ConfirmDialog(activity);
        }
        dialog.setTouchCancel(isTouchCancle);
        dialog.show(resId, title, message,true, ok, cancle, onClickListener);
    }

    public void dismissConfirmDialog(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
