package io.rong.imlib.model;

/** Stand-in for the IM SDK (not served): which part of a conversation's history to fetch. */
public class RemoteHistoryMsgOption {
    public enum PullOrder {
        DESCEND, ASCEND
    }

    private long dataTime;
    private int count;
    private PullOrder order;
    private boolean includeLocalExistMessage;

    public RemoteHistoryMsgOption(long dataTime, int count, PullOrder order, boolean includeLocalExistMessage) {
        this.dataTime = dataTime;
        this.count = count;
        this.order = order;
        this.includeLocalExistMessage = includeLocalExistMessage;
    }

    public long getDataTime() {
        return dataTime;
    }

    public int getCount() {
        return count;
    }

    public PullOrder getOrder() {
        return order;
    }

    public boolean isIncludeLocalExistMessage() {
        return includeLocalExistMessage;
    }
}
