/*
 * Holds one item's metadata as a Parcelable, with the properties map and an optional nested
 * MetadataState. Each write starts with a placeholder int that is patched afterwards with the byte
 * length of the whole record. A read stops once that length is used up, then jumps to the record's
 * end, so a record shorter or longer than the fields read here still parses. Fields sit in a fixed
 * order that writeToParcel and readFromParcel must share. CREATOR builds an empty instance and
 * fills it through readFromParcel.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public class Metadata implements Parcelable {
    public String path;
    public String contentId;
    public String contentType;
    public String name;
    public String url;
    public String checksum;
    public String category;
    // Simple key-value pair map of metadata properties
    public Map<String, String> properties;
    public long size;
    public long createdTime;
    public MetadataState state;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int s = dest.dataPosition();
        // Placeholder for the record length, overwritten at the end once the size is known.
        dest.writeInt(0);
        dest.writeString(path);
        dest.writeString(contentId);
        dest.writeString(contentType);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(checksum);
        dest.writeString(category);
        if (properties == null) {
            // -1 marks a null map so the reader restores null rather than an empty map; otherwise
            // each entry follows as a key string then a value string.
            dest.writeInt(-1);
        } else {
            dest.writeInt(properties.size());
            properties.forEach((k, v) -> writeEntry(dest, (String)k, (String)v));
        }
        dest.writeLong(size);
        dest.writeLong(createdTime);
        if (state != null) {
            // A 1/0 flag comes before the nested state, which carries its own length prefix.
            dest.writeInt(1);
            state.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
        // The length includes the prefix itself: with s=100 and e=164, 64 is written at 100 and
        // the position returns to 164 so later writes follow the record.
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
        // Needs properties to be non-null; readFromParcel calls this only after creating the map
        // for a count of zero or more.
        properties.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int s = in.dataPosition();
        int l = in.readInt();
        // A negative length reads nothing and leaves the position just after the prefix, since the
        // finally block is not reached.
        if (l<0) {
            return;
        }
        try {
            path = in.readString();
            // Each check compares bytes consumed since the prefix with the recorded length; a
            // shorter record ends here and later fields keep their defaults.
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
            properties = lp < 0 ? null : new HashMap<>();
            // With lp of -1 the range is empty, so nothing is put into the null map.
            IntStream.range(0,lp).forEach((i) -> readEntry(in, i));
            if ((in.dataPosition() - s) >= l) return;
            size = in.readLong();
            if ((in.dataPosition() - s) >= l) return;
            createdTime = in.readLong();
            if ((in.dataPosition() - s) >= l) return;
            if (in.readInt() != 0) {
                state = MetadataState.CREATOR.createFromParcel(in);
            } else {
                state = null;
            }
            if ((in.dataPosition() - s) >= l) return;
        } finally {
            // Runs on every return or exception, moving past the whole record even when it holds
            // more bytes than were read.
            in.setDataPosition(s + l);
        }
    }

    static public final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel source) {
            Metadata obj = new Metadata();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
