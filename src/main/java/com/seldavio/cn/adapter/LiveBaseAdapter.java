/*
 * Base list adapter that holds a context and a data list and leaves row building to subclasses.
 * Its constructor sets up one shared xUtils image loader with a disk cache folder and a display
 * config. Subclasses call showImage from getView to load a URL into a row's ImageView.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

/**
 * @info adapter基类
 */
public abstract class LiveBaseAdapter<T> extends BaseAdapter {

    public Context context;

    public List<T> list;

    /**
     * The context must be stored before setBitmap2FileDir runs, because that method reads it to
     * build the loader and the placeholder drawables.
     */
    public LiveBaseAdapter (Context ctx, List<T> list){
        this.context = ctx;
        this.list = list;
        setBitmap2FileDir("imagecache");
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here, but a position past the end of a non-null list throws from
        // List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public BitmapUtils mBitmapUtils ;
    /**
     * Each object is built only while it is still null, so later calls keep the first cache
     * directory. The directory is Config.FILE_DETAIL_PATH_SDCARD followed by top, for example
     * imagecache.
     */
    public void setBitmap2FileDir(String top) {
        Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (mBitmapUtils == null) {
            mBitmapUtils = new BitmapUtils(context, Config.FILE_DETAIL_PATH_SDCARD+ top);
        }
        if (bigPicDisplayConfig == null) {
            bigPicDisplayConfig = new BitmapDisplayConfig();
            bigPicDisplayConfig.setShowOriginal(false);
            // RGB_565 stores two bytes per pixel, half of ARGB_8888. With showOriginal off, images
            // are scaled down to the screen size.
            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
            bigPicDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.web_pic_background));
            bigPicDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.web_pic_background));
        }
    }
    private BitmapDisplayConfig bigPicDisplayConfig;

    public void showImage(ImageView mImg ,String imgUrl){
        // The URL is kept as the view's tag, so a recycled view already showing this URL is not
        // reloaded. imgUrl must not be null.
        if (!imgUrl.equals(mImg.getTag())) {
            mBitmapUtils.display(mImg, imgUrl, bigPicDisplayConfig);
            mImg.setTag(imgUrl);
        }
    }

}
