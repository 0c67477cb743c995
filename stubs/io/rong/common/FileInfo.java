package io.rong.common;

/** Stand-in for the IM SDK's file description (the SDK is not served): name, size and type of a file. */
public class FileInfo {
    private String name;
    private long size;
    private String mimeType;

    public FileInfo(String name, long size, String mimeType) {
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }
}
