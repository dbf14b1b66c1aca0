/*
 * Animation layer that draws one bitmap, chosen in priority order from a value callback, then the
 * drawable's bitmap cache keyed by the layer's reference id, then the image asset.
 * addValueCallback can swap the color filter and the image for callback-driven animations, or
 * clear them when passed null. Bounds and drawing both scale sizes by the density factor, and
 * drawing is skipped when there is no usable bitmap or no asset.
 */
package talnolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public class ImageLayer extends BaseLayer {

  @Nullable public final ImageAsset imageAsset;

  @Nullable public BaseKeyframeAnimation colorFilterAnimation;
  @Nullable public BaseKeyframeAnimation bitmapAnimation;
  public final Paint paint = new PaintCompat(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  public final Rect src = new Rect();
  public final Rect dst = new Rect();

  public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    this.imageAsset = lottieDrawable.getImageAsset(layerModel.getRefId());
  }

  public final Bitmap loadBitmap() {
    // A callback that returns null does not stop the fallbacks below.
    if (bitmapAnimation != null) {
      Bitmap bitmap = (Bitmap) bitmapAnimation.getValue();
      if (bitmap != null) {
        return bitmap;
      }
    }
    String imageFilename = layerModel.getRefId();
    Bitmap bitmap = lottieDrawable.getCachedBitmap(imageFilename);
    if (bitmap != null) {
      return bitmap;
    }
    return imageAsset != null ? imageAsset.getBitmap() : null;
  }

  @Override
  public void addValueCallback(Object property, @Nullable LottieValueCallback callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback);
      }
    } else if (property == LottieProperty.IMAGE) {
      if (callback == null) {
        bitmapAnimation = null;
      } else {
        bitmapAnimation = new ValueCallbackKeyframeAnimation(callback);
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentMatrix) {
    super.getBounds(outBounds, parentMatrix, applyParentMatrix);
    if (imageAsset != null) {
      final float scale = Utils.dpScale();
      // Bounds use the asset's declared size, not the bitmap's, and are mapped through the layer's
      // transform. For example, a 100x50 asset at scale 2 gives 200x100 before mapping.
      outBounds.set(
          0, 0, imageAsset.getWidth() * scale, imageAsset.getHeight() * scale);
      transformMatrix.mapRect(outBounds);
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Bitmap bitmap = loadBitmap();
    // Drawing a recycled bitmap would throw. A missing asset also skips drawing, even when a
    // bitmap was found.
    if (bitmap == null || bitmap.isRecycled() || imageAsset == null) {
      return;
    }
    final float scale = Utils.dpScale();
    paint.setAlpha(parentAlpha);
    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
    }
    // Save and restore keep the parent matrix from affecting later drawing on the shared canvas.
    canvas.save();
    canvas.concat(parentMatrix);
    src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // The destination size is the asset's declared size or the bitmap's own size, times the scale,
    // truncated to int. For example, a 300x200 bitmap for a 150x100 asset at scale 2 draws at
    // 300x200 using the asset size, or at 600x400 using the bitmap size.
    if (lottieDrawable.shouldUseImageAssetSize()) {
      dst.set(0, 0, (int) (imageAsset.getWidth() * scale), (int) (imageAsset.getHeight() * scale));
    } else {
      dst.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
    }
    canvas.drawBitmap(bitmap, src, dst, paint);
    canvas.restore();
  }
}
