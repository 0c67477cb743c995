package app.pipeline;

import android.text.TextUtils;

import media.pipeline.api.Node;
import media.pipeline.api.Pipeline;
import media.timing.TraceLatch;

/**
 * 流水线上的有状态节点
 */
abstract public class PipelineNode extends PipelineState implements Node {

    public final String nodeName;

    /**
     * The name is what getName reports. A null or empty name is rejected at construction.
     */
    public PipelineNode(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("node name is invalid");
        }
        nodeName = name;
    }

    @Override
    public String getName() {
        return nodeName;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Every can* check passes and every on* hook does nothing, so subclasses override only the
     * steps they need.
     */
    @Override
    public boolean canPrepare() {
        return true;
    }

    @Override
    public boolean canStart(TraceLatch latch) {
        return true;
    }

    @Override
    public boolean canStop(TraceLatch latch) {
        return true;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean canRelease() {
        return true;
    }

    public Pipeline pipeline;

    /**
     * Keeps only the latest pipeline. A second call replaces the first.
     */
    @Override
    public void addListener(Pipeline pipeline) {
        this.pipeline = pipeline;
    }
}
