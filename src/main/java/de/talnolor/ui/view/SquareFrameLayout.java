/*
 * Makes a FrameLayout square. It first measures normally, then takes either the measured width or
 * the measured height as the side and caps it by maxSize when that is positive. Finally it
 * measures again with that side forced on both axes. calculationBase and maxSize come from layout
 * attributes, and their setters request a new layout only when the value changes.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.talnolor.android.R;

/**
 * A square FrameLayout whose side is its measured width or height, depending on the calculation base.
 */
public class SquareFrameLayout extends FrameLayout {

    public int calculationBase;
    public int maxSize;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs){
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout, 0, 0);
        try {
            // calculationBase defaults to 1, which uses the width; 2 uses the height, and any
            // other value makes onMeasure throw. A maxSize of 0 means no cap.
            calculationBase = ta.getInteger(R.styleable.SquareFrameLayout_calculationBase, 1);
            maxSize = ta.getDimensionPixelSize(R.styleable.SquareFrameLayout_maxSize, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int size;
        switch (calculationBase) {
            case 1: size = w; break;
            case 2: size = h; break;
            default:
                throw new IllegalArgumentException("calculationBase had unknown value! " + calculationBase);
        }

        if (maxSize > 0) {
            size = Math.min(size, maxSize);
        }

        // The second pass forces both axes to the same exact size, so children are measured
        // against the square rather than against the parent's spec.
        int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        super.onMeasure(sizeSpec, sizeSpec);
    }


    public void setCalculationBase(int calculationBase) {
        if(this.calculationBase != calculationBase) {
            this.calculationBase = calculationBase;
            requestLayout();
        }
    }

    public void setMaxSize(int maxSize) {
        if(this.maxSize != maxSize) {
            this.maxSize = maxSize;
            requestLayout();
        }
    }
}
