/*
 * Provides a StatusCallbackBase in which the plain status callback and the three data-carrying
 * ones each throw UnsupportedOperationException. A subclass overrides only the callbacks it
 * accepts, so any other callback fails loudly.
 */
package talnolor;

import com.google.android.gms.common.api.Status;

/**
 * A {@link StatusCallbackBase} whose callbacks all throw {@link UnsupportedOperationException}.
 */
public abstract class ThrowingStatusCallback extends StatusCallbackBase {

   @Override
   public void onStatus(Status status) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onStatusWithData1(Status status, StatusPayload tTrackedMessage) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onStatusWithData2(Status status, StatusResult tTrackedMessage) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onStatusWithData3(Status status, StatusResponse tTrackedMessage) {
      throw new UnsupportedOperationException();
   }
}
