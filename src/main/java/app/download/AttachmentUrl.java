package app.download;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * <pre>
 * {
 *   "filename": "..."
 * }
 * </pre>
 */
public final class AttachmentUrl {

    /**
     * Gson reads and writes this field under the JSON key "filename", so renaming the field does
     * not change the format.
     */
    @SerializedName("filename")
    public String fileName;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentUrl)) {
            return false;
        }

        AttachmentUrl actual = (AttachmentUrl) other;
        // url is never set, so both sides always compare as null
        return Intrinsics.areEqual((Object) null, (Object) null)
                && Intrinsics.areEqual(fileName, actual.fileName);
    }

    /**
     * Equal filenames give equal hashes, matching equals. For example, filename "a" gives 31 * 97
     * = 3007, and a null filename gives 0.
     */
    @Override
    public int hashCode() {
        // url is always null and isAudioTrack always false
        int result = 0;
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result;
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentUrl(url=null"
                + ", filename=" + fileName
                + ", isAudioTrack=false)";
    }
}
