/*
 * Holds a string and an int version, written as a safe-parcel object with the string as field 1
 * and the version as field 2. These are the same ids that StringVersionCreator reads back through
 * CREATOR.
 */
package app.worker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringVersionParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringVersionParcel> CREATOR = new StringVersionCreator();
    public final String text;
    public final int version;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // begin records where the object header starts, so finishObjectHeader can fill in the
        // total size once all fields are written.
        int begin = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.text, false);
        int v = this.version;
        // Field header: id 2, size 4 bytes.
        out.writeInt(262146);
        out.writeInt(v);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public StringVersionParcel(String pkgName, int versionCode) {
        // A null argument is stored as an empty string, so field 1 is always written with a value.
        if (pkgName == null) {
            pkgName = "";
        }
        this.text = pkgName;
        this.version = versionCode;
    }
}
