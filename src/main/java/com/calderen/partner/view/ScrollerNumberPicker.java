/*
 * Custom wheel view driven by three pieces of state: the item list, the selected index and a pixel
 * offset for a drag in progress. onDraw places each item relative to the selected one, shifted by
 * that offset. onTouchEvent grows the offset while dragging and moves the selection one row for
 * each half-row passed; on release it resets the offset and reports to the listener. setData and
 * setDefault redraw without calling the listener.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calderen.partner.R;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动选择一项，选中项在中间两条线之间，松手后对齐到最近的一项。
 */
public class ScrollerNumberPicker extends View {

    private ArrayList<String> dataList = new ArrayList<>();
    private int selected = 0;
    // 拖动中相对选中项的偏移（像素），向下为正
    private float offsetY = 0;
    /**
     * Finger y at the previous event, so MOVE adds only the change since then.
     */
    private float lastY;

    /**
     * Number of visible rows; the measured height is itemNumber row heights.
     */
    private int itemNumber = 5;
    private int normalTextColor = 0xFF999999;
    private int selectedTextColor = 0xFF333333;
    private float normalTextSize;
    private float selectedTextSize;
    private int lineColor = 0xFFDDDDDD;
    private boolean isEnable = true;

    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint linePaint;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default sizes of 14sp and 16sp use scaledDensity, so they follow the user's font
        // scale; the styled attributes below may override them.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        normalTextSize = 14 * scaled;
        selectedTextSize = 16 * scaled;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        itemNumber = a.getInteger(R.styleable.NumberPicker_itemNumber, itemNumber);
        normalTextColor = a.getColor(R.styleable.NumberPicker_normalTextColor, normalTextColor);
        normalTextSize = a.getDimension(R.styleable.NumberPicker_normalTextSize, normalTextSize);
        selectedTextColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, selectedTextColor);
        selectedTextSize = a.getDimension(R.styleable.NumberPicker_selecredTextSize, selectedTextSize);
        lineColor = a.getColor(R.styleable.NumberPicker_lineColor, lineColor);
        isEnable = a.getBoolean(R.styleable.NumberPicker_isEnable, isEnable);
        // recycle releases the TypedArray after every attribute has been read, and it must not be
        // used afterwards.
        a.recycle();

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(normalTextColor);
        normalPaint.setTextSize(normalTextSize);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(selectedTextSize);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    private float getItemHeight() {
        // Row height follows the selected text size: 16sp at scaledDensity 3 is 48 px, which gives
        // 120 px rows.
        return selectedTextSize * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 rows of 120 px ask for 600 px; resolveSize keeps that unless the parent's
        // spec is exact or smaller.
        int height = resolveSize((int) (getItemHeight() * itemNumber), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines sit half a row above and below the centre, bracketing the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < dataList.size(); i++) {
            // For example, with height 600, rows of 120, selected 3 and offset 0, item 5 lands at
            // 300 + 2*120 = 540.
            float y = centerY + (i - selected) * itemHeight + offsetY;
            // Items more than a row outside the view are skipped; partly visible ones are still
            // drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            // 文字基线：让文字竖直居中在 y
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(dataList.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty pickers fall back to default View handling, so touches on them never
        // change the selection.
        if (!isEnable || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // This stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半行就换选中项
                while (offsetY > itemHeight / 2 && selected > 0) {
                    // For example, with rows of 120, an offset of 70 passes 60, so the selection
                    // moves up one and the offset becomes -50.
                    selected--;
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2 && selected < dataList.size() - 1) {
                    selected++;
                    offsetY += itemHeight;
                }
                // 两头不能再拖出去
                if ((selected == 0 && offsetY > 0) || (selected == dataList.size() - 1 && offsetY < 0)) {
                    offsetY = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetY = 0;
                invalidate();
                if (onSelectListener != null) {
                    // Both callbacks fire on every release with the same index and text, even when
                    // the selection did not change.
                    onSelectListener.onSelect(selected, getSelectedText());
                    onSelectListener.onScrollStop(selected, getSelectedText());
                }
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    public void setData(ArrayList<String> data) {
        // Keeps the caller's list itself. The selection is clamped to the new last index, and a
        // null list throws at size().
        dataList = data;
        if (selected >= dataList.size()) {
            selected = dataList.isEmpty() ? 0 : dataList.size() - 1;
        }
        offsetY = 0;
        invalidate();
    }

    /**
     * 选中第 index 项（超出范围时不变）
     */
    public void setDefault(int index) {
        if (index >= 0 && index < dataList.size()) {
            selected = index;
            offsetY = 0;
            invalidate();
        }
    }

    public int getListSize() {
        return dataList.size();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        if (dataList.isEmpty()) {
            return "";
        }
        return dataList.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int id, String text);

        void onScrollStop(int id, String text);
    }
}
