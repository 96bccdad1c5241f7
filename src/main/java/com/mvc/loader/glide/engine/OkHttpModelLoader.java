/*
 * Glide model loader that turns every GlideUrl into an OkHttpFetcher sharing one Call.Factory. Its
 * nested factory builds loaders with a client it is given. With the no-argument constructor, it
 * falls back to a single OkHttpClient that is created lazily and shared by all such factories.
 */
package com.mvc.loader.glide.engine;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // The GlideUrl itself serves as the cache key; width, height and options do not affect the
        // load.
        return new LoadData<InputStream>(model, new OkHttpFetcher(callFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is accepted.
        return true;
    }


    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Volatile is required for the double-checked lazy creation below, so other threads never
         * see a half-built client.
         */
        private static volatile Call.Factory defaultCallFactory;
        private Call.Factory callFactory;

        private static Call.Factory createDefaultCallFactory() {
            if (defaultCallFactory == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (defaultCallFactory == null) {
                        defaultCallFactory = new OkHttpClient();
                    }
                }
            }
            return defaultCallFactory;
        }

        public OkHttpModelLoaderFactory(Call.Factory client) {
            callFactory = client;
        }

        public OkHttpModelLoaderFactory() {
            this(createDefaultCallFactory());
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpModelLoader(callFactory);
        }

        @Override
        public void teardown() {
            //default create,do nothing
        }
    }

    public OkHttpModelLoader(Call.Factory client) {
        callFactory = client;
    }

}
