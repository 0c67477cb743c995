/*
 * Retrofit callback for analytics uploads that only logs the outcome through ImplLocator's joint
 * under the tag ReportUtil.
 */
package app.stat;

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import app.lifecycle.ImplLocator;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public final class StatReportCallback implements Callback<ResponseEntry<EmptyModel>> {
    @Override
    public void onFailure(Call<ResponseEntry<EmptyModel>> call, Throwable error) {
        ImplLocator.INSTANCE.getJoint().e("ReportUtil", "report failure: " + error.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseEntry<EmptyModel>> call, Response<ResponseEntry<EmptyModel>> response) {
        // Retrofit calls onResponse for any HTTP reply, so a 4xx or 5xx status is also logged as
        // report success, along with its code and body.
        String message = "report success: " + "code: " + response.code() + "  result: " + response.body();
        ImplLocator.INSTANCE.getJoint().e("ReportUtil", message);
    }
}
