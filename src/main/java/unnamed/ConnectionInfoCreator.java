/*
 * Rebuilds a ConnectionInfo from a Parcel. It reads tagged fields up to the end position given by
 * the object header, then passes a boolean and two binders to the constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = Utils.validateObjectHeader(parcel);
    boolean flag = false;
    IBinder firstBinder = null;
    IBinder secondBinder = null;
    // Fields may arrive in any order. Any field that is absent keeps its default: false or null.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of each header pick the field id. Ids other than 1, 2 and 3 are skipped,
      // so unknown fields do not stop the read.
      switch (65535 & header) {
        case 1:
          flag = Utils.readBoolean(parcel, header);
          break;
        case 2:
          firstBinder = Utils.readBinder(parcel, header);
          break;
        case 3:
          secondBinder = Utils.readBinder(parcel, header);
          break;
        default:
          Utils.skipUnknownField(parcel, header);
          break;
      }
    }
    Utils.ensureAtEnd(parcel, end);
    return new ConnectionInfo(flag, firstBinder, secondBinder);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ConnectionInfo[i];
  }
}
