/*
 * An interface with no members, so implementing it adds no methods.
 */
package com.dradalio.core.engine.pipeline;

public interface PipelineMarker {
}
