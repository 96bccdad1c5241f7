/*
 * Binds rows showing an item's tag name, tag description and tag image, and, while swipe mode is
 * on, lets a leftward drag on a row fade it and then hand that row to a delete callback. getView
 * reuses the holder stored in a recycled view's tag and loads images through one ImageLoader made
 * in the constructor. It attaches or removes a touch listener according to the flag set by setCon.
 * The DeleteCallBack given through setCallBack receives the row's position and view.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class QaaAddGambitAdapter extends FanBaseAdapter{
	/**
	 * Created once per adapter and shared by every row's image view.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Null until setCallBack is called; the release handler checks for null before calling it.
	 */
	DeleteCallBack callBack;
	/**
	 * Read on each getView call, so a change applies to rows as they are next bound.
	 */
	boolean condition = false;
	public QaaAddGambitAdapter(Context context, List<Info> list) {
		super(context, list);
		mImageLoader = ImageLoader.createDefault(context);
	}
	public interface DeleteCallBack{
		void callBack(int p,View v);
	}
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ItemGambit item = new ItemGambit();
		// A view without a tag is inflated fresh; otherwise the holder already in its tag is
		// reused, and the ItemGambit made above goes unused.
		if(v==null || v.getTag()==null){
			v = inflater.inflate(R.layout.qaa_gambit_list_adapter, null);
			item.tv_gambit_ = (TextView) v.findViewById(R.id.tv_gambit_);
			item.tv_gambit_dec = (TextView) v.findViewById(R.id.tv_gambit_dec);
			item.iv_gambit_ = (CubeImageView) v.findViewById(R.id.iv_gambit_);
			v.setTag(item);
		}
		Info info = list.get(position);
		if(info!=null){
			ItemGambit item1 = (ItemGambit) v.getTag();
			item1.tv_gambit_.setText(info.getTagName());
			item1.tv_gambit_dec.setText(info.getTag_dcp());
			String url = info.getTag_img();
			if(url==null || "".equals(url)){
				// Without a URL a default background is shown; an image loaded into a recycled
				// view earlier, or still loading for it, is cleared here, and the empty URL
				// replaces the earlier one so that the next layout does not load it again.
				item1.iv_gambit_.clearDrawable();
				item1.iv_gambit_.loadImage(mImageLoader, url);
				item1.iv_gambit_.setBackgroundResource(R.drawable.gambit_head_img);
			}else{
				item1.iv_gambit_.loadImage(mImageLoader, url);
			}
			
			// Copied into a final local so the listener reports the position this row was bound
			// for.
			final int p = position;
			// The listener is only attached while condition is true; otherwise a listener set
			// earlier on a recycled row is removed.
			if(condition){
				final View v1 = v;
				v.setOnTouchListener(new View.OnTouchListener() {

					// Touch state kept per listener: x1 is the down x, x3 the latest move x and x2
					// the release x.
					int x1 = 0;
					int x2 = 0;
					int x3 = 0;

					@SuppressLint("NewApi")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: // 手指按下去记录初始点x坐标，根据x坐标判断是往左还是往右滑
							x1 = (int) event.getX();
							break;
						case MotionEvent.ACTION_MOVE: // 手指移动时，往左滑则按滑动距离逐渐变透明
							x3 = (int) event.getX();
							// Integer division truncates before scaling: a 50 px left drag gives
							// -5 * 0.04 = -0.2, so alpha is 0.8. At 250 px or more, i is 0 or less
							// and alpha keeps its last value. A left drag under 10 px gives 0,
							// which resets alpha to 1.
							float i = (x3 - x1) / 10 * 0.04f;
							if (i < 0) {
								i = 1 + i;
								if (i <= 1 && i > 0) {
									v1.setAlpha(i);
								}
							} else {
								v1.setAlpha(1);
							}
							break;
						case MotionEvent.ACTION_UP: // 手指离开，判断往左滑动距离是否达到设定的距离，达到就回调删除
							x2 = (int) event.getX();
							// A release more than 100 px left of the down point, such as 120 px,
							// calls the callback and leaves the row's alpha as the drag set it.
							if ((x2 - x1) < -100) {
								if (callBack != null)
									callBack.callBack(p, v1);
							} else {
								v1.setAlpha(1);
							}
							break;
						case MotionEvent.ACTION_CANCEL:
							v1.setAlpha(1);
							Log.i("Hello", "cancel");
							break;
						default:
							break;
						}

						// Returning true for every event, ACTION_DOWN included, keeps the rest of
						// the gesture coming to this listener, and the view's own touch handling
						// does not run.
						return true;
					}
				});
			}else{
				v.setOnTouchListener(null);
			}
		}		
		return v;
	}
	
	/**
	 * Only rows bound after this call see the new value; visible rows keep or lack their listener
	 * until getView runs for them again.
	 */
	public void setCon(boolean condition){
		this.condition = condition;
	}
	public void setCallBack(DeleteCallBack callBack){
		this.callBack = callBack;
	}
	/**
	 * Replaces the list that getView indexes into, so positions then refer to the new list.
	 */
	public void setList(List<Info> list){
		this.list = list;
	}
	class ItemGambit{
		TextView tv_gambit_,tv_gambit_dec;
		CubeImageView iv_gambit_;
	}
}
