/*
 * View keeping the listener given at construction in a final field, plus a public pressed flag.
 */
package talnolor;

import android.content.Context;

public final class CheckableView extends BaseView {

	public interface ToggleListener {

	}

	public final ToggleListener listener;

	public boolean pressed;

	public CheckableView(Context context, RotateListener listener) {
		super(context);
		this.listener = listener;
	}

}
