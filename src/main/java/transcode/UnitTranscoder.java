package transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An {@link ResourceTranscoder} that performs no transformations on the given resource.
 *
 * @param <Z> The type of data returned in the {@link Resource}.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * Holds no state, so one shared instance can serve any resource type.
     */
    public static final UnitTranscoder<?> unitTranscoder = new UnitTranscoder<>();

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
        // Returns the same resource object rather than a copy.
        return toTranscode;
    }
}
