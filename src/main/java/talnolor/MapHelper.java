package talnolor;

import android.graphics.Matrix;
import android.graphics.Point;
import android.widget.Scroller;

import de.talnolor.haconmap.view.MapView;

/**
 * The drawing state of a tile map that its gestures change: the running pinch {@link #scale} about
 * ({@link #pivotX}, {@link #pivotY}) (relative to the view's center), the {@link #rotation} in degrees about
 * {@link #pivot}, and the scroller that flings and animates the map. {@link #matrix} is the inverse of the last draw's
 * transform; {@link #rotationMatrix} is the same matrix under the name the gesture listener reads, mapping a touch on
 * the rotated map back into map space.
 */
public final class MapHelper {
    public final MapView mapView;
    public final Scroller scroller;
    public final Matrix matrix = new Matrix();
    public final Matrix rotationMatrix = matrix;
    public Point pivot = new Point();
    public float pivotX;
    public float pivotY;
    public float scale = 1f;
    public float rotation;
    public boolean matrixChanged;

    public MapHelper(MapView mapView, Scroller scroller) {
        this.mapView = mapView;
        this.scroller = scroller;
    }
}
