/*
 * Envelope of a server reply with a status code, a message and a typed payload. getStatusResult
 * and getMsgResult return the same fields as getStatus and getMsg.
 */
package com.dradalio.app.sns.feature.frame.network.model;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    private Integer status;
    private String msg;
    private T data;

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusResult() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgResult() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 判断请求是否正常.
     * @return true 服务正常, false 服务有问题.
     */
    public boolean isSuccessful() {
        // The null test must come first, because comparing the Integer with 1 unboxes it and would
        // throw on null. Status 1 gives true; 0 or null gives false.
        return status != null && status == 1;
    }
}
