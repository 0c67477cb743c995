/*
 * Report callback that, on completion, first tells the history listener the saved option failed
 * and then clears the saved payment history.
 */
package pay.report;

import android.content.Context;

public class CancelableFlow implements ReportCallback {
	
	public final Context context;
	public final PayHistoryUtil.PayHistoryCallback listener;

	public CancelableFlow(Context context, PayHistoryUtil.PayHistoryCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onComplete() {
		if(listener != null) {
			listener.onFail();
		}
		PayHistoryUtil.clearHistory(context);
	}
}
