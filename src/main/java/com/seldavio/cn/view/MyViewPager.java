/*
 * Builds an image carousel: a ViewPager of Picasso-loaded ImageViews over a GridView row of
 * indicator dots, with one dot per image. addPic rebuilds both from a list of Info. The grid
 * adapter's type holds the selected index, and grid taps, page swipes and auto-scroll all keep it
 * equal to the current page. When there is more than one image, a background thread wakes every 3
 * seconds and stores the next index. It then posts message 100, and the handler moves the pager
 * and dot on the UI thread. Detaching stops the thread, and reattaching restarts it. Touch events
 * tell the host whether a drag is under way through setRefreshViewEnable.
 */
package com.seldavio.cn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.ViewPageAdapter;
import com.seldavio.cn.info.Info;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" }) public class MyViewPager extends RelativeLayout {

	public MyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public MyViewPager(Context context) {
		super(context);
		initView(context);
	}
	
	ViewPager mViewpager;
	GridView mGrid;
	/**是否开始滚动图片 */
	boolean isMoving=false;
	/**viewPager数据*/
	ArrayList<View> listPager;
	/**图片数量*/
	int size;
	/**滚动到下一张图片的位置*/
	int nextPosition;
	/**list*/
	List<Info> list;
	/**
	 * 子项点击
	 */
	OnPagerPicClick click;
	private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_myviewpager, this);
		mViewpager=(ViewPager) findViewById(R.id.m_viewpager);
		mGrid=(GridView) findViewById(R.id.m_grid_btn);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The grid has exactly size cells, so a cell position is also a page index.
				adapterGrid.setType(arg2);
				mViewpager.setCurrentItem(arg2);
			}
		});
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Swipes update the dot. The auto-scroll thread reads this value as the current
				// page.
				adapterGrid.setType(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	public void addPic(List<Info> list){
		this.list=list;
		// list must not be null. size drives the dot count, the page count and whether auto-scroll
		// runs.
		this.size=list.size();
		// Each dot gets dp15 of width, so 4 images make a 60dp grid.
		mGrid.getLayoutParams().width=(int) (getResources().getDimension(R.dimen.dp15) * size);
		setGrid();
		setPager();
		mViewpager.setCurrentItem(0);
		// Only a single image hides the dots and skips auto-scroll.
		if (size==1) {
			mGrid.setVisibility(View.GONE);
		}else{
			mGrid.setVisibility(View.VISIBLE);
			adapterGrid.setType(0);
			// isMoving stops repeated addPic calls from starting a second scrolling thread.
			if (!isMoving) {
				setMoving();
			}
		}
	}
	public void setClick(OnPagerPicClick click){
		this.click=click;
	}
	/**
	 * 设置grid
	 */
	MGridAdapter adapterGrid;
	private void setGrid(){
		adapterGrid=new MGridAdapter(getContext(),size);
		if (mGrid != null) {
			mGrid .setNumColumns(size);
			mGrid.setAdapter(adapterGrid);
		}
	}
    MViewPagerAdapter adapterPager;
	private void setPager(){
		if (listPager==null) {
			listPager=new ArrayList<View>();
		}else{
			listPager.clear();
		}
		for (int i = 0; i < size; i++) {
			ImageView pic=new ImageView(getContext());
			pic.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			// fit() scales the image to the ImageView's bounds and waits until the view has been
			// measured.
			Picasso.with(getContext()).load(list.get(i).getLive_tu_url()).fit().into(pic);
			// The id equals the list index, so the click handler can report the position through
			// getId.
			pic.setId(i);
			listPager.add(pic);
			pic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (click!=null) {
						click.onPagerPicClick(arg0.getId());
					}
				}
			});
		}
		
		adapterPager=new MViewPagerAdapter(listPager);
		mViewpager.setAdapter(adapterPager);
		
		mViewpager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("Hello", "onTouch");
				  // Every event starts as true. Only ACTION_MOVE sets false, so the host's refresh
				  // control is turned off just while a drag is moving.
				  swipeEnable = true;
	            switch (event.getAction()) {
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL:
	            	swipeEnable = true;
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	swipeEnable = false;
	                break;  
	            default:
	                break;  
	            }
	            //禁止父类控件拦截触摸事件。
	            mViewpager.getParent().requestDisallowInterceptTouchEvent(true);
	      
	            Log.i("resutl4","  **  swipeEnable1 "+ swipeEnable);
	            if (click != null) {
		        	Log.i("resutl4","  **  swipeEnable "+ swipeEnable);
		        	click.setRefreshViewEnable(swipeEnable);
				}
				// Returning false leaves the event for the ViewPager, so swiping still works.
				return false;
			}
		});
	}

	private boolean swipeEnable = true;
	class MGridAdapter extends BaseAdapter{
		int size;
		Context context;
		/**
		 * The index of the highlighted dot. It starts at 1 until setType is called, and addPic
		 * sets it to 0 when there are several images.
		 */
		int type=1;
		public MGridAdapter(Context context,int size) {
			this.context=context;
			this.size=size;
		}
		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A recycled view without a Holder tag is treated as new and inflated again.
			if(convertView==null||convertView.getTag()==null){
				holder=new Holder();
				convertView=LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
				holder.btn=(ImageView) convertView.findViewById(R.id.mview_btn);
				holder.btn.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();	
			}
			if (position==type) {
				holder.btn.setBackgroundResource(R.drawable.live_btn_click);
			}else{
				holder.btn.setBackgroundResource(R.drawable.live_btn_normal);
			}
			return convertView;
		}
		public void setType(int type){
			this.type=type;
			notifyDataSetChanged();
		}
		public int getType(){
			return type;
		}
		class Holder{
			ImageView btn;
		}
	}
	class MViewPagerAdapter extends ViewPageAdapter{
		public MViewPagerAdapter(ArrayList<View> listViews) {
			super(listViews);
		}
	}
	public interface OnPagerPicClick{
		/**
		 * 子项点击
		 * @param position
		 */
		void onPagerPicClick(int position);
		
		/**
		 * 设置刷新控件是否可用
		 * @param isEnable
		 */
		void setRefreshViewEnable(boolean isEnable);
		
	}
	/**
	 * 图片开始滚动
	 */
	private void setMoving(){
		// The flag is set before the thread starts, so onAttachedToWindow will not start another
		// one.
		isMoving=true;
		movingThread = new Thread() {
			public void run() {
				startMoving();
			};
		};
		movingThread.start();
	}
	private Thread movingThread;
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching interrupts the thread, so a view that is attached again restarts scrolling
		// here.
		if (size > 1 && !isMoving) {
			setMoving();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (movingThread != null) {
			movingThread.interrupt();
			movingThread = null;
		}
		isMoving = false;
		// Removes a queued advance that was posted before the interrupt, so no page change runs
		// after detach.
		mHandler.removeMessages(100);
	}
	/**
	 * 图片滚动
	 */
	private synchronized void startMoving(){	
		// This loop runs until the thread is interrupted, and each pass runs on the background thread, not the UI thread.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// An interrupt during sleep clears the flag and throws, so returning is the only
				// way out from here. The loop test catches interrupts that arrive between sleeps.
				Thread.sleep(3000);
			} catch (InterruptedException e) { 
				return;
			}
			// Wraps to the start: with 3 images and type 2, i becomes 3, which is 3 or more, so it
			// goes back to 0.
			int i=adapterGrid.getType()+1;
			if (i>=list.size()) {
				i=0;
			}
			// nextPosition is shared with the handler, which reads it on the UI thread when it
			// handles message 100.
			nextPosition=i;
			mHandler.sendEmptyMessage(100);
		}
	}
	
	// The no-argument Handler binds to the looper of the thread that builds this view, so view
	// changes here run on that thread.
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				adapterGrid.setType(nextPosition);
				mViewpager.setCurrentItem(nextPosition);
				break;
			default:
				break;
			}
		};
	};
}
