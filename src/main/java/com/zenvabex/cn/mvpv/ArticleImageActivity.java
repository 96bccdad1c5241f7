/*
 * Lets the user pick up to nine gallery images in a grid and, on finish, saves two scaled copies
 * of each pick under external storage, appending the first copy's path and size to the shared
 * UploadState lists before returning RESULT_OK. getPhoto reads image paths from MediaStore into
 * datas, which the grid adapter shows; the adapter keeps the user's picks in its map. Tapping
 * finish, or coming back from the camera, copies those picks into list, resets j and runs oneByone
 * on a worker thread, which handles list[j] and calls itself until j reaches list.size().
 * isCompressing blocks a second batch while one runs, and handlerRemind carries status updates
 * back to the UI thread. Picking an album opens ArticleImageGridActivity and closes this screen.
 */
package com.zenvabex.cn.mvpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.seldavio.cn.adapter.PlLiveGridImageAdapter;
import com.seldavio.cn.adapter.PlLiveImageBucketAdapter;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.PlLiveAlbumHelper;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlLiveImageBucket;
import com.seldavio.cn.util.PlLiveImageItem;
import com.mvc.util.ImageUtil;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ArticleImageActivity extends BaseActivity{
    /**
     * Intent extra key under which the chosen PlLiveImageBucket is passed to
     * ArticleImageGridActivity.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private String key = "";
    private int i = 1;
    /**
     * Decoded at phoneWid minus PIC_DELTA_WID; its size is what gets recorded in UploadState,
     * while originalBitmapUpload is decoded for display and saved as the second copy.
     */
    private Bitmap originalBitmap = null ;
    private Bitmap originalBitmapUpload = null ;
    private String deal_path = "";
    private String deal_path_upload = "";
    /**
     * Index into list of the image oneByone is working on; every batch resets it to 0 before the
     * first call.
     */
    private int j = 0;
    public Map<String, String> map = new HashMap<String, String>();
    public Map<String, File> files = new HashMap<String, File>();
    /**
     * Read from the launching intent and forwarded unchanged to ArticleImageGridActivity.
     */
    private int flag = 0 ;
    private SharedPreferences sp = null;
    /**
     * Screen width stored in preferences under "phone_wid", defaulting to 0; it sets the decode
     * width in oneByone.
     */
    private int phoneWid = 0 ;


    /**判断相机，相册操作是否有正在进行 **/
	private boolean isCompressing = false;
    private Toast mToast = null;
    private Context mContext = null ;

	/**
	 * Width and height of the current decoded bitmap, appended to UploadState.picWidths and
	 * picHeights so they stay index-aligned with imagePaths.
	 */
	private int pressPicWid = 0;
	private int pressPicHei = 0;
	
    /**
     * 处理handler
     */
    @SuppressLint("HandlerLeak")
   Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Toast.makeText(ArticleImageActivity.this, getResources().getString(R.string.article_add_pic_9),Toast.LENGTH_LONG).show();
                        adapter.notifyDataSetChanged();

                        break;

                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

        private PlLiveGridImageAdapter adapter;
        private RelativeLayout imageView;
        private LinearLayout ll_photo;
        private LayoutInflater inflater;
        private TextView tv_choose,tv_cancle,tv_number,tv_eia_commit;
        private RelativeLayout rl_show;
        private ImageView iv_down;
        private GridView gv_image_show;
        private View chooseView;
        private PlLiveAlbumHelper helper;
        private List<PlLiveImageBucket> dataList;
        private ListView listview;
        private PlLiveImageBucketAdapter imageAdapter;
        private ArrayList<String> list;
        private LinearLayout ll_finish;
        public File file;
        private File file_upload ;
        private Info info ;
    private List<PlLiveImageItem> datas ;
    private List<PlLiveImageItem> datasIndex ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_image_choose);
        mContext = ArticleImageActivity.this ;
        sp=getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
        phoneWid = sp.getInt("phone_wid", 0);
        loadAccountInfo();
        init();//初始化

        if(getIntent()!=null){
            flag = getIntent().getIntExtra("flag",0);
        }
    }

    @SuppressLint("ShowToast")
    private void init()  {
    	mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
    	
        inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        imageView = (RelativeLayout) inflater.inflate(R.layout.item_image_grid, null);
        ll_photo=(LinearLayout)imageView.findViewById(R.id.ll_photo);

        chooseView = getLayoutInflater().inflate(R.layout.live_albun_dialog, null);//相册选择
        listview = (ListView) chooseView.findViewById(R.id.lv_album);

        rl_show=(RelativeLayout)findViewById(R.id.rl_show);
        gv_image_show=(GridView)findViewById(R.id.gv_image_show);
        ll_finish=(LinearLayout)findViewById(R.id.ll_finish);
        tv_cancle=(TextView)findViewById(R.id.tv_cancle);
        tv_choose=(TextView)findViewById(R.id.tv_choose);
        iv_down=(ImageView)findViewById(R.id.iv_down);
        tv_number=(TextView)findViewById(R.id.tv_number);
        tv_eia_commit=(TextView)findViewById(R.id.tv_eia_commit);
        // Counts images already queued in UploadState against the limit of nine, e.g. three queued
        // shows "(3/9)".
        tv_number.setText("(" + UploadState.imagePaths.size() +"/9)");

        helper = PlLiveAlbumHelper.getHelper();
		helper.init(getApplicationContext());

        dataList = helper.getImagesBucketList(false);

		imageAdapter = new PlLiveImageBucketAdapter(ArticleImageActivity.this, dataList);
        // Must run before the grid adapter is built, because it fills datas, the list the adapter
        // shows.
        getPhoto();

        adapter = new PlLiveGridImageAdapter(ArticleImageActivity.this, datas , mHandler);
        gv_image_show.setAdapter(adapter);
        // The adapter reports how many cells are ticked; the label adds that to the queued count,
        // so 3 queued plus 2 ticked reads "(5/9)".
        adapter.setTextCallback(new PlLiveGridImageAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                tv_number.setText("(" + (UploadState.imagePaths.size()+count) +"/9)");
            }
        });

        tv_choose.setOnClickListener(listener);
        iv_down.setOnClickListener(listener);
        tv_cancle.setOnClickListener(listener);
        ll_finish.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        // Dismissed here so the dialog's window is not left attached to a destroyed activity.
        if( loadingDialog != null && loadingDialog.isShowing() )
        {
        	loadingDialog.dismiss();
        }
    }

    /**
     * 获取相册照片
     */
    public void getPhoto(){

        // The intent is never started; it only supplies the external images content URI for the
        // query below.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        // The projection asks for one column, the file path, which is why the loop reads column 0.
        Cursor cursor = getContentResolver().query(mImageUri, proj, null, null, null);
        datas = new ArrayList<PlLiveImageItem>() ;
        datasIndex = new ArrayList<PlLiveImageItem>() ;
        // A blank item sits at index 0 of both lists and so becomes the grid's first cell.
        PlLiveImageItem firstItem = new PlLiveImageItem();
        datas.add(firstItem);
        datasIndex.add(firstItem);
        while(cursor.moveToNext())
        {
            String path = cursor.getString(0); 

            PlLiveImageItem i = new PlLiveImageItem();
            i.imagePath = path ;
            datasIndex.add(i);
        }
        cursor.close();
        // Walks backwards and stops above index 0, so the blank item is not copied twice; cursor
        // order a, b, c gives datas [blank, c, b, a]. Null paths, empty paths and paths ending in
        // lowercase ".gif" are left out.
        for(int j = datasIndex.size()-1 ; j>0 ; j--){
            PlLiveImageItem item = new PlLiveImageItem();
            item.imagePath = (datasIndex.get(j)).imagePath ;
            if(item.imagePath!=null && !"".equals(item.imagePath) && !item.imagePath.endsWith(".gif")) {
                datas.add(item);
            }
        }
    }



    public void oneByone(){
        // Clears the previous image's state before each step of the recursion.
        deal_path = "";
        originalBitmap = null;
        originalBitmapUpload = null;
        // Guard for a call with no images left; the recursion below stops before reaching this
        // case itself.
        if(j == list.size()){
        	if(loadingDialog !=null){
        		loadingDialog.dismiss();
        	}
        	isCompressing = false ;
			Log.i("result4"," isCompressing j == list.");
			handlerRemind.sendEmptyMessage(2);
        }else {
            originalBitmap = ImageUtil.decodeBitmapWithWidth(list.get(j),phoneWid - ArticleConfig.PIC_DELTA_WID);//特殊处理
            originalBitmapUpload =  ImageUtil.decodeBitmapForDisplay(list.get(j));
			pressPicWid =originalBitmap.getWidth();
			pressPicHei =originalBitmap.getHeight();
			// A GIF ends the whole batch: j is not advanced, later images are skipped, the label
			// is reset, a toast is shown and the activity stays open, while images already
			// appended stay in UploadState.
			if (getFileType(list.get(j)).equals("gif")) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				isCompressing = false ;
				Log.i("result4", " isCompressing getFileType");
				handlerRemind.sendEmptyMessage(2);
				handlerRemind.sendEmptyMessage(3);
			}else{
		          // Two files per image: the first save returns deal_path, which is then handed to
		          // the second save together with the display-sized bitmap.
		          deal_path = ImageUtil.saveBitmapToPath(false, originalBitmap,Environment.getExternalStorageDirectory()+ ArticleConfig.PIC_FILE, "", j);
		          deal_path_upload = ImageUtil.saveBitmapToPath(true, originalBitmapUpload, Environment.getExternalStorageDirectory()+ ArticleConfig.PIC_FILE, deal_path, j);

					file = new File(deal_path);

					// Once nine paths are queued, further images are still written to disk but not
					// recorded.
					if(UploadState.imagePaths.size() < 9)
					{
						if(flag==0){
							if(originalBitmap.getWidth()>300&&originalBitmap.getHeight()>300){
								UploadState.imagePaths.add(file.getAbsolutePath());
								UploadState.picWidths.add(pressPicWid);
								UploadState.picHeights.add(pressPicHei);
							}else{
								UploadState.imagePaths.add(file.getAbsolutePath());
								UploadState.picWidths.add(pressPicWid);
								UploadState.picHeights.add(pressPicHei);
							}}else{
							UploadState.imagePaths.add(file.getAbsolutePath());
							UploadState.picWidths.add(pressPicWid);
							UploadState.picHeights.add(pressPicHei);
						}
					}
					// Each image adds one stack frame, so the call depth equals the number of
					// picks.
					j++ ;
					if(j < list.size()){
						oneByone();
					}else{	
						Log.i("result4"," isCompressing finish");
						handlerRemind.sendEmptyMessage(2);
						if(loadingDialog !=null){
							loadingDialog.dismiss();
						}
						// Marks in preferences that pictures were chosen, returns info to the
						// caller and closes the screen; isCompressing is cleared last.
						sp.edit().putInt(ArticleConfig.ARTICLE_ISSUE_CHOOSE_PIC, 1).commit();
						Intent inte = new Intent();
						inte.putExtra("info", info);
						ArticleImageActivity.this.setResult(RESULT_OK, inte);
						finish() ;
						isCompressing = false ;
					}
            }
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancle://取消回到comment页面
                    finish();
                    break;
                case R.id.tv_choose:// 相册选择弹出栏
                case R.id.iv_down: {
                    // Arrow flips to the "up" icon while the album list is open.
                    iv_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_title_up));
                    PopupWindow pop = choosAlbumPop();
                    pop.showAsDropDown(rl_show, 0, 0);
                    break;
                }
                case R.id.ll_finish:
                	compressPics();
                    break;
            }

        }
    };
    
    @SuppressLint("HandlerLeak")
    Handler handlerRemind = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg)
		{
			// 1 means a batch is running (tap while busy or batch start), 2 restores the finish
			// label, 3 reports an unsupported GIF.
			if(msg.what == 1){
				toastMes22("正在转化图片");
				tv_eia_commit.setText("转化中..");
			}else if(msg.what == 2){
				tv_eia_commit.setText(getString(R.string.finish));
			}else if(msg.what == 3){
				 toastMes22("图片类型不支持gif格式");
			}
		};
	};

    /**
     * 相册选择弹出
     */
    public PopupWindow choosAlbumPop() {

        final PopupWindow pop = new PopupWindow(chooseView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.anim_popup_dir);
        pop.setTouchable(true);
        pop.setFocusable(true);
        // A background drawable is set so that setOutsideTouchable(true) actually dismisses the
        // popup on an outside tap.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        pop.showAsDropDown(rl_show, 0, 0);
        // 弹出时背景变暗，关闭后恢复
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30% opacity while the album list is shown; the dismiss listener
        // restores full opacity.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        listview.setAdapter(imageAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //返回相册选择的所属相册的图片
                Intent intent = new Intent(ArticleImageActivity.this, ArticleImageGridActivity.class);
                // The whole bucket travels as a Serializable extra; finish() then closes this
                // screen so the grid activity replaces it.
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position));
                intent.putExtra("flag",flag);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                pop.dismiss();
               finish();
            }
        });
        return pop;
    }

    
    //拍照图片处理返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera result, whose photo is read from image.jpg at the root of
        // external storage.
        if ( resultCode == RESULT_OK && requestCode == 1) {
            Bitmap templeBitmap = ImageUtil.decodeBitmapForDisplay(Environment.getExternalStorageDirectory()+"/image.jpg");
            // Copies the shot into the LIVE folder and broadcasts a scan request so the gallery
            // indexes the new file.
            String deal_path = com.mvc.util.ImageUtil.saveBitmapToDir(templeBitmap, Environment.getExternalStorageDirectory()+"/LIVE");
            file = new File(deal_path);
            // 通知媒体库扫描新文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            showLoadingDialog(this);
            list = new ArrayList<String>() ;
            // Current grid picks come first and the camera shot is appended last, so it is
            // processed after them.
            Collection<String> c = adapter.map.values();
            Iterator<String > it = c.iterator();
            while (it.hasNext()) {
                list.add(it.next());
            }
            list.add(file.getAbsolutePath());
            j = 0 ;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    oneByone();
                    // The temporary camera file is deleted only after oneByone returns, whether
                    // the batch completed or stopped at a GIF.
                    new File(Environment.getExternalStorageDirectory()+"/image.jpg").delete();
                }
            }).start();
          return; 
        }
    }

    /** 获取文件的类型  **/
    @SuppressLint("DefaultLocale")
	public static String getFileType(String fileName) {
        String type = "";
        if (fileName != null) {
            int typeIndex = fileName.lastIndexOf(".");
            if (typeIndex != -1) {
                type = fileName.substring(typeIndex + 1).toLowerCase();
            }
        }
        return type;
    }
    
	private void compressPics() {
		// While a batch runs, a further tap only repeats the "converting" status instead of
		// starting a second worker.
		if (isCompressing) {
			Log.i("result4", "   ** click finish 2");
			handlerRemind.sendEmptyMessage(1);
		} else {
			// Set before the worker starts so that a repeated tap during the batch is turned
			// away.
			isCompressing = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("result4", "   ** click finish 3");
					list = new ArrayList<String>();
					Collection<String> c = adapter.map.values();
					Iterator<String> it = c.iterator();
					while (it.hasNext()) {
						list.add(it.next());
					}
					// With nothing ticked the screen closes without setting a result.
					if (list.size() == 0) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						finish();
					} else {
						Log.i("result4", "   ** click finish 4");
						handlerRemind.sendEmptyMessage(1);
						j = 0;
						oneByone();
					}
				}
			}).start();
		}
	}
	
	/**
	 * One Toast instance is reused, so a new message replaces the shown one instead of queueing
	 * behind it.
	 */
	private void toastMes22(String str) {
		mToast.setText(str);
        mToast.show();
	}

}
