// Stands in for the missing video engine core: the worker pools that asynchronous engine nodes
// are given when they are made. Nodes are handed the shared default pool.
package worker;

public final class WorkerPools {
    private static final WorkerPools DEFAULT = new WorkerPools();

    public static WorkerPools getDefault() {
        return DEFAULT;
    }
}
