/*
 * Linear layout manager whose smooth scrolls to a position use a scroller with a custom speed that
 * depends on screen density.
 */
package talnolor;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothLinearLayoutManager extends LinearLayoutManager {
  public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void smoothScrollToPosition(
      RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel as 100 divided by dpi. On a 400 dpi screen each pixel
        // takes 0.25 ms, so a 1000-pixel scroll takes about 250 ms; a larger value means a slower
        // scroll.
        return 100f / displayMetrics.densityDpi;
      }
    };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
