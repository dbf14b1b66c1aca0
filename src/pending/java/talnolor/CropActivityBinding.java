/*
 * Binds the crop_image_activity layout, whose root view is itself the CropImageView, so both
 * fields hold the same object. inflate creates the view and hands it to bind, which wraps it.
 */
package talnolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.R;

public final class CropActivityBinding implements ViewBinding {
    public final CropImageView cropImageView;
    public final CropImageView rootView;

    public CropActivityBinding(CropImageView rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    public static CropActivityBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root view of any other type makes this cast throw ClassCastException.
        CropImageView cropImageView = (CropImageView) view;
        return new CropActivityBinding(cropImageView, cropImageView);
    }

    public static CropActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CropActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so attachToParent true needs a
        // non-null parent.
        View view = layoutInflater.inflate(R.layout.crop_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // talnolor.ViewBinding
    public CropImageView getRoot() {
        return this.rootView;
    }
}
