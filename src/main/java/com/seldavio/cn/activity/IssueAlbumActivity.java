/*
 * Lets the user pick one image from the device and returns its file path to the caller. getPhoto
 * queries the MediaStore for the path of every image and fills datas newest-first, which the grid
 * adapter shows. Tapping an image puts its path in a RESULT_OK intent and finishes. The title or
 * arrow opens a popup listing albums from PlLiveAlbumHelper. Picking one refills datas in place
 * with that album's images and refreshes the adapter. The window is dimmed to 0.3 alpha while the
 * popup shows and goes back to 1 when it is dismissed.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.IssuePhotoAdapter;
import com.seldavio.cn.adapter.PlLiveImageBucketAdapter;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.PlLiveAlbumHelper;
import com.seldavio.cn.util.PlLiveImageBucket;
import com.seldavio.cn.util.PlLiveImageItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for inflating the album list view with a null parent in init.
 */
@SuppressLint("InflateParams")
public class IssueAlbumActivity extends BaseActivity implements View.OnClickListener {
	JuneParse juneParse = null;
	
	GridView gv_image_show;
	
	TextView  tv_back,tv_submit, tv_coord_back;
	String path;
	/**
	 * Backs the grid adapter. The same list object is cleared and refilled when an album is
	 * picked, so the adapter never has to be replaced.
	 */
	List<PlLiveImageItem> datas;
	/**
	 * Holds the images in query order and is used only to build datas in reverse.
	 */
	List<PlLiveImageItem> datasIndex;
	IssuePhotoAdapter adapter;
	PtrClassicFrameLayout refresh;
	List<String> listImage;
	int j = 0;
	int flag = 0;
	
