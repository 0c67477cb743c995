package app.download;

public final class ErrorInfo {

    public final int errorCode;
    public final String errorMessage;

    public ErrorInfo(int errorCode, String errorMessage, Throwable throwable) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * TaskInfo.fromEntity passes mask 4. Bit 2 is clear in 4, so the stored message is kept.
     */
    public ErrorInfo(int errorCode, String errorMessage, Throwable throwable, int mask) {
        // bit 2 of the mask means errorMessage was left at its default
        String actualMessage = (mask & 2) != 0 ? null : errorMessage;
        this.errorCode = errorCode;
        this.errorMessage = actualMessage;
    }
}
