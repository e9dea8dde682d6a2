/*
 * Lists EntrepreneurshipBean.ProductList items as selectable rows, each with a quantity stepper.
 * One row is selected at a time: it shows the shared quantity text and every other row shows 1. A
 * tap on the selected row moves its count between 1 and the product's max, then reports the count
 * and count times unit price to the OnQuantityChangeListener. A tap on an unselected row reports a
 * quantity of 1, then selects that row, which resets quantity to 1. Each tap ends in
 * selectPosition, which rebinds the affected rows and so gives them fresh listeners.
 */
package com.calderen.partner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calderen.partner.R;
import com.calderen.partner.bean.EntrepreneurshipBean;
import com.calderen.partner.utils.image.ImageLoader;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class ProductAdapter extends BGARecyclerViewAdapter<EntrepreneurshipBean.ProductList> {
    Context context;
    Activity activity;
    /**
     * Index of the selected row; its first value comes from the constructor.
     */
    int selectedPosition=0;
    OnQuantityChangeListener listener;

    public  ProductAdapter(RecyclerView recyclerView,Context context,Activity activity,int position)
    {
        super(recyclerView,R.layout.cy_item);
        this.context=context;
        this.activity=activity;
        selectedPosition=position;


    }

    public void setListener(OnQuantityChangeListener listener)
    {
        this.listener=listener;
    }
    /**
     * A new selection resets quantity before the rebinds, so the new row binds with 1. Reselecting
     * the same row keeps quantity and only rebinds that row.
     */
    public  void selectPosition(int position)
    {
        if(position!=selectedPosition)
        {
            quantity="1";
            int oldPosition=selectedPosition;
           selectedPosition=position;
            // The new row is notified to show its selected state and quantity, and the old row to
            // go back to unselected and 1.
            notifyItemChanged(position);
            notifyItemChanged(oldPosition);

        }else
        {
            selectedPosition=position;
            notifyItemChanged(position);

        }
    }
    /**
     * Text of the selected row's quantity. fillData reads it only for that row, and each stepper
     * tap overwrites it.
     */
    String quantity="1";
    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final EntrepreneurshipBean.ProductList item) {
        helper.getTextView(R.id.cy_item_name).setText(item.getTitle()+"("+item.getType()+")");
        helper.getTextView(R.id.cy_item_price1).setText(item.getMoney());
        helper.getTextView(R.id.cy_item_price2).setText(item.getMoneyBack());
        helper.getTextView(R.id.cy_item_num).setText("元/"+item.getNumber()+"台");
        helper.getTextView(R.id.cy_item_intro).setText(item.getRemarks());
        ImageLoader.load(activity,null,item.getImg(),helper.getImageView(R.id.cy_item_img),R.mipmap.bg_default);
        if(position==selectedPosition) {
            helper.getImageView(R.id.cy_img).setSelected(true);
            helper.getTextView(R.id.tv_num).setText(quantity);


        }else
        {
            helper.getImageView(R.id.cy_img).setSelected(false);
            helper.getTextView(R.id.tv_num).setText("1");

        }
        // Each listener receives the quantity this row shows at bind time, so a rebind is needed
        // after it changes. The shared quantity is left to the selected row.
        String rowQuantity=helper.getTextView(R.id.tv_num).getText().toString();


        // Add and reduce get separate listener instances, and each starts from the quantity shown
        // at bind time.
        helper.getImageView(R.id.ic_add).setOnClickListener(new QuantityClickListener(item,rowQuantity,position));
        helper.getImageView(R.id.ic_reduce).setOnClickListener(new QuantityClickListener(item,rowQuantity,position));
    }
    class  QuantityClickListener implements View.OnClickListener
    {

        private int count;
        private EntrepreneurshipBean.ProductList product;

        int max;
        int position;
        public QuantityClickListener(EntrepreneurshipBean.ProductList product,String quantity,int position)
        {
            this.product=product;
            // Both parses throw NumberFormatException on non-integer text, so the row's quantity
            // and product.getMax() must be whole numbers.
            count=Integer.parseInt(quantity);
            max=Integer.parseInt(product.getMax());
            this.position=position;
        }

        @Override
        public void onClick(View view) {
           switch (view.getId())
           {
               case R.id.ic_add:
                   // The count stops at max, so an add tap at the limit only shows a toast; for
                   // example, max 3 and count 3 stays 3.
                   if(count== max)
                   {
                       Toast.makeText(context,"已达到购买上限",Toast.LENGTH_SHORT).show();
                   }else
                   {
                       count++;
                   }
                   break;
               case R.id.ic_reduce:

                   // The count stops at 1, so a reduce tap on 1 only shows a toast.
                   if(count==1)
                   {
                       Toast.makeText(context,"已经为最小值",Toast.LENGTH_SHORT).show();
                   }else
                   {
                       count--;
                   }
                   break;

           }
            quantity=count+"";
            // The unit price is parsed from getMoney on each tap, so a non-numeric money string
            // throws here.
            Float price=Float.parseFloat(product.getMoney());
            if(selectedPosition!=position)
            {
                // For an unselected row the tap reports quantity 1 at unit price, because
                // selectPosition below switches rows and resets quantity to 1.
                listener.onQuantityChanged(1,1.0f * price ,product.getProductID());

            }else
            {
                // setListener must have been called before any tap. For example, a count of 2 with
                // money "99.5" reports 2 and 199.0.
                listener.onQuantityChanged(count,count * price ,product.getProductID());


            }
            // Rebinding this row makes its text and its new listeners pick up the updated
            // quantity.
            selectPosition(position);

        }
    }

    public interface OnQuantityChangeListener
    {
        /**
         * money is the reported quantity times the unit price parsed from getMoney, and
         * productCode is the product's getProductID value.
         */
        void onQuantityChanged(int quantity, double money,String productCode);
    }
}
