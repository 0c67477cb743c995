/*
 * Glide model loader that fetches GlideUrl models with an OkHttp Call.Factory. The nested Factory
 * hands its call factory to each loader it builds. buildLoadData pairs the url, used as the source
 * key, with an OkHttpStreamFetcher that performs the request.
 */
package okhttp;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

public final class OkHttpModelLoader implements ModelLoader {
    public Call.Factory callFactory;

    /**
     * Accepts every model, but buildLoadData casts it to GlideUrl, so other model types fail
     * there.
     */
    @Override
    public boolean handles(Object model) {
        return true;
    }

    public OkHttpModelLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        return new ModelLoader.LoadData<>(url, new OkHttpStreamFetcher(this.callFactory, url));
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;

        public Factory(Call.Factory factory) {
            this.callFactory = factory;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
            // Each build returns a new loader that shares this factory's Call.Factory. teardown
            // has nothing to release.
            return new OkHttpModelLoader(this.callFactory);
        }
    }
}
