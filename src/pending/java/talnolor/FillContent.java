/*
 * Draws a filled shape for an animated drawable. The shape is the union of the path items given
 * through setContents. Colour, opacity, blur, colour filter and drop shadow come from animations
 * registered on the layer, and any change invalidates the drawable. Each draw rebuilds the path in
 * the parent matrix's space and derives the paint from the current animation values before
 * filling. getBounds rebuilds the same path to measure it. addValueCallback swaps or attaches
 * callback-driven animations per property key.
 */
package talnolor;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements RenderableContent, ValueAnimation.Listener, KeyPathElement {
    /**
     * Shared scratch path that getBounds and draw reset and refill, so it holds no state between
     * calls.
     */
    public final Path path = new Path();
    public final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by setContents; only path items are kept.
     */
    public final List<PathItem> pathContents = new ArrayList<>();
    public final AnimatedDrawable drawable;
    public final boolean hidden;
    public final String name;
    public final ValueAnimation opacityAnimation;
    public final ValueAnimation fillColorAnimation;
    /**
     * Replaced or cleared through addValueCallback with the COLOR_FILTER key.
     */
    public ValueAnimation colorFilterAnimation;
    public ValueAnimation blurAnimation;
    public DropShadowAnimation dropShadowHelper;
    public final ComposeLayer layer;
    /**
     * Holds the blur radius used in the last draw, so a new mask filter is fetched only when the
     * radius changes.
     */
    public float lastAlpha;

    public FillContent(AnimatedDrawable drawable, ComposeLayer layer, FillSpec fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.drawable = drawable;

        // Blur and drop shadow are set up before the colour and opacity check, so they exist even
        // when that check returns early.
        if (layer.getBlurSettings() != null) {
            blurAnimation = layer.getBlurSettings().getRadius().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }

        if (layer.getDropShadow() != null) {
            dropShadowHelper = new DropShadowAnimation(this, layer, layer.getDropShadow());
        }

        // When the fill lacks a colour or an opacity, neither animation is created and the path's
        // fill type keeps its default.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            opacityAnimation = null;
            fillColorAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        fillColorAnimation = fill.getColor().createAnimation();
        fillColorAnimation.addUpdateListener(this);
        layer.addAnimation(fillColorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    /**
     * Every animation that registers this listener calls here, which asks the drawable to redraw.
     */
    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Only items after this content are scanned, and only PathItem instances are kept.
        for (int w = 0; w < contentsAfter.size(); w++) {
            ContentItem content = (ContentItem) contentsAfter.get(w);
            if (content instanceof PathItem) {
                pathContents.add((PathItem) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolve(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void addValueCallback(Object property, ValueCallback callback) {
        if (property == PropertyKeys.FILL_COLOR) {
            fillColorAnimation.setValueCallback(callback);
        } else if (property == PropertyKeys.OPACITY) {
            opacityAnimation.setValueCallback(callback);
        } else if (property == PropertyKeys.COLOR_FILTER) {
            // Detaches the old colour filter animation from the layer before replacing it. A null
            // callback simply removes the filter.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new CallbackAnimation(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == PropertyKeys.BLUR_RADIUS) {
            // Reuses an existing blur animation; otherwise it creates a callback animation and
            // registers it on the layer.
            if (blurAnimation != null) {
                blurAnimation.setValueCallback(callback);
            } else {
                blurAnimation = new CallbackAnimation(callback);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        } else if (property == PropertyKeys.SHADOW_COLOR && dropShadowHelper != null) {
            dropShadowHelper.setColorCallback(callback);
        } else if (property == PropertyKeys.SHADOW_OPACITY && dropShadowHelper != null) {
            dropShadowHelper.setOpacityCallback(callback);
        } else if (property == PropertyKeys.SHADOW_DIRECTION && dropShadowHelper != null) {
            dropShadowHelper.setDirectionCallback(callback);
        } else if (property == PropertyKeys.SHADOW_DISTANCE && dropShadowHelper != null) {
            dropShadowHelper.setDistanceCallback(callback);
        } else if (property == PropertyKeys.SHADOW_RADIUS && dropShadowHelper != null) {
            dropShadowHelper.setRadiusCallback(callback);
        }
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean ignoreTrim) {
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            PathItem content = pathContents.get(i);
            path.addPath(content.getPath(), parentMatrix);
        }
        path.computeBounds(bounds, false);
        // Grows the computed bounds by 1 on every side; for example 10,10,20,20 becomes 9,9,21,21.
        bounds.set(bounds.left - 1, bounds.top - 1, bounds.right + 1, bounds.bottom + 1);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        TraceLog.beginSection("FillContent#draw");
        int color = ((SolidColor) fillColorAnimation).getColor();
        int opacity = (Integer) opacityAnimation.getValue();
        // Opacity runs 0 to 100 and scales the parent alpha. With parentAlpha 255 and opacity 50,
        // the result is 127, which is then clamped to 0 to 255 and put into the top byte over the
        // colour's RGB.
        int alpha = (int) ((parentAlpha / 255f) * opacity / 100f * 255);
        paint.setColor((MathUtils.clamp(alpha, 0, 255) << 24) | (color & 0xFFFFFF));

        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float radius = (Float) blurAnimation.getValue();
            // A zero radius clears the mask filter. Any other radius replaces it only when it
            // differs from the previous draw.
            if (radius == 0f) {
                paint.setMaskFilter(null);
            } else if (radius != lastAlpha){
                BlurMaskFilter blur = layer.getBlurMaskFilter(radius);
                paint.setMaskFilter(blur);
            }
            this.lastAlpha = radius;
        }

        if (dropShadowHelper != null) {
            dropShadowHelper.applyTo(paint);
        }

        path.reset();

        // Each path item is transformed by the parent matrix while it is added, so the canvas
        // draws in parent space.
        for (int i = 0; i < pathContents.size(); i++) {
            PathItem content = pathContents.get(i);
            path.addPath(content.getPath(), parentMatrix);
        }

        canvas.drawPath(path, paint);
        TraceLog.endSection("FillContent#draw");
    }
}
