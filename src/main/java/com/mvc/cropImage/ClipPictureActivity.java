/*
 * Lets the user pan and pinch-zoom a picture under a fixed ClipView frame, cuts the framed area
 * out of the rendered window, saves it as a JPEG and uploads it. onCreate reads the path, uid and
 * codeActivity extras, and a one-shot layout listener then decodes the file and adds the ClipView
 * overlay; the overlay's first draw fits and centres the picture in the frame. onTouch edits
 * imageMatrix from drag and two-finger gestures. On submit, onClick crops and saves the picture,
 * then uploads it as an avatar on a worker thread (activityCode 0) or through ArticleUploadPicUtil
 * (activityCode 7). Results come back through avatarHandler or resultHandler, which show toasts
 * and close the screen with a result code.
 */
package com.mvc.cropImage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUploadPicUtil;
import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.FormUploader;
import com.mvc.util.ImageUtil;
import com.lorvinix.util.ToastUtil;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener, android.view.View.OnClickListener, ArticleUploadPicUtil.ArticleUploadPicListener {
    private ImageView picImageView;
    private ClipView clipView;
    private ImageView titleLeftPicView;
    private TextView backText;
    private ProgressBar progressBar;

    /**
     * saveBitmap creates this directory, with any parents, before it writes the JPEG.
     */
    public static final File imageDir = new File(PrefKeys.IMAGE_DIR);

    // These matrices will be used to move and zoom image
    private Matrix imageMatrix = new Matrix();
    /**
     * Holds imageMatrix as it was when the gesture began; each move rebuilds from it, so
     * translation and scale are measured from the gesture start and do not pile up from event to
     * event.
     */
    private Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * Set by the down events and reset by any up event; ACTION_MOVE uses it to decide between
     * panning, zooming or doing nothing.
     */
    private int touchMode = MODE_NONE;

    // Remember some things for zooming
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger lands; the zoom scale is the current spacing divided
     * by this value.
     */
    private float oldDistance = 1f;
    /**
     * Holds the source path from the intent at first; saveBitmap replaces it with the saved crop's
     * path, and both upload paths send that file.
     */
    private String imagePath = "";
    /**
     * Raw response body from FormUploader; it is written and parsed on the avatar worker thread.
     */
    private String uploadResult = "";

    /**
     * Status parsed from the avatar response; handleUploadResult matches it against "1", "-1",
     * "-2" and "-3".
     */
    String resultCode = "";
    String resultMessage = "";

    private View submitButton;

    /**
     * Picture URL parsed from the avatar response; it is written to preferences only when the
     * status is "1".
     */
    String pictureUrl = "";

    /**
     * Decoded in RGB_565 and rotated by initClipView, then shown in picImageView under
     * imageMatrix.
     */
    private Bitmap sourceBitmap;
    private String accessToken = "";
    private GuideApi tokenManager = null;
    SharedPreferences preferences;

    ApiResponseParser pictureParser;

    /**
     * Comes from the "codeActivity" extra: 0 selects the avatar upload, and 7 selects the ratio
     * frame and the ArticleUploadPicUtil upload. Any other value saves the crop but uploads
     * nothing.
     */
    private int activityCode = 0;

    private Context context = null;

    private ArticleUploadPicUtil uploadUtil = null;
    private ResponseParser infoUploader = null;

    /**
     * Set by onItemChanged; onAllFinished reads it to decide between the success and failure
     * messages.
     */
    private boolean uploadFailed = false;
    private boolean uploading = false;

    private int baseWidth = 710;
    private int baseHeight = 489;
    /**
     * Set in onCreate to 190/280, about 0.679. It is given to ClipView in mode 7, and
     * captureClipBitmap repeats the same 190/280 ratio in integer arithmetic.
     */
    private double clipRatio = 1.0;

    /**
     * True unless the rotated source is at least 1242 wide and 844 high; in mode 7 it stops the
     * upload.
     */
    private boolean imageTooSmall = false;

    /**
     * 退出
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the back text and the left title icon close the screen without calling
            // setResult, so the caller gets the default RESULT_CANCELED.
            int viewId = v.getId();
            if(viewId == R.id.tv_back || viewId ==R.id.tv_title_left_pic){
                finish();
            }
        }
    };

    /** 上传头像返回成功后的处理 **/
    Handler avatarHandler = new Handler() {
        // Receives what 1 from the avatar worker thread after the response is parsed, and what 2
        // when userId is empty. For 2 only the toast is shown, because that branch never shows the
        // progress bar.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar.setVisibility(View.GONE);
                handleUploadResult();
            } else {
                ToastUtil.getInstance().showToast("修改头像失败！");
            }
        }
    };

    /** 封面上传结果的处理 **/
    Handler resultHandler = new Handler() {
        // what 1 means success and attaches the Info from the message bundle. Any other value
        // shows a toast and returns an Intent with no extra. Either way the result code is 2 and
        // the screen closes. A message posted with sendEmptyMessage yields an empty bundle, so
        // info is null there.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isSSS = false;
            progressBar.setVisibility(View.GONE);
            int mWhat = msg.what;
            if (mWhat == 1) {
                isSSS = true;
            } else {
                isSSS = false;
                ToastUtil.getInstance().showToast("封面上传失败");
            }
            Bundle bundleResult = msg.getData();
            Info info=(Info) bundleResult.getSerializable("info");
            Intent intentResult = new Intent();
            if (isSSS==true) {
                intentResult.putExtra("info",info);
            }
            setResult(2, intentResult);
            finish();
        }
    };

    /** 图片尺寸太小的提示 **/
    Handler sizeTooSmallHandler = new Handler() {
        // Only shows a toast; the screen stays open after the crop has already been saved.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.getInstance().showToast("图片尺寸太小!");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.statusBarColor(R.color.blue_27a0c9).statusBarDarkFont(false,0.2f).init();
        setContentView(R.layout.crop_avatar);
        context = this;
        preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // Writes -1 under KEY_LAST_UPDATE_TIME on every create; commit writes synchronously.
        SharedPreferences.Editor editor1=preferences.edit();
        editor1.putLong(PrefKeys.KEY_LAST_UPDATE_TIME,-1l);
        editor1.commit();
        tokenManager = new GuideApi(this);
        pictureParser = new ApiResponseParser(this);
        uploadUtil = new ArticleUploadPicUtil(context);
        // The activity implements the listener interface, so the upload utility's callbacks
        // (onItemChanged, onEmpty, onAllFinished and the rest) come back to this instance.
        uploadUtil.setListener((ArticleUploadPicUtil.ArticleUploadPicListener) context);
        infoUploader = new ResponseParser(context);
        if (null != getIntent()) {
            imagePath = getIntent().getStringExtra("path");
            userId = getIntent().getStringExtra("uid");
            // A missing codeActivity extra defaults to 0, which selects the avatar flow.
            activityCode = getIntent().getIntExtra("codeActivity", 0);
        }
        clipRatio = 190.0 / 280.0;

        loadAccountInfo();

        picImageView = (ImageView) findViewById(R.id.src_pic);
        titleLeftPicView = (ImageView) findViewById(R.id.tv_title_left_pic);
        backText = (TextView) findViewById(R.id.tv_back);
        picImageView.setOnTouchListener(this);
        // Waits for the first layout so that picImageView.getTop() holds a real offset; the
        // listener removes itself so initClipView runs only once.
        picImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initClipView(picImageView.getTop());
            }
        });
        submitButton = findViewById(R.id.tv_submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_cpa);

        submitButton.setOnClickListener(this);
        titleLeftPicView.setOnClickListener(backClickListener);
        backText.setOnClickListener(backClickListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking with ACTION_MASK removes the pointer index bits, so POINTER_DOWN and POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = fingerDistance(event);
                // Zoom starts only if the fingers are more than 10 px apart, which keeps a tiny
                // base distance from turning small moves into huge scales.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; moves from the remaining finger are ignored
            // until a new ACTION_DOWN starts a drag.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    imageMatrix.set(savedMatrix);
                    // Offset from the ACTION_DOWN point: a press at (100,200) that moves to
                    // (130,180) translates the saved matrix by (30,-20).
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == MODE_ZOOM) {
                    float newDistance = fingerDistance(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        float scale = newDistance / oldDistance; // 缩放比例
                        // Example: fingers 100 px apart at the start and 150 px now give a scale
                        // of 1.5 about the midpoint of the two fingers.
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        view.setImageMatrix(imageMatrix);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture
        // stream.
        return true;
    }

    private void logCacheState(String id) {
        File file=ImageLoader.getInstance().getDiskCache().getDirectory();
        String cachePath=file.getPath();
        boolean bb=DiskCacheUtils.removeFromCache(id, ImageLoader.getInstance().getDiskCache());
        String cachePath5="  ddd  boolean bb="+bb;
        String cachePath1="  ddd  fileDisk fileDisk="+cachePath;
        MemoryCache memoryCache=ImageLoader.getInstance().getMemoryCache();
        String cachePath2="  ddd  memoryPath memoryPath="+memoryCache.toString();
        String cachePath3="  ddd  memoryPath memoryPath 2="+memoryCache.get(id);
        MemoryCacheUtils.removeFromCache(id, memoryCache);
        String cachePath4="  ddd  memoryPath memoryPath 3="+memoryCache.get(id);
    }

    private void uploadFaceImage() {
        String cachePath6=" face img uid="+userId;
        // With an empty userId, resultHandler gets what 2, which shows the failure toast, sets
        // result 2 and finishes.
        if (!"".equals(userId)) {
            // Cleared again in onAllFinished.
            uploading = true;
            progressBar.setVisibility(View.VISIBLE);
            Info infoAddToList = new Info();
            List<Info> listLocal = new ArrayList();
            Info infoPic = new Info();
            infoPic.setImagePath(imagePath);
            infoPic.setWid_(1);
            // The upload carries a single picture item, the saved crop, tagged with wid 1.
            listLocal.add(infoPic);
            infoAddToList.setUid(userId);
            infoAddToList.setListInfo(listLocal);
            infoAddToList.setOrigin_(ArticleConstants.articleTypeValue);
            uploadUtil.setUploadInfoWithMode(context,infoAddToList,1);
            String articleUrl = "";
            Info infoServer = new Info();
            articleUrl = preferences.getString(PrefKeys.KEY_DESTINATION_ID,"");
            infoServer.setFid(articleUrl);
            // The destination fid comes from preferences under KEY_DESTINATION_ID, defaulting to
            // an empty string. The outcome arrives later through the listener callbacks, which
            // post to resultHandler.
            uploadUtil.prepare(tokenManager,infoUploader,preferences,infoServer);
        } else {
            resultHandler.sendEmptyMessage(2);
        }
    }

    // 截取矩形部分的图片
    private Bitmap captureClipBitmap() {
        // Crops from the rendered window rather than from sourceBitmap, so the output resolution
        // matches the screen pixels inside the frame, not the picture file.
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(view.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap originalBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is added to the clip's top margin so the rectangle
        // is placed in the decor view's coordinates.
        int statusBarHeight = frame.top;
        Bitmap cutBitmap = null;
        if(activityCode==7) {
            // Integer arithmetic: a clip width of 560 gives a height of 560*190/280 = 380.
            int height=clipView.getClipWidth()*190/280;
            cutBitmap = Bitmap.createBitmap(originalBitmap, clipView.getClipLeftMargin(), clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth(), height);
        }else{
            //此处后面两个参数，是关于剪切的东西
            cutBitmap = Bitmap.createBitmap(originalBitmap, clipView.getClipLeftMargin(), clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth(), clipView.getClipHeight());
        }
        Bitmap compressedBitmap = null;
        // The square side passed to scaleAndCropBitmap is the clip height minus 10, or minus 1
        // when the height is 10 or less; for example, 600 becomes 590.
        int scaleSize = clipView.getClipHeight();
        if(scaleSize>10) {
            scaleSize=scaleSize-10;
        }else{
            scaleSize=scaleSize-1;
        }
        compressedBitmap = scaleAndCropBitmap(cutBitmap, scaleSize);
        view.destroyDrawingCache();
        // Mode 7 returns the uncompressed ratio crop; every other mode returns the square, which
        // can be null if scaling failed.
        if(activityCode==7) {
            return cutBitmap;
        }else {
            return compressedBitmap;
        }
    }

    /** 设置图片到截图框内 **/
    private void initClipView(int top) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded size.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        sourceBitmap = BitmapFactory.decodeFile(imagePath, opts);
        if(sourceBitmap==null){
            // A file that does not decode closes the screen with a toast.
            finish();
            ToastUtil.getInstance().showToast("请选择图片");
        }else{
            // Rotates by the degrees ImageUtil reports for the file, so the size check below sees
            // the upright dimensions.
            sourceBitmap=ImageUtil.rotateBitmapByDegree(sourceBitmap, ImageUtil.getRotationDegrees(imagePath));
            String wide=" bitmap 222="+sourceBitmap.getWidth();
            // Example: 1242x844 passes, but a portrait 844x1242 fails because its width is under
            // 1242.
            if(sourceBitmap.getWidth()>=1242&&sourceBitmap.getHeight()>=844){
                imageTooSmall=false;
            }else{
                imageTooSmall=true;
            }
            if(activityCode==7){
                clipView = new ClipView(ClipPictureActivity.this,clipRatio);
            }else {
                clipView = new ClipView(ClipPictureActivity.this);
            }
            // Tells ClipView where picImageView starts, taken from the layout pass.
            clipView.setCustomTopBarHeight(top);
            clipView.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
                @Override
                public void onDrawComplete() {
                    // The frame geometry is known only after ClipView draws; removing the listener
                    // makes the fit below run once.
                    clipView.removeOnDrawCompleteListener();
                    int clipHeight = clipView.getClipHeight();
                    int clipWidth = clipView.getClipWidth();
                    int midX = clipView.getClipLeftMargin() + (clipWidth / 2);
                    int midY = clipView.getClipTopMargin() + (clipHeight / 2);
                    int imageWidth = sourceBitmap.getWidth();
                    int imageHeight = sourceBitmap.getHeight();
                    // scale to fit the clip area
                    float scale = (clipWidth * 1.0f) / imageWidth;
                    // Width fits by default, and landscape pictures fit the frame height instead.
                    // Example: a 2000x1000 picture in a 600x400 frame gets 400/1000 = 0.4 and
                    // becomes 800x400.
                    if (imageWidth > imageHeight) {
                        scale = (clipHeight * 1.0f) / imageHeight;
                    }
                    // translate to the center of the clip area
                    float translateX = midX - (imageWidth * scale / 2);
                    // The clip centre is in overlay coordinates, while the matrix works inside
                    // picImageView, so the top bar height is subtracted. In the example,
                    // translateX is midX - 400.
                    float translateY = midY - (clipView.getCustomTopBarHeight() + imageHeight * scale / 2);
                    picImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageMatrix.postScale(scale, scale);
                    imageMatrix.postTranslate(translateX, translateY);
                    picImageView.setImageMatrix(imageMatrix);
                    picImageView.setImageBitmap(sourceBitmap);
                }
            });
            // The overlay fills the screen and is added on top of the existing content.
            addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    private void uploadAvatar() {
        if (!"".equals(userId)) {
            progressBar.setVisibility(View.VISIBLE);
            // The token is read on the main thread before the worker starts.
            accessToken=tokenManager.getAccessToken();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 这里开始上传头像
                    uploadResult = "";
                    if (null != imagePath && !" ".equals(imagePath)) {
                        File newFile = new File(imagePath);
                        Map<String, String> metaData = new HashMap<String, String>();
                        String appVersion = "";
                        // The request is sent once; an empty body (no network) leaves resultCode empty.
                        if ("".equals(uploadResult) || null == uploadResult) {
                            metaData.put("do", "upload_avatar");
                            metaData.put("mod", "home");
                            metaData.put("uid", userId);
                            metaData.put("ATK", accessToken);
                            try {
                                // If the package lookup fails, the version field is left out of
                                // the request.
                                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                metaData.put("version", appVersion);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            uploadResult = FormUploader.upload(newFile, metaData);
                        }
                        String cachePath6="上传到服务器！"+uploadResult;
                        boolean isAutoLogin=tokenManager.isAutoLogin();
                        // processLoginStatus decides from the response whether the token had
                        // expired; if so, the upload is repeated once with a fresh token.
                        boolean tokenIsInvalid=tokenManager.processLoginStatus(uploadResult,isAutoLogin,1);//检查token是否过期
                        if(tokenIsInvalid){
                            accessToken=tokenManager.getAccessToken();
                            metaData.put("ATK",accessToken);
                            uploadResult = FormUploader.upload(newFile, metaData);
                        }
                    }
                    String cachePath7=" clip resultPic : " + uploadResult;
                    resultCode = pictureParser.parseAvatarStatus(uploadResult);
                    pictureUrl = pictureParser.parseAvatarUrl(uploadResult);
                    // Posts what 1 even for an empty response. If resultCode matches none of the
                    // handled codes, the handler only hides the progress bar.
                    avatarHandler.sendEmptyMessage(1);
                }
            }).start();
        } else {
            avatarHandler.sendEmptyMessage(2);
        }
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Uses pointers 0 and 1 only; their average is the zoom pivot.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /** 计算两根手指之间的距离 */
    private float fingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between pointers 0 and 1: dx 60 and dy 80 give 100.
        return (float) Math.sqrt(x * x + y * y);
    }
    @Override
    public void onItemChanged(Info info) {
        // Any single call marks the whole batch as failed for onAllFinished.
        uploadFailed = true;
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onEmpty(Info emptyInfo) {
        Message messageEmty = new Message();
        Bundle bundleEmty = new Bundle();
        Info infoArticle=new Info();
        infoArticle.setImagePath(imagePath);
        bundleEmty.putSerializable("info",infoArticle);
        messageEmty.what = 0;
        messageEmty.setData(bundleEmty);
        // Reports failure: resultHandler shows the toast and returns result 2 without the info
        // extra, because it attaches info only for what 1.
        resultHandler.sendMessage(messageEmty);
    }

    @Override
    public void onProgress(double progressNow) {
    }
    @Override
    public void onFileUploaded(Info responseInfo) {
    }
    @Override
    public void onStatus(int status, Info responseInfo) {
    }
    @Override
    public void onAllFinished(Info responseInfo) {
        String cachePath8="  &&  sendSuccessfulAll "+uploadFailed;
        uploading = false;
        // With no failed item, the returned Info goes back to the caller. Otherwise a failure
        // message with the local imagePath is posted instead.
        if(!uploadFailed){//全部成功了
            Message messageSSS = new Message();
            Bundle bundleSSS = new Bundle();
            bundleSSS.putSerializable("info",responseInfo);
            messageSSS.what = 1;
            messageSSS.setData(bundleSSS);
            resultHandler.sendMessage(messageSSS);
        }else if(uploadFailed){
            Message messageEmty = new Message();
            Bundle bundleEmty = new Bundle();
            Info infoArticle=new Info();
            infoArticle.setImagePath(imagePath);
            bundleEmty.putSerializable("info",infoArticle);
            messageEmty.what = 0;
            messageEmty.setData(bundleEmty);
            resultHandler.sendMessage(messageEmty);
        }
    }

    /**
     * 图片压缩处理和剪裁
     * @param bitmap    源图片
     * @param outWidth  新图片宽度
     * @return          新的图片
     */
    public Bitmap scaleAndCropBitmap(Bitmap bitmap,  int outWidth) {
        // Scales the bitmap so its short side equals outWidth, then cuts a centred outWidth
        // square. A null bitmap or an outWidth of zero or less returns null, and any exception
        // while scaling or cropping also returns null.
        if (bitmap == null||outWidth <= 0) {
            return null;
        }

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        // If either side is already no larger than outWidth, the input is returned unscaled and
        // uncropped.
        if(sourceWidth<=outWidth||sourceHeight<=outWidth)return bitmap;

        int max = Math.max(sourceWidth, sourceHeight);
        // Example: 800x600 with outWidth 590 gives newSize 590*800/600 = 786, so the bitmap is
        // resized to 786x590.
        int newSize = outWidth * max / Math.min(sourceWidth, sourceHeight);
        int newWidth = sourceWidth > sourceHeight ? newSize : outWidth;
        int newHeight = sourceWidth > sourceHeight ? outWidth : newSize;

        Bitmap resizedBitmap=null;
        try {
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }catch (Exception e){
            return null;
        }

        int xTopLeft = (newWidth - outWidth) / 2;
        // Continuing the example, the crop starts at x = (786-590)/2 = 98 and y = 0, producing
        // 590x590.
        int yTopLeft = (newHeight - outWidth) / 2;

        try {
            Bitmap croppedBitmap = Bitmap.createBitmap(resizedBitmap, xTopLeft, yTopLeft, outWidth, outWidth);
            // The intermediate scaled copy is recycled once the crop has been taken from it.
            resizedBitmap.recycle();
            return croppedBitmap;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 保存图片到本地，返回文件路径
     */
    public String saveBitmap(Bitmap bitmap) {
        // The file name is a timestamp to the second, so two saves within the same second target
        // the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(new java.util.Date());
        if(activityCode==7){
            // Mode 7 files get no extension; other modes end in ".jpg".
            imagePath =PrefKeys.IMAGE_DIR + date;
        }else{
            imagePath =PrefKeys.IMAGE_DIR + date + ".jpg";
        }
        if(!imageDir.exists())imageDir.mkdirs();
        FileOutputStream bos = null;
        try {
            bos = new FileOutputStream(imagePath);
            // JPEG at quality 75. On a file or stream error, null is returned and no path is
            // produced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }

    public void handleUploadResult() {
        // Only code "1" stores the new picture URL and closes with result 1; the listed error codes
        // set and show resultMessage and leave the screen open.
        if ("1".equals(resultCode)) {
            resultMessage = "上传成功";
            Intent intent = new Intent();
            // Success returns the saved crop path plus a "crop" marker with result code 1.
            intent.putExtra("path", imagePath);
            intent.putExtra("crop", "crop");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PrefKeys.KEY_PICTURE_URL, pictureUrl);
            editor.commit();
            setResult(1, intent);
            finish();
        } else if ("-1".equals(resultCode)) {
            resultMessage = "不支持该图片类型";
            ToastUtil.getInstance().showToast(resultMessage);
        } else if ("-2".equals(resultCode)) {
            resultMessage = "文件无法移动";
            ToastUtil.getInstance().showToast(resultMessage);
        } else if ("-3".equals(resultCode)) {
            resultMessage = "生成头像失败";
            ToastUtil.getInstance().showToast(resultMessage);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener, so every click here starts a crop.
        Bitmap clipBitmap = captureClipBitmap();
        String cachePath5=" www wid="+clipView.getClipWidth();
        if(clipBitmap==null){
            showToast(" 截取图片失败，换张图片试试吧");
        }else {
            // The crop is written to disk before the network check, so the file exists even if no
            // upload follows.
            imagePath=saveBitmap(clipBitmap);
            // Uploading proceeds only when isNotificationAllowed returns true; otherwise a
            // no-network toast is shown.
            if(isNotificationAllowed()) {
                loadAccountInfo();
                if (activityCode == 0) {
                    uploadAvatar();
                }else if(activityCode == 7){
                    // In mode 7, a source under 1242x844 shows a warning and is not uploaded.
                    if(imageTooSmall){
                        sizeTooSmallHandler.sendEmptyMessage(0);
                    }else {
                        uploadFaceImage();
                    }
                }
            }else{
                ToastUtil.getInstance().showNoNetworkToast();
            }
        }
    }
}
