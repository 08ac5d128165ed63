/*
 * Writes and reads a verify request, made of a key, an array of media ids and a force flag, in the
 * same length-prefixed Parcel layout as the progress record. The reader stops early on a shorter
 * block and always leaves the position at the block end.
 */
package landatro.fs.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to verify download.
 */
public class VerifyRequest implements Parcelable {
    /**
     * Key
     */
    public String key;

    /**
     * Media Id's to verify
     */
    public String[] mids;

    /**
     * Force
     */
    public boolean force;

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel in) {
        int start = in.dataPosition();
        // The length includes the prefix int, which matches the writer's endPos - startPos.
        int parcelableSize = in.readInt();

        if (parcelableSize < 0) {
            return;
        }

        try {
            key = in.readString();
            // If the block ends here, mids stays null and force stays false.
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            mids = in.createStringArray();
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }

            force = in.readInt() != 0;
            if (in.dataPosition() - start >= parcelableSize) {
                return;
            }
        } finally {
            // Skips any trailing bytes, so a longer block with extra fields still leaves the next
            // reader aligned.
            in.setDataPosition(start + parcelableSize);
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = out.dataPosition();
        // Reserved slot for the block length, filled in below.
        out.writeInt(0);
        out.writeString(key);
        out.writeStringArray(mids);
        out.writeInt(force ? 1 : 0);

        int endPos = out.dataPosition();

        out.setDataPosition(startPos);
        // For example, startPos 0 and endPos 48 stores 48, and the reader then jumps to start +
        // 48.
        out.writeInt(endPos - startPos);
        out.setDataPosition(endPos);
    }

    public static final Parcelable.Creator<VerifyRequest> CREATOR = new Parcelable.Creator<VerifyRequest>() {
        public VerifyRequest createFromParcel(Parcel in) {
            VerifyRequest result = new VerifyRequest();
            result.readFromParcel(in);
            return result;
        }

        public VerifyRequest[] newArray(int size) {
            return new VerifyRequest[size];
        }
    };
}
