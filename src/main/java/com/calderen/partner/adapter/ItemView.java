/*
 * A LinearLayout for one order row that wires its two buttons once inflation finishes and acts on
 * the current order and the status field. The left button requests the order's machine list, and a
 * successful reply shows the returned platforms' POSSN values in a dialog. For the right button,
 * status 1 shows the tracking text in a popup, status 2 requests a delivery notice and pops up a
 * confirmation on success, and status 3 opens SubmitPayActivity with the order id and money.
 * Replies return through UrlRequestListener and are told apart by their request action numbers.
 */
package com.calderen.partner.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;
import java.util.Map;

public class ItemView  extends LinearLayout implements View.OnClickListener,UrlRequestListener {

    private ImageView orderImg;
    private TextView numText;
    private TextView moneyText;
    private TextView timeText;
    private TextView orderNoText;
    private TextView rightBtn;
    private TextView leftBtn;
    private int position;
    private MyOrderBean order;
    int status;
    List<SyPlatformBean> platforms;

    private PopupWindow popup;
    Context context;
    private int popupWidth;
    private int popupHeight;
    public ItemView(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * This constructor is the one the framework calls when inflating from XML. Both constructors
     * keep the context for intents, requests and dialogs.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        orderImg= (ImageView) findViewById(R.id.order_item_img);
         numText= (TextView) findViewById(R.id.my_order_item_num);
         moneyText= (TextView) findViewById(R.id.my_order_item_money);
         timeText= (TextView) findViewById(R.id.my_order_item_time);
        orderNoText= (TextView) findViewById(R.id.my_order_item_orderNo);
        rightBtn= (TextView) findViewById(R.id.order_item_right_btn);
        leftBtn= (TextView) findViewById(R.id.order_item_left_btn);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    public void setPosition(int position)
    {
        this.position=position;

    }

    /**
     * Must be set before either button is tapped, because onClick reads the order's id, tracking
     * and money.
     */
    public void setOrder(MyOrderBean order)
    {
        this.order=order;

    }

    private void showPopup(View v,String message) {

        // The popup is built once, then reused and toggled on later calls. Its text is set and
        // measured on every call, so a later message replaces the earlier one.
        if (popup == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.order_popup, null, false);
            popup = new PopupWindow(view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);

        }
        View view = popup.getContentView();
        TextView tv= (TextView) view.findViewById(R.id.order_popup_tv);
        tv.setText(message);
        // measure(0,0) gives the content its natural size, so the offsets below can be
        // computed before it is shown.
        view.measure(0,0);
        popupWidth=view.getMeasuredWidth();
        popupHeight=view.getMeasuredHeight();
        // A call while the popup is showing only dismisses it, so tapping the anchor again closes
        // the popup.
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
           int anchorHeight= v.getHeight();
            // The popup sits left of the anchor by its full width and rises by half the sum of the
            // popup and anchor heights. For example, a popup 100 wide and 40 high on a 60-high
            // anchor gives x = -100 and y = -(40+60)/2 = -50.
            popup.showAsDropDown(v,-popupWidth,-(popupHeight+anchorHeight)/2);

        }
    }





    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view's id decides the action.
        int i=v.getId();
        if(i==R.id.order_item_left_btn)
        {
            requestMachineList(order.getOrderId());

        }else if(i==R.id.order_item_right_btn)
        {
            // status selects the right button's action; any value other than 1, 2 or 3 does
            // nothing.
            if(status==1)
            {
                showPopup(rightBtn,order.getTracking());
            }else if(status==2)
            {
                requestDeliveryNotice(order.getOrderId());
            }else if(status==3)
            {
                Intent intent=new Intent(context,SubmitPayActivity.class);
                intent.putExtra("orderNo",order.getOrderId());
                intent.putExtra("money",order.getMoney());
                context.startActivity(intent);
            }
        }
    }

    public int getPosition()
    {
        return position;
    }
    RecyclerView dialogRecycler;
    PlatformDialogAdapter dialogAdapter;

    private void requestMachineList(String orderId)
    {
        Map<String,String> params= HttpApi.orderIdParams(orderId);
        // Action 100051 is what urlRequestEnd matches to treat the reply as the machine list.
        RequestDispatcher.getInstance().dispatch(context,params,this,100051,2,1);
    }

    private void requestDeliveryNotice(String orderId)
    {
        Map<String,String> params= HttpApi.orderIdOnlyParams(orderId);
        // Action 100052 makes urlRequestEnd show the delivery confirmation popup.
        RequestDispatcher.getInstance().dispatch(context,params,this,100052,2,1);
    }
    private void showPlatformDialog()
    {
        // Every call builds a new dialog and adapter, and the dialogRecycler and dialogAdapter
        // fields are left pointing at the latest ones.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(R.layout.list_dialog, null);

        dialogRecycler= (RecyclerView) view.findViewById(R.id.dialog_recycle);
        TextView tv= (TextView) view.findViewById(R.id.textView);
        tv.setText("机具列表");
        // A mode other than 1 makes PlatformDialogAdapter show each platform's POSSN instead of
        // its name.
        dialogAdapter=new PlatformDialogAdapter(dialogRecycler,2);
        dialogAdapter.setData(platforms);


        LinearLayoutManager manager = new LinearLayoutManager(context);
        dialogRecycler.setLayoutManager(manager);
        dialogRecycler.setAdapter(dialogAdapter);
        builder.setView(view);

        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {

        if(callBackResult.requestAction==100051)
        {
            // Only a true code moves on; a failed reply shows nothing.
            if(callBackResult.code)
            {
                // An unchecked cast: for this action the payload must be a List of SyPlatformBean,
                // or reading its items fails later.
                platforms= (List<SyPlatformBean>) callBackResult.payload;
                showPlatformDialog();
            }

        }else if(callBackResult.requestAction==100052)
        {
            if(callBackResult.code)
            {
                showPopup(rightBtn,"已为您通知客服发货！");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Any exception, for either action, shows the same toast.
        ToastUtil.show("网络好像有点问题，请稍后再试");
    }
}
