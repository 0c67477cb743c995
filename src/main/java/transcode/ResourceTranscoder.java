package transcode;

import app.image.transform.Options;

import engine.Resource;

public interface ResourceTranscoder<Z, R> {

    /**
     * Turns a resource of type Z into one of type R, using the given options.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);

}
