/*
 * Full-screen image pager. The intent supplies a list of image URLs and a start index, or
 * NO_POSITION with an article image to look up, and onCreate builds one ImageDetailFragment per
 * URL with its size suffixes removed; ImagePagerAdapter serves these to a HackyViewPager. The
 * fragments report loading back through the ImgInterfaceListener methods, which drive the
 * original-image button and pause pages other than currentPosition. batmanFuction0 starts saving
 * when handed "Granted": it finds the cached file and copies it into DCIM on a worker thread, and
 * toastHandler reports the result. Viewing time for article and promotion sources adds up in
 * shared preferences across pauses, and live-type sessions report the distinct URLs viewed when
 * destroyed.
 */
package com.mvc.tablepic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseFragmentActivity;
import com.mvc.callback.BatmanInterface;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.log.LiveEventReporter;
import com.mvc.util.log.UserLogUtil;
import com.mvc.widget.HackyViewPager;
import com.lorvinix.util.BatmanPermissionHelper;
import com.lorvinix.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

import unnamed.DeviceInfo;

/**
 * 大图浏览页面Activity
 *
 */
public class ImagePagerActivity extends BaseFragmentActivity implements ImageDetailFragment.ImgInterfaceListener, BatmanInterface {

    /**
     * Bundle key under which onSaveInstanceState stores the pager index; onCreate reads it back,
     * and it overrides the index from the intent.
     */
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    public static final String IMAGE_URLS_KEY = "image_urls";
    public static final String IMAGE_INDEX_KEY = "image_index";
    public static final String IMAGE_TYPE_KEY = "image_type";
    public static final String IMAGE_LOGID_KEY = "image_logid";
    public static final String LIVE_TYPE = "live";
    public static final String OTHER_TYPE = "other";

    public static final String EXTRA_ARTICLE_IMG = "extra_article_img__1";
    /**
     * Sentinel value for IMAGE_INDEX_KEY: instead of a fixed index, onCreate searches the URL list
     * for EXTRA_ARTICLE_IMG and falls back to page 0.
     */
    public static final int NO_POSITION = -1001;

    private String articlePic = "";
    private HackyViewPager viewPager;
    private TextView indicator;
    private ImagePagerAdapter pagerAdapter = null;
    /**
     * Index of the page treated as current. The notify callbacks compare against it, and
     * onPageSelected uses its old value for swipe direction before updating it.
     */
    private int currentPosition;
    private Context context = null;
    private ImageView downloadButton;
    private File imageFile = null;
    private String originUrl;
    private TextView originImgView;
    private List<ImageDetailFragment> fragments = null;
    private Bitmap bitmap;
    private String imageType = "";

    private String logId = "";
    /**
     * Distinct URLs viewed in a live-type session, in the order first seen, sent by
     * reportLiveState.
     */
    private List<String> liveUrls = new ArrayList<String>();
    private int liveCount = 0, liveStart = 1;
    private RelativeLayout rootLayout;
    private int typeClass = -1;
    private boolean batmanGranted = false;
    private DisplayMetrics displayMetrics = null;

    private Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    private DeviceInfo screenHelper = null;

    private String from = "";//大图的引入的活动

    /**
     * startTime holds epoch milliseconds at the last create, resume or restart; duration holds
     * whole seconds after onPause.
     */
    private Long startTime = 1l, duration = 1l;

    private SharedPreferences prefs = null;
    private String articleId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.reset().transparentStatusBar().init();
        setContentView(R.layout.d1_image_detail_pager);
        context = this;


        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHelper = new DeviceInfo();
        // The stored total is reset to 0 on every create, so it only sums the visits of this
        // activity instance across pauses.
        prefs = getSharedPreferences("spbigimage0225", MODE_PRIVATE);
        prefs.edit().putLong("spbigimage0225time", 0l).commit();
        startTime = System.currentTimeMillis();

        // The source tag is read once here; isArticleMode and isArticleOrPromotion compare it
        // without case, and a null tag matches neither.
        from = getIntent().getStringExtra("bigimagefromactivity");
        typeClass = getIntent().getIntExtra("typeClass", -1);

