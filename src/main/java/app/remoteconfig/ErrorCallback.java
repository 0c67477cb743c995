/*
 * Callback interface that receives a failure's throwable together with a message describing it.
 */
package app.remoteconfig;

public interface ErrorCallback {

    void onError(Throwable throwable, String message);
}
