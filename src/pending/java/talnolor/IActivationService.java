/*
 * Binder interface exposing a result callback and a deactivate call.
 */
package talnolor;

import android.os.IInterface;

public interface IActivationService extends IInterface {
   void onCallback(ActivationResult result);

   void deactivate();
}
