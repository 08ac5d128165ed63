/*
 * Describes one metadata item to act on: the same string fields and properties map as Metadata,
 * followed by three boolean flags. It moves through a Parcel as a length-framed record whose
 * prefix is patched after writing and honoured when reading. Booleans are stored as the ints 1 or
 * 0, and any nonzero int reads back as true.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public class MetadataRequest implements Parcelable {
    public String path;
    public String contentId;
    public String contentType;
    public String name;
    public String url;

    public String checksum;

    public String category;

    /**
     * Raw map, but writeToParcel casts every key and value to String, so a non-String entry fails
     * there.
     */
    public Map properties;

    public boolean schedule;

    public boolean remote;

    public boolean expedited;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int s = dest.dataPosition();
        // Placeholder for the record length, overwritten once the size is known.
        dest.writeInt(0);
        dest.writeString(path);
        dest.writeString(contentId);
        dest.writeString(contentType);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(checksum);
        dest.writeString(category);
        if (properties == null) {
            // -1 marks a null map; the reader turns it back into null.
            dest.writeInt(-1);
        } else {
            dest.writeInt(properties.size());
            properties.forEach((k, v) -> writeEntry(dest, (String)k, (String)v));
        }
        // The three flags follow the map in this order, which readFromParcel must mirror.
        dest.writeInt(schedule ? 1 : 0);
        dest.writeInt(remote ? 1 : 0);
        dest.writeInt(expedited ? 1 : 0);
        int e = dest.dataPosition();
        dest.setDataPosition(s);
        dest.writeInt(e - s);
        dest.setDataPosition(e);
    }

    public static void writeEntry(Parcel dest, String key, String value) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public final void readEntry(Parcel in, int index) {
        String key = in.readString();
        String value = in.readString();
        properties.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int s = in.dataPosition();
        int l = in.readInt();
        // A negative length reads nothing and leaves the position after the prefix.
        if (l<0) return;
        try {
            path = in.readString();
            // Stops as soon as the recorded length is consumed, leaving later fields at their
            // defaults.
            if ((in.dataPosition() - s) >= l) return;
            contentId = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            contentType = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            name = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            url = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            checksum = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            category = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            int lp = in.readInt();
            properties = lp < 0 ? null : new HashMap();
            // With a count of -1 the range is empty, so readEntry never touches the null map.
            IntStream.range(0,lp).forEach((i) -> readEntry(in, i));
            if ((in.dataPosition() - s) >= l) return;
            schedule = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
            remote = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
            expedited = in.readInt() != 0;
            if ((in.dataPosition() - s) >= l) return;
        } finally {
            // Moves past the whole record even if it holds bytes this reader does not consume.
            in.setDataPosition(s + l);
        }
    }

    static public final Parcelable.Creator<MetadataRequest> CREATOR = new Parcelable.Creator<MetadataRequest>() {
        @Override
        public MetadataRequest createFromParcel(Parcel source) {
            MetadataRequest obj = new MetadataRequest();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public MetadataRequest[] newArray(int size) {
            return new MetadataRequest[size];
        }
    };
}
