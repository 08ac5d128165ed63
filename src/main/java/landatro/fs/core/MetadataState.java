/*
 * Holds four flags and an error count for a metadata item. They are parcelled as a length-framed
 * record that Metadata and MetadataFile nest after a 1/0 presence flag.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

public class MetadataState implements Parcelable {
    public boolean scheduled;
    public boolean pendingDelete;
    public boolean ready;
    public boolean errored;
    public int errors;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int s = dest.dataPosition();
        // Placeholder for the record length, patched after the body is written.
        dest.writeInt(0);
        dest.writeInt(scheduled ? 1 : 0);
        dest.writeInt(pendingDelete ? 1 : 0);
        dest.writeInt(ready ? 1 : 0);
        dest.writeInt(errored ? 1 : 0);
        dest.writeInt(errors);
        int e = dest.dataPosition();
        dest.setDataPosition(s);
        // Here the length is 24: the 4-byte prefix plus five 4-byte ints.
        dest.writeInt(e - s);
        dest.setDataPosition(e);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int s = in.dataPosition();
        int l = in.readInt();
        if (l<0) {
            return;
        }
        try {
            scheduled = in.readInt() != 0;
            // Stops early when the record is shorter than the fields read here; the rest keep
            // their defaults.
            if ((in.dataPosition() - s) >= l) return;
            pendingDelete = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
            ready = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
            errored = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
            errors = in.readInt();
            if ((in.dataPosition() - s) >= l) return;
        } finally {
            // Skips any bytes written beyond the fields read here.
            in.setDataPosition(s + l);
        }
    }

    static public final Parcelable.Creator<MetadataState> CREATOR = new Parcelable.Creator<MetadataState>() {
        @Override
        public MetadataState createFromParcel(Parcel source) {
            MetadataState obj = new MetadataState();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public MetadataState[] newArray(int size) {
            return new MetadataState[size];
        }
    };
}
