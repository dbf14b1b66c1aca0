/*
 * Android Handler bound to one View. Each message's what code is looked up in ResultCode.BY_VALUE,
 * and an unknown code throws IllegalArgumentException with the code as its text. The constant with
 * ordinal 0 triggers postInvalidate, which may be called from any thread.
 */
package talnolor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ViewInvalidateHandler extends Handler {
    public final View view;

    public ViewInvalidateHandler(View aView) {
        view = aView;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        Integer code = i;
        ResultCode resultCode = ResultCode.BY_VALUE.get(i);
        if (resultCode == null) {
            throw new IllegalArgumentException(code.toString());
        }
        if (resultCode.ordinal() == 0) {
            view.postInvalidate();
        }
    }
}
