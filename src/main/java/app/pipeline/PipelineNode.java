/*
 * Named base node for the PipelineState lifecycle with permissive defaults: every can-check and
 * on-hook returns true, so a subclass overrides only the steps it needs.
 */
package app.pipeline;

import android.text.TextUtils;

import media.timing.TraceLatch;

/**
 * 流水线上的有状态节点
 */
abstract public class PipelineNode extends PipelineState implements media.pipeline.api.PipelineNode {

    public final String nodeName;

    /**
     * A null or empty name is rejected with NullPointerException.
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
    public boolean onPrepare() {
        return true;
    }

    @Override
    public boolean onStart() {
        return true;
    }

    @Override
    public boolean onStop() {
        return true;
    }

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
    public boolean onRelease() {
        return true;
    }

    @Override
    public boolean canRelease() {
        return true;
    }

    public media.pipeline.api.PipelineState pipeline;

    /**
     * Keeps only the latest pipeline passed in; a second call replaces the first.
     */
    @Override
    public void addListener(media.pipeline.api.PipelineState pipeline) {
        this.pipeline = pipeline;
    }
}
