package com.sytevel.global.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytevel.global.utils.MiscUtil;

/**
 * Shows a number, counting up or down to it from the one shown before.
 */
public class CounterView extends AppCompatTextView {

    /**
     * Turns the counted value into the text shown.
     */
    public interface Formatter {
        String format(float value);
    }

    private static final long DURATION = 1000;

    private Formatter formatter = formatter(2);
    private float current;
    private ValueAnimator animator;

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A formatter that prints the value with the given number of decimals.
     */
    public static Formatter formatter(int decimals) {
        final String format = MiscUtil.getPrecisionFormat(decimals);
        return value -> String.format(format, value);
    }

    /**
     * Counts to number and shows it, from now on, with formatter.
     */
    public void setNumber(float number, Formatter formatter) {
        this.formatter = formatter;
        setValue(number);
    }

    /**
     * Counts from the value shown now to value.
     */
    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(current, value);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> show((float) animation.getAnimatedValue()));
        show(current);
        animator.start();
    }

    private void show(float value) {
        current = value;
        setText(formatter.format(value));
    }
}