        currentPosition = getIntent().getIntExtra(IMAGE_INDEX_KEY, 0);
        articlePic = getIntent().getStringExtra(EXTRA_ARTICLE_IMG);
        imageType = getIntent().getStringExtra(IMAGE_TYPE_KEY);
        articleId = getIntent().getStringExtra("articleid");
        if (isArticleMode()) {
            UserLogUtil.getInstance().writeData("文章大图_",articleId,false,"","");
        }
        try {
            // If articlePic is null the call throws, and the empty catch leaves it null; the index
            // search below then falls back to page 0.
            articlePic = articlePic.replaceFirst("\\/\\/2007\\%28img\\%2Ahttp", "");
        } catch (Exception e) {
        }

        // Null becomes empty so the later equalsIgnoreCase calls on imageType cannot throw.
        if (BaseFragmentActivity.isNull(imageType)) {
            imageType = "";
        }


        logId = getIntent().getStringExtra(IMAGE_LOGID_KEY);
        if (imageType.equalsIgnoreCase(LIVE_TYPE)) {
            LiveEventReporter.getInstance().onLiveCreate(logId);
            RegionCacheManager.getInstance().sendBrowsingData(LIVE_TYPE, logId);
        }

        final ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS_KEY);


        // Finds the index by comparing each URL with ".thumb.jpg" removed, e.g.
        // "a/b.jpg.thumb.jpg" becomes "a/b.jpg". If urls or articlePic is missing, the first
        // page is used.
        if (NO_POSITION == currentPosition) {
            String log = "EXTRA_ARTICLE_IMG 11 pagerPosition=" + currentPosition;
            log = "EXTRA_ARTICLE_IMG articlePic=" + articlePic;
            if (null == urls || 0 == urls.size() || articlePic == null) {
                currentPosition = 0;
            }
            // When urls or articlePic was missing, currentPosition is already 0 here, so the loop
            // condition fails before urls.size() is evaluated on a possibly null list.
            for (int i = 0; NO_POSITION == currentPosition && i < urls.size(); i++) {
                String temUrl = urls.get(i);
                temUrl = temUrl.replaceAll("\\.thumb\\.jpg", "");
                if (articlePic.equalsIgnoreCase(temUrl)) {
                    currentPosition = i;
                    break;
                }
            }
            if (NO_POSITION == currentPosition) {
                currentPosition = 0;
            }
            log = "EXTRA_ARTICLE_IMG 22 pagerPosition=" + currentPosition;
        }

        batmanGranted = screenHelper.isGranted();

        DeviceInfo.setScale(0.8f);

        if (null == fragments) {
            fragments = new ArrayList<ImageDetailFragment>();
        } else {
            fragments.clear();
        }
        if (null == urls || 0 == urls.size()) {
        } else {
            for (int i = 0; i < urls.size(); i++) {
                String temRes = urls.get(i);

                // Each URL drops its thumbnail and size suffixes before becoming a page, e.g.
                // "a/pic-600.jpg.thumb.jpg" becomes "a/pic.jpg"; replaceAll removes every match,
                // wherever it appears in the URL.
                temRes = temRes.replaceAll("\\.thumb\\.jpg", "").replaceAll("\\-600", "").replaceAll("\\-200", "").replaceAll("\\-700", "");
                ImageDetailFragment detailFragment = ImageDetailFragment.newInstance(temRes, i, currentPosition,
                        displayMetrics.widthPixels, displayMetrics.heightPixels, typeClass, batmanGranted);
                // Each page reports loading, progress and temp files back to this activity through
                // the listener, passing its own position to the notify methods below.
                detailFragment.setImgInterfaceListener((ImageDetailFragment.ImgInterfaceListener) context);
                // Fragments are added in URL order, so list index, page position and adapter index
                // line up.
                fragments.add(detailFragment);

            }
        }


        downloadHelper = new BatmanPermissionHelper(context);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLTW);
        downloadHelper.bindView(this, rootLayout);


        viewPager = ((HackyViewPager) findViewById(R.id.pager));
        // Keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);

        viewPager.setAdapter(pagerAdapter);

        indicator = (TextView) findViewById(R.id.indicator);
        originImgView = (TextView) findViewById(R.id.tv_ddf_originImg);
        downloadButton = (ImageView) findViewById(R.id.img_ddf_download);

        downloadButton.setOnClickListener(buttonClickListener);
        originImgView.setOnClickListener(buttonClickListener);


        // The first indicator text reads 1 of the page count; onPageSelected rewrites it as the
        // position plus one.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

                String log = " a0==" + arg0 + "onPageSelected";
                // Comparing the new page with the still old currentPosition gives the swipe
                // direction, so currentPosition must only be updated after this block.
                if (currentPosition > arg0) {
                    if (isArticleMode()) {
                        UserLogUtil.getInstance().writeData("文章大图_",articleId,true,"向左滑动","");
                    }
                } else if (currentPosition < arg0) {
                    if (isArticleMode()) {
                        UserLogUtil.getInstance().writeData("文章大图_",articleId,true,"向右滑动","");
                    }
                }
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
                indicator.setText(text);
                notifyShowThumbnail(0, "", "");
                // Pauses up to ten fragments on each side of the newly selected page; the selected
                // page is then set back to its normal view by showOrigin(false).
                pauseNearbyFragments(arg0);
                currentPosition = arg0;
                try {
                    (fragments.get(arg0)).showOrigin(false);
                } catch (Exception e) {
                }
                // Each distinct URL shown is recorded once; the list is only reported for
                // live-type sessions, in reportLiveState.
                if (!liveUrls.contains(urls.get(currentPosition))) {
                    liveUrls.add(urls.get(currentPosition));
                }
            }

        });
        if (savedInstanceState != null) {
            // A restored index wins over both the intent's index and the article lookup above.
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
        viewPager.setCurrentItem(currentPosition);
        // The starting page is recorded too, and liveCount takes the total number of URLs; both
        // only happen when the type is live and the list is not empty.
        if (imageType.equalsIgnoreCase(LIVE_TYPE) && urls != null && urls.size() > 0) {
            if (!liveUrls.contains(urls.get(currentPosition))) {
                liveUrls.add(urls.get(currentPosition));
            }
            liveCount = urls.size();
        }

    }

    private void instantiateNeighbors(int position) {
        pagerAdapter.registerItem(position - 1, fragments.get(position - 1));
        pagerAdapter.registerItem(position + 1, fragments.get(position + 1));
    }

    /**
     * 暂停当前页面周边的页面
     */
    private void pauseNearbyFragments(int position) {
        // Each loop walks outward from position and stops at the first exception, such as an index
        // past either end; e.g. position 2 in a list of 5 pauses 2, 1, 0, then 2, 3, 4. Both loops
        // pause the page at position itself.
        for (int i = 0; i < 10; i++) {
            try {
                (fragments.get(position - i)).onPause();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        for (int i = 0; i < 10; i++) {
            try {
                (fragments.get(position + i)).onPause();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The live report is sent before super.onDestroy and before the fragments are released.
        if (imageType.equalsIgnoreCase(LIVE_TYPE)) {
            reportLiveState();
        }
        super.onDestroy();
        if (null != fragments) {
            if (fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).forDestroy();
                }
            }
            fragments.clear();
            fragments = null;
        }

        screenHelper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isArticleMode()) {
            UserLogUtil.getInstance().writeData("文章大图_",articleId,true,"浏览结束","");
        }
        if (isArticleOrPromotion()) {
            // Elapsed whole seconds since the last resume are added to the stored total, e.g.
            // resumed at 10000 ms and paused at 13500 ms gives 3500 / 1000 = 3 s. A result of 0 or
            // less, or over 10000 s, counts as 0.
            duration = System.currentTimeMillis() - startTime;
            duration = duration / 1000;
            if (duration <= 0 || duration > 10000) {
                duration = 0l;
            }
            Long total = prefs.getLong("spbigimage0225time", 0) + duration;
            prefs.edit().putLong("spbigimage0225time", total).commit();
            String log = " 大图页面 时长 = " + total;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the timer, so onPause only counts the latest stretch on screen.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startTime = System.currentTimeMillis();

        // Returning to the activity puts the current page back to its normal view; failures are
        // only printed.
        try {
            (fragments.get(currentPosition)).showOrigin(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the pager's own current item rather than currentPosition.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * 复制单个文件
     */
    public void copyFileToDcim(String oldPath, String newFileName) {
        // The copy goes straight into the external DCIM folder under newFileName and replaces any
        // file there with that name.
        String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
        String newPath = path + newFileName;
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(oldPath); // 读入原文件
            outStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            inStream.close();
            outStream.close();
            //通知图库更新
            File temFile = new File(newPath);
            temFile.renameTo(new File(newPath));
            // Asks the media scanner to index the new file so that it shows up in galleries.
            MediaScannerConnection.scanFile(context, new String[]{newPath}, null, null);
        } catch (Exception e) {
        } finally {
            closeQuietly(inStream);
            closeQuietly(outStream);
        }
    }

    /**
     * Closes the stream if there is one and ignores IOException, so cleanup cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The download button only starts the permission check; saving itself begins in
            // batmanFuction0.
            if (id == R.id.img_ddf_download) {
                downloadHelper.checkPermissionOnStart();

            } else if (id == R.id.tv_ddf_originImg) {
                // The original-image button pauses the nearby pages and asks the current fragment
                // to show its original; a failing call is ignored.
                pauseNearbyFragments(currentPosition);
                try {
                    (fragments.get(currentPosition)).showOrigin(true);
                } catch (Exception e) {
                }

            }

        }
    };


    /**
     * 图片适配器
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {


        public FragmentManager fragmentManager;
        public ArrayList<String> urls;

        public void registerItem(int position, Object object) {
            Fragment fragment = (Fragment) object;

        }

        /**
         * Returns "" instead of throwing when the list is null or the index is out of range.
         */
        public String getUrl(int position) {
            String st = "";
            try {
                st = urls.get(position);
            } catch (Exception e) {
            }
            return st;
        }

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.fragmentManager = fm;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null URL list gives an empty pager; otherwise the count follows the URL list,
            // which also set the size of fragments.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Pages come from the prebuilt fragments list rather than from new instances; a
                // missing index prints the error and returns null.
                return (Fragment) fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            String logg = "destroyItem " + position;
            super.destroyItem(container, position, object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String logg = "instantiateItem " + position;

            return super.instantiateItem(container, position);
        }
    }


    /**
     * Runs on a plain thread started by startSaveImage, so it only sets toastMsg and leaves
     * toastHandler to show it on the main thread.
     */
    private Runnable saveImageTask = new Runnable() {

        @Override
        public void run() {
            try {
                if (originUrl.length() == 0) {
                    return;
                }
                // Strips size suffixes, then uses the last path segment as the file name, e.g.
                // ".../photo_12345.jpg" gives "photo_12345.jpg". URLs with the same last segment
                // overwrite each other.
                originUrl = originUrl.replaceAll("\\-600", "");
                originUrl = originUrl.replaceAll("\\-1200", "");
                originUrl = originUrl.replaceAll("\\-2048", "");
                imageName = originUrl.substring(originUrl.lastIndexOf('/') + 1);
                // imageFile is the disk-cache file that startSaveImage found for originUrl.
                copyFileToDcim(imageFile.getPath(), imageName);
                toastMsg = "图片已成功保存至相册中！";
            } catch (Exception e) {
                toastMsg = "图片保存失败!";
            }
            toastHandler.sendMessage(toastHandler.obtainMessage());

        }

    };

    private String imageName = "";
    private String toastMsg = "";
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper
     * and the toast can touch the UI; both branches show toastMsg.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ("图片已成功保存至相册中！".equals(toastMsg)) {
                ToastUtil.getInstance().showShortToastBottom(toastMsg);
            } else {
                ToastUtil.getInstance().showShortToastBottom(toastMsg);
            }
        }
    };

    @Override
    public void notifyShowThumbnail(int position, String url, String extra) {
        // Thumbnail notices hide the original-image button only for the current page.
        if (currentPosition == position) {
            originImgView.setVisibility(View.GONE);
        }
        String log = " gone ?  p =" + position + " pPage=" + currentPosition;
    }

    @Override
    public void notifyLoadFailed(int position, String url, String extra) {
        // For the current page the url argument is shown as the toast text, and nearby pages are
        // paused unless it equals the download-error text; for other pages only their own fragment
        // is paused.
        if (currentPosition == position) {
            ToastUtil.getInstance().showShortToastBottom(url);
            if (!"下载错误".equals(url)) {
                this.pauseNearbyFragments(position);
            }

        } else {
            try {
                (fragments.get(position)).onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyLoadStart(int position, String url, String extra) {
        String log = " display  p =" + position + " pPage=" + currentPosition;
        if (currentPosition == position) {
            originImgView.setVisibility(View.VISIBLE);
            originImgView.setText("查看原图");
        }
    }


    @Override
    public void notifyProgress(int progress, int position, String url, String extra) {
        // Only the current page drives the button: values above 100 are ignored, 100 shows "100%"
        // and hides it, and lower values show e.g. "42%" and keep it visible.
        if (currentPosition == position) {
            if (progress > 100) {
                return;
            }
            originImgView.setText(progress + "%");
            if (progress >= 100) {
                if (originImgView.getVisibility() == View.VISIBLE)
                    originImgView.setVisibility(View.GONE);
            } else {
                originImgView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void notifyTempFileReady(File file) {

        // The temp file is handed to ArticleHtmlUtil.deleteRecursive in the background;
        // SaveFileTask ignores the execute arguments and uses the file given to its constructor.
        executeTask(new SaveFileTask(file));
    }


    @Override
    public void notifyLoadComplete(int position, String url, String extra) {

        // A page that finishes loading while it is not current is paused at once.
        if (currentPosition != position) {
            try {
                (fragments.get(position)).onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SaveFileTask extends AsyncTask<File, Void, Integer> {

        private WeakReference<File> fileRef = null;
        private final File file;

        public SaveFileTask(File file) {
            fileRef = new WeakReference<File>(file);
            this.file = file;
        }

        @Override
        protected Integer doInBackground(File... params) {
            ArticleHtmlUtil.deleteRecursive(file);
            return 0;
        }
    }


    public void saveBitmapToDcim(Bitmap mBitmap, String name) throws IOException {
        // Writes the bitmap as JPEG at quality 100 into DCIM under name, creating the DCIM folder
        // if it is missing, then has the media scanner index it; IO errors reach the caller.
        String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File destDir = new File(path);//目标目录
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        File file = new File(path + name);                // 实例化文件
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 500);
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // 压缩位图
        bos.flush();
        // 写入压缩数据
        bos.close();
        MediaScannerConnection.scanFile(context, new String[]{path + name}, null, null);
    }

    /**
     * 执行异步任务
     */
    private void executeTask(AsyncTask<File, Void, Integer> task) {
        // Runs on the shared thread-pool executor so that tasks can run in parallel rather than
        // one after another.
        task.executeOnExecutor(executor);
    }

    private void renameToDcim(File file1, String newname) {
        String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";
        File file2 = new File(path + newname);
        file1.renameTo(file2);
    }


    @Override
    public void batmanFuction0(@Nullable Object object0, @Nullable Object object1, @Nullable Object object2) {
        if (null != object0) {
            String log = " - - - activity batman Fuction0 = " + object0.toString();
            // Only a first argument whose text is "Granted", in any case, starts saving; null or
            // any other value does nothing.
            if ("Granted".equalsIgnoreCase(object0.toString())) {
                startSaveImage();
            }
        }
    }

    public boolean isArticleMode() {

        if ("article".equalsIgnoreCase(from)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isArticleOrPromotion() {

        // Article and promotion sources both have their viewing time counted in onPause; only
        // article sources write the user log entries.
        if ("article".equalsIgnoreCase(from)) {
            return true;
        } else if ("promotions".equalsIgnoreCase(from)) {
            return true;
        } else {
            return false;
        }

    }

    private void startSaveImage() {
        int position = viewPager.getCurrentItem();
        String imageOrigin;
        if (pagerAdapter != null) {
            // The current fragment supplies its original URL; a null or empty one ends in a toast
            // and no save.
            imageOrigin = (((ImageDetailFragment) pagerAdapter.getItem(position)).getImage_Origin());
        } else {
            imageOrigin = "";
        }
        if ("".equals(imageOrigin) || imageOrigin == null) {
            ToastUtil.getInstance().showShortToastBottom("未获取到图片路径");
            return;
        }
        originUrl = imageOrigin;
        // Looks for the original in the image loader's disk cache and falls back to the fragment's
        // temporary URL. originUrl keeps whichever URL was tried last, and nothing happens if
        // neither is cached.
        imageFile = ImageLoader.getInstance().getDiskCache().get(originUrl);
        if (imageFile == null) {
            if (pagerAdapter != null) {
                originUrl = ((ImageDetailFragment) pagerAdapter.getItem(position)).getImage_Tem();
            }
            imageFile = ImageLoader.getInstance().getDiskCache().get(originUrl);
        }
        if (imageFile != null) {//不为空就开启线程下载
            new Thread(saveImageTask).start();
        }
    }

    private BatmanPermissionHelper downloadHelper = null;

    private void reportLiveState() {
        // Without a log id nothing is reported; a count of 0 or less, as when the URL list was
        // empty, is raised to 1.
        if (BaseFragmentActivity.isNull(logId)) {
            return;
        }
        if (liveCount <= 0) {
            liveCount = 1;
            liveStart = 1;
        }
        LiveEventReporter.getInstance().onLiveDestroy(logId, liveCount, liveUrls);
    }

}
