/*
 * Wraps a path and a list of MetadataRequest records for a Parcel, framed with the same patched
 * length prefix as the other parcelables here, so a reader can stop after path or skip bytes it
 * does not read.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MetadataListRequest implements Parcelable {
    public String path;
    public List<MetadataRequest> requests;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int s = dest.dataPosition();
        dest.writeInt(0);
        dest.writeString(path);
        // Each element goes through MetadataRequest.writeToParcel with its own length prefix; a
        // null list is written as a -1 count.
        dest.writeTypedList(requests);
        int e = dest.dataPosition();
        dest.setDataPosition(s);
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
            path = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            // Returns null when the writer had a null list.
            requests = in.createTypedArrayList(MetadataRequest.CREATOR);
            if ((in.dataPosition() - s) >= l) return;
        } finally {
            in.setDataPosition(s + l);
        }
    }

    static public final Parcelable.Creator<MetadataListRequest> CREATOR = new Parcelable.Creator<MetadataListRequest>() {
        @Override
        public MetadataListRequest createFromParcel(Parcel source) {
            MetadataListRequest obj = new MetadataListRequest();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public MetadataListRequest[] newArray(int size) {
            return new MetadataListRequest[size];
        }
    };
}
