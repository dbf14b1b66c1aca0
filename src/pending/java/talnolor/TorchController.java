/*
 * Camera control that gates the torch behind an optional mode filter. isSupported allows every
 * mode unless setFilter has turned the filter on with a non-null set. In that case every requested
 * mode must be in the set. enableTorch asks for mode 6 and either forwards to the parent device or
 * returns an already-failed future.
 */
package talnolor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TorchController extends CameraControl {
    public volatile boolean filterActive;
    public final CameraDevice2 parent;
    /**
     * These fields are volatile so that values written by setFilter on one thread are seen by
     * isSupported on another.
     */
    public volatile Set supportedModes;

    public TorchController(CameraDevice2 parent) {
        super(parent);
        this.filterActive = false;
        this.parent = parent;
    }

    @Override
    public Future enableTorch(final boolean torch) {
        if (isSupported(6)) {
            return this.parent.enableTorch(torch);
        }
        return FutureHelper.immediateFailedFuture(new IllegalStateException("Torch is not supported"));
    }

    public void setFilter(boolean enabled, Set set) {
        this.filterActive = enabled;
        this.supportedModes = set;
    }

    public boolean isSupported(int... modes) {
        if (this.filterActive && this.supportedModes != null) {
            // Boxes the ints so containsAll can compare them with the set's Integer elements. With
            // the set {6}, isSupported(6) is true and isSupported(6, 7) is false; with no modes at
            // all, the result is true.
            List neededModes = new ArrayList(modes.length);
            for (int mode : modes) {
                neededModes.add(Integer.valueOf(mode));
            }
            return this.supportedModes.containsAll(neededModes);
        }
        return true;
    }
}