	/**
	 * 相册相关
	 */
	private PlLiveAlbumHelper helper;
	private List<PlLiveImageBucket> albumList;
	private PlLiveImageBucketAdapter albumAdapter;
	private ListView listview;
	private TextView tv_middle;
	private ImageView img_issueAlbum_down;
	private RelativeLayout coord_detail_title;
	private PlLiveImageBucket imgBucket = null;
	RelativeLayout coord_animat;
	// 全部相册
	private View chooseView;
	private PopupWindow popAlbumList = null;
	private int fromItemClick = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_image);
		init();
		juneParse = new JuneParse(this);
		loadAccountInfo();
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here fires the dismiss listener, which restores the window alpha to 1 before
		// the activity leaves the screen.
		if (popAlbumList != null) {
			
			popAlbumList.dismiss();
		}
	}
	
	//初始化
	private void init() {
		
		
		// Inflated once. Any popup built by choosAlbumPop reuses this view and its list.
		chooseView = getLayoutInflater().inflate(R.layout.live_albun_dialog,
				null);
		listview = (ListView) chooseView.findViewById(R.id.lv_album);
		helper = PlLiveAlbumHelper.getHelper();
		helper.init(getApplicationContext());
		albumList = helper.getImagesBucketList(false);
		albumAdapter = new PlLiveImageBucketAdapter(this, albumList);
		
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_coord_back = (TextView) findViewById(R.id.tv_coord_back);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		//相册title
		tv_middle = (TextView) findViewById(R.id.tv_middle);
		img_issueAlbum_down = (ImageView) findViewById(R.id.img_issueAlbum_down);
		coord_detail_title = (RelativeLayout) findViewById(R.id.coord_detail_title);
		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		refresh = (PtrClassicFrameLayout) findViewById(R.id.coord_refresh);
		
		coord_animat.setVisibility(View.GONE);
		
		img_issueAlbum_down.setVisibility(View.VISIBLE);
		img_issueAlbum_down.setOnClickListener(this);
		tv_middle.setOnClickListener(this);
		tv_coord_back.setOnClickListener(this);
		
		gv_image_show = (GridView) findViewById(R.id.gv_image);
		// Runs before the adapter is created below, so the adapter receives the filled list.
		getPhoto();
		
		tv_submit.setVisibility(View.GONE);
		tv_back.setText(getString(R.string.tv_back));
		
		adapter = new IssuePhotoAdapter(this, datas);
		gv_image_show.setAdapter(adapter);
		
		refresh.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Returning false means pull-to-refresh never starts, which is why onRefreshBegin
				// is empty.
				return false;
			}
		});
		
		gv_image_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// datas is the adapter's list, so position maps straight to the tapped image. The
				// IssueActivity class in the intent only labels the result.
				path = datas.get(position).imagePath;
				Intent i = new Intent(IssueAlbumActivity.this, IssueActivity.class);
				i.putExtra("path", path);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		
		
	}
	public void getPhoto(){
		// The intent is only used to get the external images content URI and is never started.
		Intent intent = new Intent(Intent.ACTION_PICK,
      		    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      	Uri uri=intent.getData();
    	// Only the file path column is asked for, so cursor.getString(0) returns the path.
    	String []proj={MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

		datas=new ArrayList<PlLiveImageItem>();
		datasIndex=new ArrayList<PlLiveImageItem>();
		
	    while(cursor.moveToNext()){
		    String path = cursor.getString(0);
		    PlLiveImageItem i=new PlLiveImageItem();
		    i.imagePath=path;
		    datasIndex.add(i);
	    }
	    cursor.close();
	   
	    // 倒序排列，最新的图片在前
	    for (int j = datasIndex.size()-1; j >-1; j--) {
	    	// Example: rows A, B, C give datas C, B, A. New items are created, so datas shares no
	    	// objects with datasIndex.
	    	PlLiveImageItem i=new PlLiveImageItem();
			i.imagePath=datasIndex.get(j).imagePath;
			datas.add(i);
		}
	 }
	
	/**
	 * 全部相册图片列表dialog
	 */
	public PopupWindow choosAlbumPop() {
		PopupWindow pop = new PopupWindow(chooseView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// The popup is shown right away, anchored below the title bar.
		pop.showAsDropDown(coord_detail_title, 0, 0);

		// 设置背景透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity behind the popup. The dismiss listener below undoes this.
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

		listview.setAdapter(albumAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// If the cast fails, imgBucket stays null and showAlbumWhichBeenClicked does
					// nothing.
					imgBucket = (PlLiveImageBucket) parent
							.getItemAtPosition(position);
				} catch (Exception e) {
					imgBucket = null;
				}
				showAlbumWhichBeenClicked(imgBucket);
				// Closes the album list and switches the arrow back to its down icon.
				if (popAlbumList != null) {
					popAlbumList.dismiss();
					//相册title的icon更换
					img_issueAlbum_down.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_title_down));
				}

				

			}

		});

		return pop;

	}
	
	/**
	 * 显示点击相册名称下的图片列表
	 * 
	 * @param bucketImg
	 */
	private void showAlbumWhichBeenClicked(final PlLiveImageBucket bucketImg) {
		if (null != bucketImg) {
			if (null == datas) {
				datas = new ArrayList<PlLiveImageItem>();
			} else {
				// Notifying right after clear keeps the grid from reading positions from the old
				// contents while the list is refilled.
				datas.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}

			// A blank or null album name leaves the previous title in place.
			if (!"".equals(bucketImg.bucketName)
					&& bucketImg.bucketName != null) {
				// 相册名字显示
				tv_middle.setText(bucketImg.bucketName);
			}
			if (null != bucketImg.imageList) {
				// Walks the album from its end, giving the same newest-first order as getPhoto.
				for (int j = bucketImg.imageList.size()-1; j >-1; j--) {
			    	PlLiveImageItem mItem=new PlLiveImageItem();
					mItem.imagePath=bucketImg.imageList.get(j).imagePath;
					datas.add(mItem);
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_coord_back:
			finish();
			break;
		case R.id.tv_middle:
		case R.id.img_issueAlbum_down:
			img_issueAlbum_down
			.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.detail_title_up));
			// The first tap builds the popup. Later taps show it again and redo the dimming,
			// because dismissing it reset the alpha to 1.
			if (popAlbumList == null) {
				popAlbumList = choosAlbumPop();
				popAlbumList.showAsDropDown(coord_detail_title, 0, 0);
			} else {
				if (!popAlbumList.isShowing()) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 0.3f;
					getWindow().setAttributes(lp);
					popAlbumList.showAsDropDown(coord_detail_title, 0, 0);
				} else {
					// If the popup is already showing, only the arrow goes back to the down icon.
					img_issueAlbum_down
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.detail_title_down));
					break;
				}
			}
			break;
		}
	}

}
