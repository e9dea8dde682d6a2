/*
 * Shows a channel's products for purchase and turns the chosen product and quantity into an order.
 * onCreate binds the views, reads channelId from the intent, builds the list with an empty backing
 * list, then requests the detail with action 10015. urlRequestEnd fills the list, picks the first
 * product as the default and shows its price. Three fields are shared between the paths that fill
 * and change the selection: money, productId and quantity. The quantity listener, row taps and the
 * detail load write them, while the pay button reads productId and quantity to create the order
 * (action 10032). A successful order opens SubmitPayActivity with the order number and money, then
 * closes this screen.
 */
package com.calderen.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.alibaba.fastjson.JSONObject;
import com.calderen.partner.R;
import com.calderen.partner.adapter.ProductAdapter;
import com.calderen.partner.base.BaseActivity;
import com.calderen.partner.bean.EntrepreneurshipBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.SpUtil;
import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CyDetailActivity extends BaseActivity implements View.OnClickListener, BGAOnRVItemClickListener {

    /**
     * Set to this in onCreate before initViews runs, since ProductAdapter and both requests
     * receive it.
     */
    Context context;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.cy_item_tv)
    ImageView cy_item_tv;

    @Bind(R.id.cy_recyclew)
    RecyclerView cy_recyclew;

    @Bind(R.id.load_fail_ll)
    LinearLayout load_fail_ll;

    @Bind(R.id.cy_price)
    TextView cy_price;

    /**
     * Decimal text of the current total price; it is forwarded as the "money" extra when the order
     * succeeds.
     */
    String money;

    @Bind(R.id.cy_pay)
    Button cy_pay;

    @Bind(R.id.cy_detail_ll)
    LinearLayout cy_detail_ll;

    @Bind(R.id.cy_detail_tip)
    TextView cy_detail_tip;

    ImageLoader imageLoader;

    private ProductAdapter productAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Passed to ProductAdapter; nothing in this class assigns it, so it holds the int default 0.
     */
    int adapterMode;

    String channelId;
    /**
     * Empty means no link; a cy_item_tv tap opens AdvOpenActivity only when this differs from "".
     */
    String aboutUrl = "";

    /**
     * Stays null until the detail response or a selection sets it.
     */
    String productId;
    private int quantity = 1;

    /**
     * The same list instance is handed to the adapter, so addAll followed by notifyDataSetChanged
     * is enough to show loaded rows.
     */
    private List<EntrepreneurshipBean.ProductList> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag asks for dark status icons, and the fullscreen-layout flag
        // lets content draw beneath the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.main_cy_item);
        ButterKnife.bind(this);
        // The dialog stays up until the detail response or exception callback dismisses it.
        showProgressDialog(this);
        // Must precede initViews, which passes context to the adapter constructor.
        context = this;
        channelId = getIntent().getStringExtra("channelId");
        initViews();
        loadDetail(channelId);
    }

    private void initViews(){
        title_name.setText("采购");
        imageLoader = new ImageLoader(this);

        productAdapter = new ProductAdapter(cy_recyclew,context,this, adapterMode);
        productAdapter.setOnRVItemClickListener(this);
        productAdapter.setData(productList);
        // Overrides canScrollVertically() to return false, which this screen relies on for the
        // list's behaviour inside its parent layout.
        layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        cy_recyclew.setHasFixedSize(true);
        // With nested scrolling off and vertical scrolling refused by the layout manager, the list
        // does not scroll within its own bounds.
        cy_recyclew.setNestedScrollingEnabled(false);
        cy_recyclew.setLayoutManager(layoutManager);
        // Marks row 0 as selected before any data exists, so the first loaded product shows as
        // chosen.
        productAdapter.selectPosition(0);
        cy_recyclew.setAdapter(productAdapter);
        ((SimpleItemAnimator) cy_recyclew.getItemAnimator()).setSupportsChangeAnimations(false);

        // 监听购买数量变动并更新价格
        productAdapter.setListener(new ProductAdapter.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, double newMoney, String newProductId) {
                // Example: newQuantity 3 with newMoney 29.7 gives quantity 3, money "29.7" and the
                // label "¥ 29.7".
                quantity = newQuantity;
                money = newMoney +"";
                cy_price.setText("¥ " + newMoney);
                productId = newProductId;
            }
        });
    }

    @OnClick({R.id.title_back, R.id.cy_item_tv, R.id.cy_pay, R.id.load_fail_btn, R.id.cy_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cy_address:
                startActivity(new Intent(this,AddressActivity.class));
                break;
            case R.id.load_fail_btn:
                loadDetail(channelId);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.cy_item_tv:
                if(!"".equals(aboutUrl)){
                    Intent intent = new Intent(this,AdvOpenActivity.class);
                    intent.putExtra("adv_url",aboutUrl);
                    startActivity(intent);
                }
                break;
            case R.id.cy_pay:
                // Reads the stored real-name status, with "" when none is stored.
                String status = SpUtil.getInstance().getString(SpUtil.PrefKey.ISREALNAME,"");
                // Only "3" goes on to create an order; "2" shows a toast that the real-name
                // details are still under review; any other value, including "", shows a toast and
                // opens RealnameActivity.
                if("3".equals(status)){
                    showProgressDialog(context);
                    // The quantity goes out as decimal text, e.g. 2 becomes "2".
                    createOrder(productId,quantity + "");
                }else if("2".equals(status)){
                    showToast("您的实名信息正在审核中,请耐心等待");
                }else{
                    showToast("您还没有实名，请先实名");
                    startActivity(new Intent(this, RealnameActivity.class));
                }
                break;
        }
    }

    private void loadDetail(String channelId){
        Map<String, String> params = HttpApi.channelQueryParams(channelId);
        // 10015 tags the request; urlRequestEnd and urlRequestException read it back from
        // requestAction to pick the branch.
        RequestDispatcher.getInstance().dispatch(context, params, this, 10015, 2, 1);
    }

    private void createOrder(String productId,String quantity){
        Map<String, String> params = HttpApi.productOrderParams(productId,quantity);
        // 10032 tags the order request so urlRequestEnd can tell its reply from the detail reply.
        RequestDispatcher.getInstance().dispatch(context, params, this, 10032, 2, 1);
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        productAdapter.selectPosition(position);
        // Price, money and productId change only when the tapped row holds a product other than
        // the current one.
        if(productId != productList.get(position).getProductID()){
            cy_price.setText("¥ " + productList.get(position).getMoney());
            money = productList.get(position).getMoney();
            productId = productList.get(position).getProductID();
            // The adapter resets the quantity to 1 on a row change.
            quantity = 1;
        }
    }

    /**
     * Left empty: this screen acts only on the end and exception callbacks.
     */
    @Override
    public void urlRequest(Object requestObj) {

    }

    @Override
    public void urlRequestStart(Object requestObj) {

    }

    @Override
    public void urlRequestAbort(Object requestObj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // Every completed reply first hides the failure panel and shows the pay button; the
        // branches below may hide the button again.
        load_fail_ll.setVisibility(View.GONE);
        cy_pay.setVisibility(View.VISIBLE);
        if(callBackResult.requestAction == 10015){
            // Dismissed only for the detail reply; an order reply dismisses it only on failure.
            dismissProgressDialog();
            if(callBackResult.payload != null){
                EntrepreneurshipBean entrepreneurshipBean = (EntrepreneurshipBean) callBackResult.payload;
                aboutUrl = entrepreneurshipBean.getAboutUrl();
                // Loads the image at getAbout() into cy_item_tv.
                imageLoader.display(cy_item_tv,entrepreneurshipBean.getAbout());
                // With no product list, or an empty one, the page stays browsable but the detail
                // section and the pay button are hidden, so no order can be placed.
                if(entrepreneurshipBean.getProductList() == null || entrepreneurshipBean.getProductList().isEmpty()){
                    cy_detail_tip.setVisibility(View.GONE);
                    cy_detail_ll.setVisibility(View.GONE);
                    cy_pay.setVisibility(View.GONE);
                }else{
                    List<EntrepreneurshipBean.ProductList> productLists = entrepreneurshipBean.getProductList();
                    // The first product becomes the default selection, matching selectPosition(0)
                    // in initViews.
                    cy_price.setText("¥ " + productLists.get(0).getMoney());
                    money = productLists.get(0).getMoney() + "";
                    productId = productLists.get(0).getProductID();
                    // Appends to the shared list rather than replacing it.
                    productList.addAll(productLists);
                    productAdapter.setData(productList);
                    productAdapter.notifyDataSetChanged();
                }
            }else{
                // No product was loaded, so there is nothing to pay for.
                cy_pay.setVisibility(View.GONE);
                showToast(callBackResult.errInfo);
            }

        }else if(callBackResult.requestAction == 10032){
            if(callBackResult.code){
                // The payload's text is parsed as JSON, and its "orderid" value becomes the
                // "orderNo" extra.
                JSONObject orderJson = JSONObject.parseObject(callBackResult.payload.toString());
                Intent intent = new Intent(this,SubmitPayActivity.class);
                intent.putExtra("orderNo",orderJson.getString("orderid"));
                intent.putExtra("money",money);
                startActivity(intent);
                // Finishing removes this screen from the back stack once the payment screen opens.
                finish();
            }else{
                dismissProgressDialog();
                showToast(callBackResult.errInfo);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        dismissProgressDialog();
        // A failed detail load shows the retry panel, whose load_fail_btn requests the detail
        // again, and hides the pay button; any other failure only shows a toast.
        if(callBackResult.requestAction == 10015){
            load_fail_ll.setVisibility(View.VISIBLE);
            cy_pay.setVisibility(View.GONE);
        }else{
            showToast(context.getResources().getString(R.string.load_fail));
        }
    }
}
