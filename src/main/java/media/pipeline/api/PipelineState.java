/*
 * Declares a pipeline State with a marker tag type and a listener that is told of start and stop.
 */
package media.pipeline.api;

import com.dradalio.core.engine.pipeline.State;

public interface PipelineState extends State{

    interface StateTag{}

    interface StateListener{
        void onStarted();

        void onStopped();
    }

}
