/*
 * Writes and reads a download progress record as one length-prefixed block in a Parcel.
 * writeToParcel reserves an int and writes the eight fields in a fixed order. It then goes back
 * and fills that int with the byte length of the whole block. readFromParcel reads the fields in
 * the same order and stops once the bytes it has consumed reach the stored length, leaving any
 * later fields at their defaults. It always finishes at the end of the block, and CREATOR builds
 * each instance through readFromParcel.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of a download.
 */
public class ProgressEvent implements Parcelable {
    /**
     * Media Id
     */
    public String mediaId;

    /**
     * Content type
     */
    public String contentType;

    /**
     * Content id
     */
    public String contentId;

    /**
     * Bytes done
     */
    public long bytesDone;

    /**
     * Bytes total
     */
    public long bytesTotal;

    /**
     * Set on the failure event
     */
    public boolean failed;

    /**
     * Set on the completion event
     */
    public boolean completed;

    /**
     * Set on the start event
     */
    public boolean started;

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        // The stored length counts the prefix int itself, because the writer measures from the
        // position before the prefix.
        int parcelableSize = in.readInt();

        // A negative length returns before the try, so the position stays just after the prefix
        // and no field is read.
        if (parcelableSize < 0) {
            return;
        }

        try {
            mediaId = in.readString();
            // Each check lets a shorter block end the read early, so the fields after it keep
            // their defaults of null, 0 or false.
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            contentType = in.readString();
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            contentId = in.readString();
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            bytesDone = in.readLong();
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            bytesTotal = in.readLong();
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            // Booleans travel as ints, so any non-zero value reads as true.
            failed = in.readInt() != 0;
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            completed = in.readInt() != 0;
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            started = in.readInt() != 0;
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }
        } finally {
            // Runs on every early return as well, and skips any bytes past the last field read.
            // For example, with start 100 and a stored length of 60, the next read begins at 160.
            in.setDataPosition(start + parcelableSize);
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = out.dataPosition();
        // Placeholder for the block length, overwritten once the end position is known.
        out.writeInt(0);
        out.writeString(mediaId);
        out.writeString(contentType);
        out.writeString(contentId);
        out.writeLong(bytesDone);
        out.writeLong(bytesTotal);
        out.writeInt(failed ? 1 : 0);
        out.writeInt(completed ? 1 : 0);
        out.writeInt(started ? 1 : 0);

        int endPos = out.dataPosition();

        out.setDataPosition(startPos);
        // With startPos 100 and endPos 160 this writes 60, which covers the prefix and all eight
        // fields.
        out.writeInt(endPos - startPos);
        // Moves back to the end so that later writes append after this block.
        out.setDataPosition(endPos);
    }

    public static final Parcelable.Creator<ProgressEvent> CREATOR = new Parcelable.Creator<ProgressEvent>() {
        public ProgressEvent createFromParcel(Parcel in) {
            ProgressEvent result = new ProgressEvent();
            result.readFromParcel(in);
            return result;
        }

        public ProgressEvent[] newArray(int size) {
            return new ProgressEvent[size];
        }
    };
}
