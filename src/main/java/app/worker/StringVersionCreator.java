/*
 * Rebuilds a StringVersionParcel from the safe-parcel layout that its writeToParcel produces. The
 * object header gives the end position, and each field header is read and dispatched by field id
 * until that end. Field 1 fills the text and field 2 the version.
 */
package app.worker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringVersionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new StringVersionParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        String text = null;
        int version = 0;
        // Fields missing from the parcel keep null and 0, and the constructor then turns a null
        // text into an empty string.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    text = SafeParcelReader.createString(in, header);
                    break;
                case 2:
                    version = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    // Skipping unknown ids keeps the read position aligned for the fields that
                    // follow.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new StringVersionParcel(text, version);
    }
}
