/*
 * Describes one download source: a URL plus an optional uuid, a request header map and an
 * attachment list, read and written by Gson under the annotated names. Both short constructors
 * route through the masked one, which drops the uuid when the mask has value 2 set. Equality and
 * hashing use all four fields.
 */
package app.download;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadUrl {

    @SerializedName("url")
    public final String url;

    @SerializedName("uuid")
    public final String uuid;

    @SerializedName("header")
    public final Map<String, String> header;

    @SerializedName("attachment_urls")
    public List<AttachmentUrl> attachmentUrls;

    /** A URL with no uuid, header or attachments. */
    public DownloadUrl(String url) {
        // Passes mask 2, so (2 & 2) != 0 and uuid is forced to null.
        this(url, null, null, null, 2);
    }

    public DownloadUrl(String url, String uuid) {
        // Passes mask 0, so (0 & 2) == 0 and the given uuid is kept as passed.
        this(url, uuid, null, null, 0);
    }

    /**
     * @hidden
     */
    public DownloadUrl(
            String url,
            String uuid,
            Map<String, String> header,
            List<AttachmentUrl> attachmentUrls,
            int mask
    ) {
        // bit 2 of the mask means uuid was left at its default
        String actualUuid = (mask & 2) != 0 ? null : uuid;
        // The header map and attachment list are stored as the same references the caller passed.
        this.url = url;
        this.uuid = actualUuid;
        this.header = header;
        this.attachmentUrls = attachmentUrls;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadUrl)) {
            return false;
        }

        DownloadUrl actual = (DownloadUrl) other;
        return Intrinsics.areEqual(url, actual.url)
                && Intrinsics.areEqual(uuid, actual.uuid)
                && Intrinsics.areEqual(header, actual.header)
                && Intrinsics.areEqual(attachmentUrls, actual.attachmentUrls);
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so DownloadUrl("a") and DownloadUrl("a", null) hash alike and are
        // also equal.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + (attachmentUrls != null ? attachmentUrls.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DownloadUrl(url=" + url
                + ", uuid=" + uuid
                + ", requestHeader=" + header
                + ", attachmentUrls=" + attachmentUrls + ")";
    }
}
