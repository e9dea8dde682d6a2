/*
 * A compound picker that wraps a scrolling number wheel and a unit label. In its default range
 * mode, the wheel holds the values from the minimum to the maximum, in steps. setPickerData
 * switches it to keyed mode, where each row shows a value and stands for an integer key. Each
 * selection on the wheel updates numCode, which holds the row index in range mode or the row's key
 * in keyed mode, and is relayed through a Handler to the OnSelectingListener. The wheel and label
 * exist only after onFinishInflate, so setters that touch them must run after inflation.
 */
package com.calderen.partner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderen.partner.R;
import com.calderen.partner.bean.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :数字选择器
 */
public class NumPicker extends LinearLayout {

    private ScrollerNumberPicker picker;
    private TextView unitView;
    private String chooseData;  //选择的项
    private int dataCode;
    private OnSelectingListener listener;
    private int lastSelectedId = -1;
    private ArrayList<String> displayValues = new ArrayList<String>();
    private ArrayList<SelectorDo> selectorData = new ArrayList<>();
    /////////////////////////选择器参数//////////////////////////////
    private ArrayList<Integer> keyValues = new ArrayList<Integer>();
    /**
     * Holds the code of the last selection; it stays 4 until the wheel reports a selection or
     * setDefDataIndex(int) sets it.
     */
    private int numCode = 4;
    private int defNum = 1;
    private int minValue =1;
    private int maxValue = 1;
    private int step = 1;
    private String unit = "";
    private boolean rangeMode = true; //范围
    ////////////////////////////////////////////////////////////////
    private Context context;

    /**
     * Without attributes the range is 1 to 1, so the list holds only "1"; onFinishInflate runs
     * only for XML inflation, so a view built with this constructor gets no wheel.
     */
    public NumPicker(Context context) {
        super(context);
        getNumberInfo();
        this.context=context;
    }

    public NumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read before the list is built, so the range comes from XML.
        readAttributes(context, attrs);
        getNumberInfo();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        defNum = ta.getInteger(R.styleable.NumberPicker_defaultNum,1);
        minValue = ta.getInteger(R.styleable.NumberPicker_minNum,1);
        maxValue = ta.getInteger(R.styleable.NumberPicker_maxNum,1);
        step = ta.getInteger(R.styleable.NumberPicker_itemStep,1);
        unit = ta.hasValue(R.styleable.NumberPicker_unit) ? ta.getString(R.styleable.NumberPicker_unit) : unit;

