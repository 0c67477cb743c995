package okhttp;

import app.image.transform.Options;

import java.io.InputStream;

import loader.DataLoader;
import loader.DataLoaderFactory;
import loader.ImageUrl;
import loader.MultiLoaderFactory;

import okhttp3.Call;

public final class OkHttpModelLoader implements DataLoader {
    public Call.Factory callFactory;

    /**
     * Accepts every model, but buildLoadData casts it to ImageUrl, so other model types fail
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
    public DataLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        ImageUrl url = (ImageUrl) model;
        return new DataLoader.LoadData<>(url, new OkHttpStreamFetcher(this.callFactory, url));
    }

    /**
     * Every loader it builds shares the same call factory, and teardown has nothing to release.
     */
    public static final class Factory implements DataLoaderFactory<ImageUrl, InputStream> {
        public final Call.Factory callFactory;

        public Factory(Call.Factory factory) {
            this.callFactory = factory;
        }

        @Override
        public void teardown() {
        }

        @Override
        public DataLoader<ImageUrl, InputStream> build(MultiLoaderFactory factories) {
            return new OkHttpModelLoader(this.callFactory);
        }
    }
}
