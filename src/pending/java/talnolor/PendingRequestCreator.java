/*
 * Rebuilds a PendingRequest from a parcel laid out as an object header followed by tagged fields.
 * Each field header is read and its id selects the target variable. Reading stops at the end
 * offset returned for the object header.
 */
package talnolor;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel in) {
      int length = ParcelReader.validateObjectHeader(in);
      // Defaults used when a field is absent: networkId is 1 and every other value is null.
      int networkId = 1;
      RequestDescriptor sigProto = null;
      IBinder biometricService = null;
      IBinder context = null;
      PendingIntent pendingIntent = null;
      IBinder identification = null;
      String callingPackage = null;

      while(in.dataPosition() < length) {
         int par = ParcelReader.readHeader(in);
         // Fields may arrive in any order, and a repeated id overwrites the earlier value. Id 7
         // and any other unlisted id are skipped, so the loop still moves past them.
         switch (ParcelReader.getFieldId(par)) {
            case 1:
               networkId = ParcelReader.readInt(in, par);
               break;
            case 2:
               sigProto = (RequestDescriptor) ParcelReader.createParcelable(in, par, RequestDescriptor.CREATOR);
               break;
            case 3:
               biometricService = ParcelReader.readIBinder(in, par);
               break;
            case 4:
               pendingIntent = (PendingIntent) ParcelReader.createParcelable(in, par, PendingIntent.CREATOR);
               break;
            case 5:
               context = ParcelReader.readIBinder(in, par);
               break;
            case 6:
               identification = ParcelReader.readIBinder(in, par);
               break;
            case 8:
               callingPackage = ParcelReader.createString(in, par);
               break;
            default:
               ParcelReader.skipUnknownField(in, par);
         }
      }

      // Runs after the loop, with the same end offset, before the object is built.
      ParcelReader.ensureAtEnd(in, length);
      return new PendingRequest(networkId, sigProto, biometricService, context, pendingIntent, identification, callingPackage);
   }

   @Override
   public final Object[] newArray(int size) {
      // Typed as PendingRequest[] so the array can hold the objects this creator produces.
      return new PendingRequest[size];
   }
}
