/*
 * Glide decoder that accepts every File source and wraps it unchanged in a SimpleFileResource. It
 * ignores the requested width, height and options, so no resizing happens here.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * 直接把 File 包装为 Resource 的解码器
 */
public class FileResourceDecoder implements ResourceDecoder<File,File> {

    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
        return new SimpleFileResource(source);
    }
}
