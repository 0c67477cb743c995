/*
 * Handles the result of a report upload: a successful response empties ReportManager's cache,
 * while a failure or error status keeps the cache for a later upload.
 */
package app.report;

import kotlin.Unit;
import retrofit2.Callback;

import retrofit2.Call;
import retrofit2.Response;

public final class ReportCallback implements Callback<Unit> {
    @Override // retrofit2.Callback
    public void onResponse(Call<Unit> call, Response<Unit> response) {
        if (response.isSuccessful()) {
            ReportManager.INSTANCE.getReportCache().clear();
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<Unit> call, Throwable t) {
    }
}
