/*
 * Lays out a single child as a tooltip bubble above or below a target rectangle, dims the rest of
 * the screen around the target and draws a triangular pointer. Measure adds the pointer height to
 * the child's size. Layout picks the side and horizontal gravity from the target position and the
 * window insets, and stores verticalOffset, which dispatchDraw reads. Touches the view does not
 * consume go to the ResidualEventsListener according to blockUiMode.
 */
package de.talnolor.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import de.talnolor.android.R;

import talnolor.TooltipDimmer;
import talnolor.TooltipPointer;
import talnolor.PaintHolder;
import talnolor.WindowInsetsHolder;

public class TooltipView extends ViewGroup {

    /**
     * 1 places the child above the target and 2 below it; 0 lets onLayout choose and store the
     * result here; 4 lays out like 2.
     */
    public int alignment;
    public TooltipDimmer dimmer;
    public TooltipPointer pointer;
    public ResidualEventsListener residualListener;
    /**
     * Defaults to 0, for which onTouchEvent forwards every unconsumed touch to the residual
     * listener.
     */
    public int blockUiMode = 0;
    /**
     * Set by onLayout from the child's padding and margin and used by dispatchDraw to shift the
     * pointer.
     */
    public int verticalOffset;
    /**
     * Screen-space rectangle, compared with raw touch positions; null places the child between the
     * insets with no pointer or dimming.
     */
    public Rect target;
    public String tooltipKey;
    /**
     * Set in onApplyWindowInsets; onLayout reads it outside edit mode, so insets must be applied
     * before layout.
     */
    public WindowInsetsHolder windowInsets;
    /**
     * The horizontal gravity of the tooltip. If 0 is set, the tooltip will be automatically positioned based on the x-position of the target
     */
    public int horizontalGravity;

    public TooltipView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public TooltipView(Context ctx, AttributeSet atts, int defStyle) {
        this(ctx, atts, defStyle, 0);
    }

