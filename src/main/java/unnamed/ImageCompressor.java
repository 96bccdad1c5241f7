package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.mvc.util.UploadState;
import com.selvirix.ArticleConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Compresses the pictures picked in the gallery on a worker thread: each is scaled to the screen
 * width and stored in UploadState (paths and widths), the main preferences get
 * ArticleConstants.KEY_PICS_SELECTED = 1, and the handler gets message 1.
 */
public class ImageCompressor {

    private final Context context;
    private final Handler handler;
    private int maxWidth;
    private List<String> paths = new ArrayList<String>();

    public ImageCompressor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The pictures to compress and the width (pixels) to scale them to. */
    public void configure(int maxWidth, List<String> paths) {
        this.maxWidth = maxWidth;
        this.paths = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
    }

    public void compressImages(int maxWidth, List<String> paths) {
        configure(maxWidth, paths);
    }

    public void start() {
        final List<String> todo = paths;
        final int width = maxWidth;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadState.imagePaths.clear();
                UploadState.wids.clear();
                UploadState.picWidths.clear();
                for (String path : todo) {
                    String out = ImageCompressUtil.compressImage(path, 0, width, 1024, 0);
                    if (out == null) {
                        continue;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(out, options);
                    UploadState.imagePaths.add(out);
                    UploadState.wids.add(options.outWidth);
                    UploadState.picWidths.add(options.outWidth);
                }
                context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putInt(ArticleConstants.KEY_PICS_SELECTED, 1).commit();
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    public void startCompress() {
        start();
    }
}
