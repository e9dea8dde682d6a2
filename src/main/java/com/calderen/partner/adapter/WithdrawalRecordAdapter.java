package com.calderen.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.calderen.partner.R;
import com.calderen.partner.bean.WithdrawalRecordBean;

/**
 * Row adapter for withdrawal records. Each date is shown only up to the "T" of its timestamp.
 */
public class WithdrawalRecordAdapter extends BGARecyclerViewAdapter<WithdrawalRecordBean.Record>{

    Context context;
    public WithdrawalRecordAdapter(RecyclerView recycleview, Context context) {
        super(recycleview, R.layout.withdrawal_record_item);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, WithdrawalRecordBean.Record record) {
        holder.getTextView(R.id.withdrawal_record_item_money).setText("-"+record.getMoney());
        holder.getTextView(R.id.withdrawal_record_item_taxMoney).setText("¥ "+record.getFee());
        // A date without "T" shows whole. An empty or null apply date leaves the text
        // from the last bind on a recycled holder; an empty or null acceptance date clears it.
        if(!"".equals(record.getWithdrawalsDate()) && record.getWithdrawalsDate()!=null){
            holder.getTextView(R.id.withdrawal_record_item_apply_time).setText(record.getWithdrawalsDate().split("T")[0]);
        }
        if(!"".equals(record.getAcceptanceDate()) && record.getAcceptanceDate()!=null){
            holder.getTextView(R.id.withdrawal_record_item_accept_time).setText(record.getAcceptanceDate().split("T")[0]);
        }else{
            holder.getTextView(R.id.withdrawal_record_item_accept_time).setText("");
        }
    }
}
