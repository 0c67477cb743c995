/*
 * Reports an outcome: typed data and a tag on success, otherwise the exception and tag.
 */
package app.callback;

public interface ResponseCallback<T> {

    /**
     * 成功回调
     */
    void onSuccess(T data, Object tag, boolean unchanged);

    /**
     * 失败回调
     */
    void onFailure(Exception e, Object tag);

}
