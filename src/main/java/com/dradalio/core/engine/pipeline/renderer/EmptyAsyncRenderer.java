/*
 * AsyncStubRenderer subclass that declares no members of its own.
 */
package com.dradalio.core.engine.pipeline.renderer;

public class EmptyAsyncRenderer extends AsyncStubRenderer {
}
