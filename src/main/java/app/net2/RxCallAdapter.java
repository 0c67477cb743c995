/*
 * Retrofit call adapter that reports the response type it was given and wraps every Call in an
 * ApiAwaitCoroutine, returned inside a FlowAdapter.
 */
package app.net2;

import java.lang.reflect.Type;

import flow.FlowAdapter;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class RxCallAdapter<D> implements CallAdapter<Object, Object> {
    public final Type responseType;

    public RxCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override // retrofit2.CallAdapter
    public Type responseType() {
        return this.responseType;
    }

    @Override // retrofit2.CallAdapter
    public Object adapt(Call<Object> call) {
        return new FlowAdapter(new ApiAwaitCoroutine(call, null));
    }
}
