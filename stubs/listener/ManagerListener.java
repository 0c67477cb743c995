// Stands in for the missing video engine core: the state callbacks that KTVAbstractManager hands
// to its listeners (each with the user data of the request, or null).
package listener;

public interface ManagerListener {
    void onError(long errorCode, String message, Object data);

    void onPrepared(Object data);

    void onRunning(Object data);

    void onPreview(Object data);

    void onStopPreview(Object data);

    void onPause(Object data);

    void onStop(Object data);

    void onRelease(Object data);
}
