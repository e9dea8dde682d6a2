/*
 * A view flipper that shows a list of text notices one at a time, each as its own TextView, and
 * cycles through them on a timer. Styling and timing come from XML attributes that are read once,
 * when the view is inflated. showNotices stores a new list and rebuilds the children, and flipping
 * starts only when there is more than one notice.
 */
package com.calderen.partner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calderen.partner.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private List<String> notices;
    private Context context;
    private boolean useCustomDuration = false;
    /**
     * These defaults apply when the matching XML attribute is absent: 2000 ms between flips, 500
     * ms animations, and 14 sp white text.
     */
    private int flipInterval = 2000;
    private int animDuration = 500;
    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;

    /**
     * This is the only constructor, and it takes an AttributeSet, so the view is created by layout
     * inflation.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (notices == null)
            notices = new ArrayList<>();

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MarqueeViewStyle, defStyle, 0);

        flipInterval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);

        // The custom duration is applied only when this attribute is present; otherwise the
        // durations defined in the animation resources stay in effect.
        useCustomDuration = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);

        if(a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)){
            // getDimension gives px and setTextSize later takes sp, so the value is turned back
            // into sp.
            textSize = (int) a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            // Example: 42 px at a scaled density of 3 gives 14 sp; the int casts drop any
            // fractional part.
            textSize = (int) (textSize / getResources().getDisplayMetrics().scaledDensity);
        }
        textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        a.recycle();

        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (useCustomDuration)
            animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (useCustomDuration)
            animOut.setDuration(animDuration);
        setOutAnimation(animOut);


    }

    public void showNotices(List<String> notices) {
        if (notices != null) {
            setNotices(notices);
            updateViews();
        }
    }

    public boolean updateViews() {
        if (notices == null || notices.size() == 0)
            return false;

        // Existing children are removed first, so repeated calls replace the notices instead of
        // appending to them.
        removeAllViews();

        for (String s : notices) {
            addView(createTextView(s));
        }

        // With a single notice the view does not start flipping.
        if (notices.size() > 1) {
            startFlipping();
        }

        return true;
    }

    private TextView createTextView(String notice) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(notice);
        textView.setTextColor(textColor);
        // The size is interpreted as sp, which matches the px-to-sp conversion done in init.
        textView.setTextSize(textSize);
        return textView;
    }

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        // This only stores the list, as passed, without copying it; updateViews must be called to
        // show it.
        this.notices = notices;
    }
}
