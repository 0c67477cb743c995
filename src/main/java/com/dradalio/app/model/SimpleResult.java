/*
 * Holds a message and a nullable status code. getMsgResult and getStatusResult return the same
 * fields as getMsg and getStatus.
 */
package com.dradalio.app.model;

public final class SimpleResult {
    private String msg;
    private Integer status;

    public final String getMsg() {
        return this.msg;
    }

    public final String getMsgResult() {
        return this.msg;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Integer getStatusResult() {
        return this.status;
    }

    /**
     * A null status counts as failure, and only the value 1 is success, so 0 or 2 both return
     * false.
     */
    public final boolean isSuccessful() {
        Integer status = this.status;
        return status != null && status.intValue() == 1;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
