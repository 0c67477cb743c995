/*
 * Same two-outcome contract: one success value of the type, or a Throwable.
 */
package app.config2;

public interface DidRequestCallback<DidModel> {
    void onSuccess(DidModel data);

    void onError(Throwable error);
}