    public TooltipView(Context ctx, AttributeSet atts, int defStyle, int defStyleRes) {
        super(ctx, atts, defStyle, defStyleRes);
        // Alignment, horizontal gravity and block mode come from XML attributes or the style and
        // default to 0.
        final TypedArray a = ctx.obtainStyledAttributes(atts, R.styleable.TooltipView, defStyle, defStyleRes);
        setAlignment(a.getInt(R.styleable.TooltipView_alignment, 0));
        setHorizontalGravity(a.getInt(R.styleable.TooltipView_horizontalGravity, 0));
        setBlockUiMode(a.getInt(R.styleable.TooltipView_blockUiMode, 0));
        a.recycle();
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Margin params are required because measure and layout cast the child's params to
        // MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Enforces the single child that measure, layout and touch handling read as child 0.
        if (getChildCount() > 0) {
            throw new IllegalStateException(getClass().getSimpleName() + " Can only have one child");
        }
        super.addView(child, index, params);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from padding, adds the pointer height when both a target and a pointer are set,
        // then the child's size with margins, and resolves the result against the parent's specs.
        int maxWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = getPaddingTop() + getPaddingBottom();
        int childState = 0;
        if (target != null && pointer != null)
            maxHeight += ((PaintHolder) pointer).height;

        final int count = getChildCount();
        if (count != 0) {
            final View child = getChildAt(0);
            // For now we don't measure gone children
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth += Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight += Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                // Carries the child's measured state into both dimensions, shifted for height, so
                // a too-small flag reaches the parent.
                childState = View.combineMeasuredStates(0, child.getMeasuredState());
            }
        }
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        final int finalMaxWidth = maxWidth;
        final int finalMaxHeight = maxHeight;
        final int finalChildState = childState;
        setMeasuredDimension(resolveSizeAndState(finalMaxWidth, widthMeasureSpec, finalChildState),
                resolveSizeAndState(finalMaxHeight, heightMeasureSpec, (finalChildState << MEASURED_HEIGHT_STATE_SHIFT)));
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        windowInsets = WindowInsetsHolder.from(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = t;
        int bottom = b;
        if (getChildCount() == 0)
            return;

        View child = getChildAt(0);
        if (child.getVisibility() == GONE) {
            return;
        }
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        if (!isInEditMode()) {
            if (target == null) {
                top += windowInsets.getTopInset();
                bottom -= windowInsets.getBottomInset();
            } else {
                // alignment 0 picks the side of the target: 2 places the tooltip below, 1 above
                if (this.alignment == 0) {
                    // Example: bounds 0 to 2000 and a target from 1500 to 1600 leave 400 below; a
                    // child totaling 300 with inset, padding and margin fits, so the choice is 2,
                    // while one totaling 500 gets 1 because the 1500 above is larger.
                    int childHeight = child.getMeasuredHeight() + windowInsets.getTopInset() + getPaddingTop() + lp.topMargin;
                    int spaceBelow = bottom - target.bottom;
                    int spaceAbove = target.top - top;
                    // The stored choice is kept on later passes, since alignment is no longer 0.
                    setAlignment((childHeight < spaceBelow || spaceAbove <= spaceBelow) ? 2 : 1);
                }
                // Leaves room for the pointer, e.g. a 20 px pointer under a target ending at 1600
                // makes the band start at 1620.
                int pointerSpace = pointer != null ? (int) ((PaintHolder) pointer).height : 0;
                if (this.alignment == 1) {
                    top += windowInsets.getTopInset();
                    bottom = target.top - pointerSpace;
                } else {
                    top = target.bottom + pointerSpace;
                    bottom -= windowInsets.getBottomInset();
                }
            }
        }

        final int width = child.getMeasuredWidth();
        final int height = child.getMeasuredHeight();
        final int left = l + getPaddingLeft() + lp.leftMargin;
        final int right = r - getPaddingRight() - lp.rightMargin;
        int dy = alignment == 4 || alignment == 2 ?
                getPaddingTop() + lp.topMargin :
                -getPaddingBottom() - lp.bottomMargin;
        verticalOffset = dy;
        // The child is clamped to the band, so a child taller than the band is cut off at the
        // band's bottom.
        int childTop = Math.max(top, alignment == 4 || alignment == 2 ?
                top + dy :
                bottom - height + dy);
        int childBottom = Math.min(bottom, childTop + height);

        // 2 = left, 3 = right, anything else centers the tooltip
        int horizontalGravity = this.horizontalGravity;
        if (horizontalGravity == 0) {
            if (target != null) {
                // The target's center picks left in the first third of the width and right in the
                // last third; e.g. with width 900, center 200 gives 2, 650 gives 3 and 450 stays
                // centered.
                int containerWidth = r - l;
                int xPos = (target.left + target.right) / 2;
                if (xPos > l) {
                    if (xPos < containerWidth / 3) {
                        horizontalGravity = 2;
                    } else if (xPos >= (containerWidth / 3) * 2 && xPos < r) {
                        horizontalGravity = 3;
                    }
                }
            }
        }
        int childLeft;
        int childRight;
        if (horizontalGravity == 2) {
            childLeft = Math.max(l, left);
            childRight = Math.min(r, childLeft + width);
        } else if (horizontalGravity == 3) {
            childRight = Math.min(r, right);
            childLeft = Math.max(l, childRight - width);
        } else {
            // Centers on the target when there is one, e.g. a target from 400 to 500 and a 300 px
            // child give left 300, never left of the padded edge.
            childLeft = Math.max(left, target != null ?
                    (target.right + target.left - width) / 2 :
                    (r + l - width) / 2);
            childRight = Math.min(right, childLeft + width);
        }

        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Fills the whole canvas with the dimmer color, then draws a rounded rectangle enlarged by
        // borderSize on each side of the target with the dimmer's paint, before the child is
        // drawn.
        if (target != null && dimmer != null) {
            TooltipDimmer highlightDimmer = dimmer;
            canvas.drawColor(highlightDimmer.color);
            RectF highlight = new RectF(target);
            float padding = highlightDimmer.borderSize;
            highlight.set(highlight.left - padding, highlight.top - padding, highlight.right + padding, highlight.bottom + padding);
            float cornerRadius = highlightDimmer.cornerRadius;
            canvas.drawRoundRect(highlight, cornerRadius, cornerRadius, highlightDimmer.paint);
        }

        super.dispatchDraw(canvas);

        // Drawn after the child so it lies on top: a triangle centered on the target's x, tip on
        // the target edge and base one pointer height away, all shifted by verticalOffset.
        if (target != null && pointer != null) {
            Rect pointerTarget = new Rect(target);
            pointerTarget.offset(0, verticalOffset);
            PaintHolder trianglePointer = (PaintHolder) pointer;
            Path path = new Path();
            float centerX = (pointerTarget.right + pointerTarget.left) / 2.0F;
            if (alignment != 1) {
                path.moveTo(centerX - trianglePointer.width / 2.0F, pointerTarget.bottom + trianglePointer.height);
                path.lineTo(centerX, pointerTarget.bottom);
                path.lineTo(trianglePointer.width / 2.0F + centerX, pointerTarget.bottom + trianglePointer.height);
            } else {
                path.moveTo(centerX - trianglePointer.width / 2.0F, pointerTarget.top - trianglePointer.height);
                path.lineTo(centerX, pointerTarget.top);
                path.lineTo(trianglePointer.width / 2.0F + centerX, pointerTarget.top - trianglePointer.height);
            }
            path.close();
            canvas.drawPath(path, trianglePointer.paint);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the decor view of the window the tooltip belongs to
        if (residualListener != null)
            return ((TouchEventForwarder) residualListener).window.getDecorView().dispatchKeyEvent(event);

        // Without a residual listener the normal ViewGroup dispatch handles the key.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The view's own touch handling gets the first chance; anything it consumes is not
        // forwarded.
        if (super.onTouchEvent(event))
            return true;

        // blockUiMode 2 blocks all touches, 1 passes touches on only outside of the target
        if (blockUiMode == 2)
            return false;

        if (blockUiMode == 1 && target != null) {
            if (residualListener == null)
                return false;
            // Touches outside the target become ACTION_CANCEL before forwarding, so the window
            // below gets a cancelled gesture there.
            if (!target.contains((int) event.getRawX(), (int) event.getRawY())) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                return ((TouchEventForwarder) residualListener).forwardTouchEvent(event);
            } else if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP) {
                // swallow events inside the target other than ACTION_DOWN and ACTION_UP
                return true;
            } else {
                // Presses and releases inside the target reach the window, so the target can be
                // tapped through the tooltip.
                return ((TouchEventForwarder) residualListener).forwardTouchEvent(event);
            }
        } else if (getChildCount() > 0) {
            View child = getChildAt(0);
            Rect childVisibleArea = new Rect();
            child.getGlobalVisibleRect(childVisibleArea);
            if (!childVisibleArea.contains((int) event.getX(), (int) event.getY())) {
            }
        }

