/*
 * An extract source that passes its constructor arguments unchanged to AbstractMediaExtractSource
 * and supplies one WAV extractor.
 */
package com.dradalio.core.engine.pipeline.source;

import com.dradalio.core.engine.media.extractor.Extractor;

import app.media.extract.WavExtractor;

import java.util.ArrayList;
import java.util.List;

public class SecondaryExtractSource extends AbstractMediaExtractSource {

    public SecondaryExtractSource(final String data, final boolean binder, final ExtractMode extractMode) {
        super(data, binder, extractMode);
    }

    @Override
    public List<Extractor> createExtractors() {
        // Each call returns a new list holding a new WavExtractor.
        final List<Extractor> extractors = new ArrayList<>();

        extractors.add(new WavExtractor());

        return extractors;
    }
}
