/*
 * Writes a StringVersionParcel to an android.os.Parcel and reads it back, then reads a hand-built
 * SafeParcel object to check how CREATOR treats odd input. setDataPosition(0) rewinds the parcel
 * before each read; without it createFromParcel would start reading at the end of the written
 * data.
 */
package app.worker;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringVersionParcelTest {
    @Test
    public void readsBackWhatItWrites() {
        Parcel parcel = Parcel.obtain();
        new StringVersionParcel("com.x", 7).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StringVersionParcel back = StringVersionParcel.CREATOR.createFromParcel(parcel);
        assertEquals("com.x", back.text);
        assertEquals(7, back.version);
    }

    @Test
    public void skipsAnUnknownFieldAndReadsAMissingTextAsEmpty() {
        Parcel parcel = Parcel.obtain();
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 is not one the creator knows, so it is skipped. Field 2 supplies the version,
        // and since no text field is written, text comes back as "" rather than null.
        SafeParcelWriter.writeString(parcel, 9, "extra", false);
        SafeParcelWriter.writeInt(parcel, 2, 3);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
        parcel.setDataPosition(0);
        StringVersionParcel back = StringVersionParcel.CREATOR.createFromParcel(parcel);
        assertEquals("", back.text);
        assertEquals(3, back.version);
    }
}
