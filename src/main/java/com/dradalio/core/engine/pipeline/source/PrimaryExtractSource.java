/*
 * An extract source that passes its data, binder flag and extract mode unchanged to
 * AbstractMediaExtractSource and supplies one bitrate-estimating extractor.
 */
package com.dradalio.core.engine.pipeline.source;

import com.dradalio.core.engine.media.extractor.Extractor;

import app.media.extract.BitrateEstimatingExtractor;

import java.util.ArrayList;
import java.util.List;

public class PrimaryExtractSource extends AbstractMediaExtractSource {

    public PrimaryExtractSource(final String data, final boolean binder, final ExtractMode extractMode) {
        super(data, binder, extractMode);
    }

    @Override
    public List<Extractor> createExtractors() {
        // Each call builds a new list holding a new extractor instance.
        final List<Extractor> extractors = new ArrayList<>();

        extractors.add(new BitrateEstimatingExtractor());

        return extractors;
    }
}