        // Mode 0, or mode 1 without a target, forwards every remaining touch unchanged.
        if (residualListener != null) {
            return ((TouchEventForwarder) residualListener).forwardTouchEvent(event);
        }

        return false;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Read by dispatchDraw.
     */
    public void setDimmer(TooltipDimmer dimmer) {
        this.dimmer = dimmer;
    }

    /**
     * Must be a PaintHolder; measure, layout and draw cast it.
     */
    public void setPointer(TooltipPointer pointer) {
        this.pointer = pointer;
    }

    public void setBlockUiMode(int blockUiMode) {
        this.blockUiMode = blockUiMode;
    }

    /**
     * Only stores the rectangle; it takes effect on the next measure, layout and draw.
     */
    public void setTarget(Rect target) {
        this.target = target;
    }

    public void setHorizontalGravity(int gravity) {
        this.horizontalGravity = gravity;
    }

    /**
     * dismissByKey in TooltipManager compares this with the key it is asked to dismiss.
     */
    public void setTooltipKey(String key) {
        this.tooltipKey = key;
    }


    /**
     * Must be a TouchEventForwarder, since key and touch handling cast the listener to that class.
     */
    public void setOnResidualEventsListener(ResidualEventsListener listener) {
        residualListener = listener;
    }

    public interface ResidualEventsListener {
    }
}
