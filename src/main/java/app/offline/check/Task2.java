package app.offline.check;

/**
 * 离线资源任务
 */
public interface Task2 extends Task {
    /**
     * 执行任务
     *
     * @param continuation 协程参数
     */
    Object run(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
