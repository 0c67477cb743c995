package status;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;

/**
 * Outcome of one step of building a pipeline graph: the builder that ran it, the node or pins it
 * failed on and the error code. A failed connection keeps both pins and the connect result.
 */
public final class PipelineResult {

    public static final PipelineResult SUCCESS = new PipelineResult(null, null, (short) 0);

    public final Class<?> builder;

    public final Object source;

    public final Object target;

    public final short code;

    public final NodeConnectedResult connectResult;

    public final boolean success;

    public PipelineResult(Class<?> builder, Object node, short code) {
        this.builder = builder;
        this.source = node;
        this.target = null;
        this.code = code;
        this.connectResult = null;
        this.success = code == 0;
    }

    public PipelineResult(Class<?> builder, Object source, Object target, NodeConnectedResult connectResult) {
        this.builder = builder;
        this.source = source;
        this.target = target;
        this.code = connectResult.getValue();
        this.connectResult = connectResult;
        this.success = NodeConnectedResult.isConnectSuccess(connectResult);
    }

    @Override
    public String toString() {
        return "PipelineResult{builder=" + (builder == null ? null : builder.getSimpleName())
                + ", source=" + source + ", target=" + target + ", code=" + code
                + ", connectResult=" + connectResult + "}";
    }
}
