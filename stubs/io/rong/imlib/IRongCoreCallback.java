package io.rong.imlib;

/** Stand-in for the IM SDK's core callbacks (the SDK is not served). */
public interface IRongCoreCallback {
    abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
