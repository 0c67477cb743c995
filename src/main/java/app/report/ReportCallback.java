package app.report;

import kotlin.Unit;
import app.net.coroutines.Callback;

import retrofit2.Call;
import retrofit2.Response;

public final class ReportCallback implements Callback<Unit> {
    @Override // app.net.coroutines.Callback
    public void onResponse(Call<Unit> call, Response<Unit> response) {
        // Only a successful upload clears the cache; failed calls keep the reports for the next
        // pass.
        if (response.isSuccessful()) {
            ReportManager.reportCache.clear();
        }
    }

    @Override // app.net.coroutines.Callback
    public void onFailure(Call<Unit> call, Throwable t) {
    }
}
