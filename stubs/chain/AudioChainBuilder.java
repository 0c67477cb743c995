// Stands in for the missing video engine core: the builder of a transcode's audio chain. The
// chain is built in KTVAbstractManager; this class only names the step in a PipelineResult.
package chain;

public final class AudioChainBuilder {
    private AudioChainBuilder() {
    }
}
