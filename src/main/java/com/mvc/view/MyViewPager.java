/*
 * Image carousel that pairs a ViewPager of pictures with a GridView row of dot indicators. addPic
 * stores the Info list, builds the dots and then the pages, and for more than one picture starts a
 * loop on a pool thread. Every 3 seconds the loop takes the next index after the highlighted dot,
 * wrapping to 0, and sends message 100; handleMessage then moves pager and dot unless the user is
 * dragging. Manual swipes update the dot through onPageSelected, so auto-advance continues from
 * wherever the user left off. Detach cancels the loop and attach restarts it; destroy stops it for
 * good and frees the images. LiveListBannerClick0929 separately opens a screen for a banner item
 * chosen from its mod and info strings.
 */
package com.mvc.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.adapter.ViewPageAdapter;
import com.mvc.info.Info;
import com.mvc.util.IntentUtil;
import com.mvc.util.ShareUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.lorvinix.model.LiveListModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LiveListActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** ViewPager 封装,实现一些功能,如自动循环播放切换,圆点显示等*/
public class MyViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, Handler.Callback {
	/**
	 * Told the tapped picture's index and, on every touch, whether the user is currently dragging.
	 */
	private OnPagerPicClick picClickListener;
	private ImagePageAdapter pageAdapter;
	private ViewPagerButtonAdapter buttonAdapter;
	private ArrayList<View> pageViews;//页卡内容
	private ViewPager viewPager;//页卡视图
	private int pageCount, currentPage;//pageCount图片页数,currentPage当前页
	private WeakHandlers.WeakCallbackHandler handler;//消息处理
	/**
	 * Volatile because the auto-scroll loop reads it on a pool thread.
	 */
	private volatile List<Info> infos;
	private GridView gridButtons;
	/**
	 * Set when the loop is first started and never reset, so repeated addPic calls do not start a
	 * second loop.
	 */
	private boolean autoScrollStarted = false;
	/**
	 * False while a finger moves on the pager; handleMessage skips auto-advance while it is false.
	 */
	private boolean swipeEnabled = true;
	/**
	 * Loop condition; destroy clears it, which also stops onAttachedToWindow from restarting the
	 * loop.
	 */
	private volatile boolean autoScrolling = true;
	/**
	 * Future of the running loop, or null when no loop is running; detach cancels it to interrupt
	 * the sleep.
	 */
	private Future<?> autoScrollTask;
	/** ViewPager 封装,实现一些功能,如自动循环播放切换,圆点显示等*/
	public MyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyViewPager(Context context) {
		super(context);
		initViews(context);
	}
	/**初始化布局,添加VIEWPAGER*/
	private void initViews(Context context) {
		// Created with this view as its callback, so message 100 arrives in handleMessage.
		handler = new WeakHandlers.WeakCallbackHandler(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_myviewpager, this);
		viewPager = (ViewPager) findViewById(R.id.m_viewpager);
		gridButtons = (GridView)findViewById(R.id.m_grid_btn);
		gridButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a dot highlights it and jumps the pager straight to that page.
				buttonAdapter.setType(position);
				viewPager.setCurrentItem(position);
			}
		});
		viewPager.addOnPageChangeListener(this);
	}

	/**与Activity相关的方法*/
	public interface OnPagerPicClick {
		void onPicClick(int position);
		void onSwipeEnableChanged(boolean isEnable);
	}

	/**
	 * Fallback used wherever a banner cannot be mapped to a screen: opens FanBrowser with the url
	 * extra.
	 */
	private void openBrowser(Context context, Intent intent, String url) {
		intent.setClass(context, FanBrowser.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	/**构造Gridview*/
	private void setupGrid() {
		// A new adapter is made on every call; its highlighted index starts at 1 until addPic sets
		// it to 0 for more than one picture.
		buttonAdapter = new ViewPagerButtonAdapter(getContext(), pageCount);//初始化Gridview的Adapter
		if (gridButtons != null) {
			// One column per dot, so all dots sit on a single row.
			gridButtons.setNumColumns(pageCount);
			gridButtons.setAdapter(buttonAdapter) ;// 设置Gridview的Adapter
		}
	}
	/**自动滚轮*/
	private void startAutoScroll() {
		// Set before submitting so a second call from addPic is skipped.
		autoScrollStarted = true;
		autoScrollTask = ThreadPool.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				autoScrollLoop();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop that a detach stopped starts again when the carousel is shown again.
		if (autoScrollStarted && autoScrollTask == null && autoScrolling) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// cancel(true) interrupts the 3-second sleep, which makes autoScrollLoop return at once.
		if (autoScrollTask != null) {
			autoScrollTask.cancel(true);
			autoScrollTask = null;
		}
		// Drops an already queued page change so the pager does not move while detached.
		handler.removeMessages(100);
	}
	/**构造ViewPager*/
	private void setupPages() {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();//初始化图片内容集
		} else {
			pageViews.clear();
		}
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(getContext());//初始化每张图片
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			// NO_CACHE and NO_STORE make Picasso neither read nor write its memory cache for these
			// images.
			Picasso.with(getContext()).load(infos.get(i).getLive_tu_url()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
			// The id equals the page index, and the click handler passes it back as the position.
			imageView.setId(i);
			pageViews.add(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (picClickListener != null)
						picClickListener.onPicClick(v.getId());
				}
			});
		}
		pageAdapter = new ImagePageAdapter(pageViews);//初始化适配器,给viewpager加载
		viewPager.setAdapter(pageAdapter);
		// Returns false so the ViewPager still handles the swipe itself; this listener only
		// records drag state.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				swipeEnabled = true;

				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						swipeEnabled = true;
						break;
					case MotionEvent.ACTION_MOVE:
						swipeEnabled = false;
						break;
					case MotionEvent.ACTION_CANCEL:
						swipeEnabled = true;
						break;
				}

				// Stops parent views, such as a scrolling list, from taking over a horizontal
				// swipe.
				viewPager.getParent().requestDisallowInterceptTouchEvent(true);
				String b = "  **  swipeEnable1 "+swipeEnabled;
				if (picClickListener != null) {
					String a = "  **  swipeEnable "+swipeEnabled;
					// Called on every touch event, not only when the value changes.
					picClickListener.onSwipeEnableChanged(swipeEnabled);
				}
				return false;
			}
		});
	}

	/**循环任务*/
	private synchronized void autoScrollLoop() {
		while (autoScrolling) {
			try {
				Thread.sleep(3000);  //页面循环间隔时间
			} catch (InterruptedException e) {
				// An interrupt from cancel(true) ends the loop rather than skipping one tick.
				return;
			}
			List<Info> list = infos;
			// After destroy nulls these fields the loop ends on its next wake-up.
			if (list == null || pageViews == null)
				break;
			// Example with 3 pictures and dot 2 highlighted: pos becomes 3, which is not below 3,
			// so it wraps to 0.
			int pos = buttonAdapter.getType() + 1;// 获取当前页卡
			pos = (pos >= list.size()) ? 0 : pos;
			currentPage = pos;
			// The pager itself is changed in handleMessage, not on this pool thread.
			handler.sendEmptyMessage(100);
		}
	}

	/**添加图片*/
	public void addPic(List<Info> infos) {
		// The list is kept by reference, not copied, and must not be null since its size is read
		// next.
		this.infos = infos;
		this.pageCount = infos.size();
		/*设置Gridview的宽,根据不同的数量，设置不同总宽度*/
		gridButtons.getLayoutParams().width =  (int)(getResources().getDimension(R.dimen.dp15) * this.pageCount);
		setupGrid();//初始化gridview小圆点
		setupPages();//初始化viewpager
		viewPager.setCurrentItem(0);
		// A single picture hides the dots and starts no loop; an empty list takes the other branch
		// and shows an empty dot row.
		if (pageCount == 1) {
			gridButtons.setVisibility(View.GONE);
		} else {
			gridButtons.setVisibility(View.VISIBLE);
			buttonAdapter.setType(0);
			if (!autoScrollStarted) {
				startAutoScroll();
			}
		}
	}


	/**与viewPager相关代码*/
	class ImagePageAdapter extends ViewPageAdapter {
		/**构造器传入当前图片集*/
		public ImagePageAdapter(ArrayList<View> list) {
			super(list);
		}

		/** 释放资源 */
		public void release() {
			if (views != null) {
				views.clear();
				views = null;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**处理自动循环任务传递过来的消息,currentPage为下一页,确定gridview的currentType,然后滑动到下一个viewpager*/
	@Override
	public boolean handleMessage(Message msg) {
		// A tick that arrives mid-drag is dropped; the next tick recomputes from the dot the
		// user's swipe selected.
		if (msg.what == 100 && swipeEnabled) {
			buttonAdapter.setType(currentPage);
			viewPager.setCurrentItem(currentPage);
		}
		return true;
	}

	/**页面切换时更新圆点选中状态*/
	@Override
	public void onPageSelected(int arg0) {
		// Keeping the dot in step matters because the loop derives its next page from the dot
		// adapter's index.
		buttonAdapter.setType(arg0);
	}


	/**销毁，清空资源*/
	public void destroy() {
		// The loop is not cancelled here; it stops when it wakes and sees this flag or the nulled
		// fields.
		autoScrolling = false;
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		if (pageViews != null) {
			for (View v : pageViews) {
				if (v instanceof ImageView) {
					try {
						ImageView iView = (ImageView) v;
						Drawable drawable = iView.getDrawable();
						if (drawable != null && drawable instanceof BitmapDrawable) {
							Bitmap b = ((BitmapDrawable) drawable).getBitmap();
							// Bitmaps are recycled and then detached from the view so nothing
							// draws a recycled bitmap.
							if (b != null && !b.isRecycled()) {
								b.recycle();
							}
							iView.setImageBitmap(null);
							iView.setImageDrawable(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			pageViews.clear();
			pageViews = null;
			if (infos != null) {
				// infos is the caller's own list from addPic, so this also empties the caller's
				// list.
				infos.clear();
				infos = null;
			}
			if (pageAdapter != null)
				pageAdapter.release();
			// Listener cleanup only runs when pages were built.
			viewPager.setOnTouchListener(null);
			viewPager.removeOnPageChangeListener(this);
			picClickListener = null;
		}
	}

	public void setClick(OnPagerPicClick click) {
		this.picClickListener = click;
	}

	/**与GridView相关代码*/
	class ViewPagerButtonAdapter extends BaseAdapter {
		/**
		 * Index of the highlighted dot; also the position the auto-scroll loop advances from.
		 */
		int type = 1;
		ButtonHolder holder;
		Context context;
		int count;

		public ViewPagerButtonAdapter(Context context, int count) {
			this.context = context;
			this.count = count;
		}

		class ButtonHolder {
			ImageView icon;
		}

		public void setType(int type) {
			this.type = type;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public int getType() {
			return type;
		}
		/**复用已有的item视图及其holder*/
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new item when there is no reusable view or it lacks a holder tag.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ButtonHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.mview_btn);
				holder.icon.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ButtonHolder) convertView.getTag();
			}
			if (position == type) {
				holder.icon.setBackgroundResource(R.drawable.live_btn_click);
			} else {
				holder.icon.setBackgroundResource(R.drawable.live_btn_normal);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}


	/**
	 * Opens a screen for the banner at position. The event is reported first, even when model is
	 * null. An empty or "ie" mod, or empty info, goes straight to the browser. Otherwise the part
	 * after "_" picks the target screen and the Info is filled with the info string. Branches that
	 * set a target fall through to the single startActivity at the end, while branches that return
	 * start or route on their own.
	 */
	public void LiveListBannerClick0929(Context context,LiveListModel model,int position,String selectFid,
										IntentUtil intentUtil,ShareUtil shareUtil) {
		String label = context.getString(R.string.live_point_pic);
		shareUtil.reportEvent(label, "", context, label);
		if (model == null || model.getLiveTitleUrl() == null)
			return;
		// position must be a valid index in the model's list.
		Info in = model.getLiveTitleUrl().get(position);
		String url = in.getLive_tu_http();
		String mod = in.getLive_tu_mod();
		String hs = in.getLive_tu_info();
		Intent intent = new Intent();
		if (mod == null || "".equals(mod) || "ie".equals(mod) || hs == null
				|| "".equals(hs)) {//无模块信息时进入内置浏览器
			openBrowser(context, intent, url);
			return;
		}
		// mod is expected as prefix_suffix, so "live_info" gives modF "live" and modS "info".
		// Without "_", both modF and modS are the whole mod.
		String modF = mod.indexOf("_") == -1 ? mod : mod.substring(0, mod.indexOf("_"));// 模块的前面值
		String modS = mod.substring(mod.indexOf("_") + 1, mod.length());// 模块的后面值
		if ("thread".equals(modS)) {// 文章
			intent.setClass(context, ArticleActivity.class);
			in.setCodeActivity(3);
			in.setIdString(hs);
			intent.putExtra("info", in);
		} else if ("home".equals(modS)) {// 动态
			intent.setClass(context, DynamicPersionPageActivity.class);
			in.flag = "是";
			in.setUid(hs);
			intent.putExtra("info", in);
		}else if ("tips".equals(modS)) {//点评
			intent.setClass(context, CoordDianPingDetailActivity.class);
			in.setCoord_commentId(hs);
			intent.putExtra("info", in);
		} else if ("position".equals(modS)) {//位置
			intent.setClass(context,
					CoordDetailActivity.class);
			in.setCoord_keyid(hs);
			in.setCoord_origin("1");// 景点
			intent.putExtra("coord", in);
		} else if ("hotel".equals(modS)) {// 酒店
			intent.setClass(context,
					CoordDetailActivity.class);
			in.setCoord_keyid(hs);
			in.setCoord_origin("2");// 酒店
			intent.putExtra("coord", in);
		} else if ("restaurant".equals(modS)) {// 餐厅
			intent.setClass(context,
					CoordDetailActivity.class);
			in.setCoord_keyid(hs);
			in.setCoord_origin("3");// 餐厅
			intent.putExtra("coord", in);
		}  else if ("shopping".equals(modS)) {// 购物
			intent.setClass(context,
					CoordDetailActivity.class);
			in.setCoord_keyid(hs);
			in.setCoord_origin("4");// 购物
			intent.putExtra("coord", in);
		} else if ("question".equals(modS)) {// 问题
			intent.setClass(context, QaaQuestionActivity.class);
			in.setQid_(hs);
			intent.putExtra("info", in);
		} else if ("answer".equals(modS)) {// 答案
			String quErstr = "question/";
			String anerstr = "/answer";
			// For a url containing "question/12/answer/34" the question id is "12", and the info
			// string supplies the answer id.
			String qid = url.substring(url.indexOf(quErstr) + quErstr.length(),
					url.indexOf(anerstr));// 获取问题的id
			intent.setClass(context, AnswerQuestionActivity.class);
			in.setQid_(qid);
			in.setAid_(hs);
			intent.putExtra("info", in);
		}else if ("tags".equals(modS)) { //此刻话题
			// Topic banners are routed through IntentUtil instead of an intent.
			intentUtil.routeByAppUrl("",hs,IntentUtil.FromType.此刻主页热门话题);
			return;
		} else if ("region".equals(modS)){//直播列表
			intent.setClass(context, LiveListActivity.class);
			if("".equals(hs) || hs == null){
				ToastUtil.getInstance().showShortToastBottom("没有id");
				return;
			}
			String fid = "";
			// An info string "12_345" gives fid "12" and id "345"; without "_" fid stays empty and
			// the whole string is the id.
			if(hs.indexOf("_") != -1){
				fid = hs.substring(0,hs.indexOf("_"));
				hs = hs.substring(hs.indexOf("_") + 1,hs.length());
			}
			in.setLive_hr_id(hs);
			in.setFid(fid);
			in.setCodeActivity(LiveListActivity.Companion.getRegionCode());
			intent.putExtra("info",in);
		}else if ("tag".equals(modS)){//直播话题
			intent.setClass(context, PlLiveTagActivity.class);
			if("".equals(hs) || hs == null){
				ToastUtil.getInstance().showShortToastBottom("没有id");
				return;
			}
			// Same split as the region branch, but without "_" the fid falls back to selectFid.
			String fid = selectFid;
			if(hs.indexOf("_") != -1){
				fid = hs.substring(0,hs.indexOf("_"));
				hs = hs.substring(hs.indexOf("_") + 1,hs.length());
			}
			in.setLive_ht_id(hs);
			in.setFid(fid);
			intent.putExtra("info",in);
		}else if ("live".equals(modS)){//个人直播
			intent.setClass(context, PlMeLiveActivity.class);
			in.setUid(hs);
			intent.putExtra("uid", hs);
			intent.putExtra("info", in);
		}else if ("info".equals(modS)) {//info 模块分发
			// For "info" the part before "_" decides the target.
			if("live".equals(modF)){//直播
				IntentUtil.startLiveDetailWithAction(context,hs,"");
				return;
			}else if ("yiqi".equals(modF)) {//伙伴详情
				intent.setClass(context, PartnerDetail.class);
				PartnerModel partnerModel = new PartnerModel();
				partnerModel.setPartner_id(hs);
				intent.putExtra("info", partnerModel);
				context.startActivity(intent);
				return;
			}else {
				//默认跳内置浏览器
				openBrowser(context, intent, url);
				return;
			}
		}else if ("detail".equals(modS)){ //直播详情
			// Detail banners open nothing.
			return;
		}else if ("wenzhang_a".equals(mod)){
			Info info = new Info();
			info.setCodeActivity(3);
			info.setIdString(hs);
			intent.setClass(context, ArticleActivity.class);
			intent.putExtra("info", info);
		}
		else {// 没有的模块直接跳转内置浏览器
			openBrowser(context, intent, url);
			return;
		}
		// Reached only by branches that set a target class without returning.
		context.startActivity(intent);
	}
}