        ta.recycle();
    }

    /**
     * 按范围和步长生成显示的数字
     */
    private void getNumberInfo(){

        if (rangeMode) {
            if(displayValues!=null){displayValues.clear();}
            // A step below 1 is treated as 1. Example: min 10, max 22, step 5 gives 10, 15, 20,
            // because the next value, 25, exceeds the maximum.
            if(step<1){
                for(int value=minValue;value<=maxValue;value++){
                    displayValues.add(value+"");
                }
            }else {
                for(int value=minValue;value<=maxValue;value+=step){
                    displayValues.add(value+"");
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.num_picker, this);

        picker = (ScrollerNumberPicker) findViewById(R.id.province);
        picker.setData(displayValues);

        unitView = (TextView) findViewById(R.id.tv_unit);
        unitView.setText(unit);
        Log.d("数字选择器","defNum:"+defNum+",min:"+minValue);
        // Maps defNum to a row: with min 10 and step 5, defNum 20 gives (20 - 10) / 5 = 2, the row
        // that shows 20; integer division sends a defNum of 22 to that same row.
        picker.setDefault(step>1?(defNum-minValue)/step: defNum-minValue);

        picker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void onSelect(int id, String text) {
                System.out.println("id-->" + id + "text----->" + text);

                if (text.equals("") || text == null)
                    return;
                // numCode is recomputed only when the row changes, but the listener is notified on
                // every report.
                if (lastSelectedId != id) {
                    System.out.println("endselect");
                    if(rangeMode){
                        numCode = displayValues.indexOf(text); //范围标签
                    }else {
                        // In keyed mode the shown text is looked up to find its key; if several
                        // rows show the same text, indexOf returns the first match.
                        int index = displayValues.indexOf(text);
                        numCode = keyValues.get(index);
                    }

                    int count = picker.getListSize();
                    if (id > count) {
                        picker.setDefault(count - 1);
                    }
                }
                lastSelectedId = id;
                // The listener is reached through the handler rather than called directly from the
                // wheel callback.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onScrollStop(int id, String text) {

            }
        });
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        listener = onSelectingListener;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && listener != null) {
                listener.onSelectChanged(true);
            }
        }
    };

    public interface OnSelectingListener {
        void onSelectChanged(boolean status);
    }

    /**
     * In range mode this is the row index, where 0 is the first value, not the value itself; in
     * keyed mode it is the selected key.
     */
    public Integer getNum_code(){
        return numCode;
    }

    /**
     *
     * @return 返回数据标签
     */
    public Integer getData_code(){
       return dataCode;
    }

    public String getChooseData(){
        // Range mode returns the bare number text; keyed mode appends the unit, so "5" with unit
        // "kg" gives "5kg".
        if(rangeMode)
            chooseData = picker.getSelectedText();
        else
            chooseData = picker.getSelectedText() + unit;
        return chooseData;
    }

    /**
     *该选择器返回的仍然是选择项的位置
     * @return
     */
    public int getChooseNum(){
        int num=0;
        if(rangeMode){
            num=picker.getSelected();
        } else {
            num=picker.getSelected();
        }
        return num;
    }

    public int getDefNum() {
        return defNum;
    }

    /**
     * Needs the wheel, so call this only after inflation; it uses the same row mapping as
     * onFinishInflate.
     */
    public void setDefNum(int defNum) {
        this.defNum = defNum;
        picker.setDefault(step>1?(defNum-minValue)/step: defNum-minValue);
    }

    public void setPickerData(List<SelectorDo> listdata){
        // The cast requires the caller to pass an ArrayList. Keyed data turns range mode off, so
        // a selection maps to its key.
        selectorData = (ArrayList<SelectorDo>) listdata;
        rangeMode = false;
        displayValues.clear();
        keyValues.clear();
        if(listdata!=null && listdata.size()>0){
            for(SelectorDo selector:listdata){
                displayValues.add(selector.getValue());
                // Each key must parse as an int; otherwise NumberFormatException is thrown midway,
                // leaving both lists partly filled.
                keyValues.add(Integer.parseInt(selector.getKey()));
            }
        }
        // A null or empty list leaves the wheel with no rows.
        picker.setData(displayValues);
    }

    public void setUnit(String unit){
        this.unit = unit;
        // The label is looked up in onFinishInflate, so this works only after inflation.
        unitView.setText(unit);
        invalidate(); //重新调用onDraw()
    }

    /**
     * 该选择器通过设置key值来设定默认值
     * @param num
     */
    public void setDefDataIndex(int num){

        if(keyValues!=null && keyValues.size()>0){
            // An unknown key leaves the wheel where it was; numCode is then read back from
            // whichever row is selected, so it matches the wheel.
            int index = keyValues.indexOf(num);
            if(index!=-1)
                picker.setDefault(index);

            if(displayValues!=null && keyValues.size()>0){
                String name = picker.getSelectedText();
                int index2 = displayValues.indexOf(name);
                if(index2!=-1)
                    numCode = keyValues.get(index2);
            }
        }
    }

    public void setDefDataIndex(long num){

        if(keyValues!=null && keyValues.size()>0){
            // The cast keeps the low 32 bits of the key; this overload moves the selection but
            // does not update numCode.
            int index = keyValues.indexOf((int) num);
            if(index!=-1)
                picker.setDefault(index);
        }
    }
}
