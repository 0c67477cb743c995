/*
 * Reports a sign-in outcome as either a typed result or a Throwable.
 */
package app.config2;

public interface SignInCallback<SignInModel> {
    void onSuccess(SignInModel result);

    void onError(Throwable err);
}
