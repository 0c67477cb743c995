/*
 * Adds a Job slot for subclasses to fill on launch. cancel stops that job when one is present, and
 * sets the state to CANCEL even if nothing was launched.
 */
package app.frame.live;

import com.dradalio.app.sns.feature.frame.network.model.NLive;

import kotlinx.coroutines.Job;

public abstract class JobFlowBinder<T> extends BaseBinder<T> {
    public Job job;

    @Override
    public void cancel() {
        Job job = this.job;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        setState(NLive.State.CANCEL);
    }

    public JobFlowBinder(NLive<T> live) {
        super(live);
    }
}
