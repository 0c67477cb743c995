package app.frame.live;

import com.dradalio.app.sns.feature.frame.network.model.NLive;

import app.extensions.j1_2;

public abstract class JobFlowBinder<T> extends BaseBinder<T> {
    public j1_2 job;

    /**
     * Cancels the job only if launch has set one, but always reports CANCEL, even before any
     * launch.
     */
    @Override
    public void cancel() {
        j1_2 job = this.job;
        if (job != null) {
            j1_2.a_2.a(job, null, 1, null);
        }
        setState(NLive.State.CANCEL);
    }

    public JobFlowBinder(NLive<T> live) {
        super(live);
    }
}
