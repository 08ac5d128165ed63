/*
 * Carries file metadata, including an array of Uris, through a Parcel. The writer patches a
 * byte-length prefix in after the body, and the reader uses it to stop early and then to skip to
 * the record's end. The map, uris and nested MetadataState are in the fixed order readFromParcel
 * expects, so a change must be made on both sides. CREATOR creates a blank instance and delegates
 * to readFromParcel.
 */
package landatro.fs.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Same length-prefixed layout as Metadata, but with uris after name and no url or
 * checksum. The two layouts cannot be read as each other.
 */
public class MetadataFile implements Parcelable {
    public String path;
    public String contentType;
    public String contentId;
    public String name;
    public Uri[] uris;
    public String category;
    /**
     * Raw map, but writeToParcel casts every key and value to String, so a non-String entry fails
     * there with a ClassCastException.
     */
    public Map properties;

    public long size;
    public long createdTime;
    public MetadataState state;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int s = dest.dataPosition();
        // Placeholder for the record length, patched once the body has been written.
        dest.writeInt(0);
        dest.writeString(path);
        dest.writeString(contentType);
        dest.writeString(contentId);
        dest.writeString(name);
        // writeTypedArray writes a count, -1 for a null array, followed by each Uri.
        dest.writeTypedArray(uris, 0);
        dest.writeString(category);
        if (properties == null) {
            // -1 stands for a null map, distinct from a count of 0 for an empty one.
            dest.writeInt(-1);
        } else {
            dest.writeInt(properties.size());
            properties.forEach((k, v) -> writeEntry(dest, (String)k, (String)v));
        }
        dest.writeLong(size);
        dest.writeLong(createdTime);
        if (state != null) {
            dest.writeInt(1);
            state.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
        // Example: a body from s=40 to e=120 writes 80 at position 40, then the position returns
        // to 120.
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
        // Needs properties to be non-null, which holds whenever readFromParcel reaches a count of
        // zero or more.
        properties.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int s = in.dataPosition();
        int l = in.readInt();
        // A negative length reads nothing; the position stays just after the prefix because the
        // finally block is not reached.
        if (l<0) {
            return;
        }
        try {
            path = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            contentType = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            contentId = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            name = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            // Yields null when the writer had a null array.
            uris = in.createTypedArray(Uri.CREATOR);
            if ((in.dataPosition() - s) >= l) return;
            category = in.readString();
            if ((in.dataPosition() - s) >= l) return;
            int lp = in.readInt();
            properties = lp < 0 ? null : new HashMap();
            // A count of -1 gives an empty range, so the null map is never touched.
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
            // Always lands at the end of the record, whether reading stopped early or bytes were
            // left unread.
            in.setDataPosition(s + l);
        }
    }

    static public final Parcelable.Creator<MetadataFile> CREATOR = new Parcelable.Creator<MetadataFile>() {
        @Override
        public MetadataFile createFromParcel(Parcel source) {
            MetadataFile obj = new MetadataFile();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public MetadataFile[] newArray(int size) {
            return new MetadataFile[size];
        }
    };
}
