/*
 * Rebuilds a FileDescriptorHolder from a parcel by reading field headers up to the end position
 * returned by readHeader, keeping the ParcelFileDescriptor from field 2 and skipping every other
 * field.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelFileDescriptorCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SdkUtil.readHeader(parcel);
        android.os.ParcelFileDescriptor parcelfiledescriptor = null;
        do
        {
            // The loop runs until the read position reaches the end; ensureAtEnd then checks that
            // the parcel ended where expected.
            if(parcel.dataPosition() < end)
            {
                int header = parcel.readInt();
                // the low 16 bits of the header hold the field id
                switch(65535 & header)
                {
                default:
                    SdkUtil.skipField(parcel, header);
                    break;

                // If field 2 never appears, the holder is built with a null descriptor.
                case 2:
                    parcelfiledescriptor = SdkUtil.createParcelable(parcel, header, android.os.ParcelFileDescriptor.CREATOR);
                    break;
                }
                continue;
            }
            SdkUtil.ensureAtEnd(parcel, end);
            return new FileDescriptorHolder(parcelfiledescriptor);
        } while(true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FileDescriptorHolder[i];
    }
}
