package pipeline;

/**
 * A task that hears the stages of a pay request: start, the pay order finished, the request
 * finished, or an error. Each hook does nothing unless a subclass overrides it; release frees what
 * the task holds once it is done.
 */
public abstract class BaseTask {
    public final int kind;

    public BaseTask(int kind) {
        this.kind = kind;
    }

    public void onStart() {
    }

    public void onPayOrderFinish() {
    }

    public void onRequestFinish() {
    }

    public void onError(String message) {
    }

    public void release() {
    }
}
