/*
 * Wraps one MarkerImpl and exposes a marker's position, title, appearance, visibility, drag and
 * info-window operations by forwarding each call, with its arguments unchanged, to that
 * implementation. No marker state is cached here, so each read asks the implementation again and
 * each write takes effect there directly. equals and hashCode also defer to the implementation, so
 * two separate wrappers can compare equal when their implementations say so.
 */
package talnolor;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Every remote call rethrows RemoteException as the unchecked RemoteRuntimeException, so callers
 * need no checked handling.
 */
public class MarkerDelegate {
    /**
     * The only state the class holds; being final, a wrapper stays bound to one implementation for
     * its whole life, which keeps its equals and hashCode results tied to that implementation.
     */
    public final MarkerImpl delegate;

    public MarkerDelegate(MarkerImpl markerImpl) {
        this.delegate = (MarkerImpl) Checks.checkNotNull(markerImpl);
    }

    public LatLng getPosition() {
        try {
            return this.delegate.getPosition();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public float getZIndex() {
        try {
            return this.delegate.getZIndex();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * The value is forwarded as given, with no clamping or range check here, so any bounds are
     * enforced, if at all, by the implementation.
     */
    public void setAlpha(float f) {
        try {
            this.delegate.setAlpha(f);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Both coordinates go through unchanged and in the same order, first then second, with no
     * validation in this wrapper.
     */
    public void setAnchor(float f, float f2) {
        try {
            this.delegate.setAnchor(f, f2);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setDraggable(boolean z) {
        try {
            this.delegate.setDraggable(z);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setFlat(boolean z) {
        try {
            this.delegate.setFlat(z);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public float getAlpha() {
        try {
            return this.delegate.getAlpha();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public String getTitle() {
        try {
            return this.delegate.getTitle();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public float getRotation() {
        try {
            return this.delegate.getRotation();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public boolean isVisible() {
        try {
            return this.delegate.isVisible();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Equality is decided by the wrapped implementations through equalsRemote. Objects that are
     * not MarkerDelegate are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without making any remote
        // call.
        if (!(obj instanceof MarkerDelegate)) {
            return false;
        }
        try {
            // The cast cannot fail after the instanceof check; the other wrapper's implementation,
            // not the wrapper itself, is handed to equalsRemote.
            return this.delegate.equalsRemote(((MarkerDelegate) obj).delegate);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Also comes from the wrapped implementation, so it stays consistent with equals. It can throw
     * RemoteRuntimeException when used as a map key.
     */
    @Override
    public int hashCode() {
        try {
            return this.delegate.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        try {
            // A null descriptor is passed on as a null wrapper instead of being dereferenced.
            if (bitmapDescriptor == null) {
                this.delegate.setIcon((ObjectWrapper) null);
            } else {
                // The implementation receives the result of getRemote, not the descriptor object
                // itself.
                this.delegate.setIcon(bitmapDescriptor.getRemote());
            }
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setPosition(LatLng latLng) {
        // A position is required. Null is rejected with IllegalArgumentException before any remote
        // call.
        if (latLng != null) {
            try {
                this.delegate.setPosition(latLng);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
        } else {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
    }

    /**
     * Any float, including negative values or values past a full turn, is forwarded unchanged; no
     * wrapping or normalisation happens here.
     */
    public void setRotation(float f) {
        try {
            this.delegate.setRotation(f);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setTitle(String str) {
        try {
            // Unlike setPosition, a null title is not rejected here and is forwarded to the
            // implementation as is.
            this.delegate.setTitle(str);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public boolean isDraggable() {
        try {
            return this.delegate.isDraggable();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setVisible(boolean z) {
        try {
            this.delegate.setVisible(z);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setZIndex(float f) {
        try {
            this.delegate.setZIndex(f);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public boolean isInfoWindowShown() {
        try {
            return this.delegate.isInfoWindowShown();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Only hiding is offered by this class; isInfoWindowShown reads the current state back from
     * the implementation rather than from any flag kept here.
     */
    public void hideInfoWindow() {
        try {
            this.delegate.hideInfoWindow();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void remove() {
        try {
            // The wrapper keeps its delegate reference after this call and marks nothing as
            // removed, so later calls on this object still go to the same implementation.
            this.delegate.remove();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
