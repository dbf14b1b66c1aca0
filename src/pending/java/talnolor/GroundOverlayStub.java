package talnolor;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Abstract binder stub. asInterface maps a null binder to null. It returns the local object
 * directly when the binder's local interface for that descriptor implements GroundOverlayDelegate,
 * and otherwise wraps the binder in a GroundOverlayDelegateProxy.
 */
public abstract class GroundOverlayStub extends BinderStubBase implements GroundOverlayDelegate {

    public static GroundOverlayDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
            return !(iInterface instanceof GroundOverlayDelegate) ? new GroundOverlayDelegateProxy(binder) : (GroundOverlayDelegate) iInterface;
        }
    }

    protected GroundOverlayStub() {
        super(null);
    }

}
