/*
 * Runs a deferred action on its CameraControl. Mode 0 reapplies owner.state.current through
 * applyState, reading it at run time, and every other mode calls refresh.
 */
package app.dispatch;

public final class SimpleTask implements Runnable {
    public final CameraControl owner;
    public final int mode;

    @Override
    public final void run() {
        if (mode == 0) {
            CameraControl target = owner;
            target.applyState(target.state.current);
        } else {
            owner.refresh();
        }
    }

    public SimpleTask(CameraControl target, int mode) {
        this.mode = mode;
        this.owner = target;
    }
}
