package app.offline.check;

/**
 * 离线资源任务
 */
public interface Task2 {
    /**
     * 执行任务
     *
     * @param continuation 协程参数
     */
    Object run(di.c_2<? super kotlin.Unit> continuation);
}
