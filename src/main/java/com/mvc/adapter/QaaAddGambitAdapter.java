/*
 * Binds a list of Info items to rows that show each item's tag name. When swipe deletion is on,
 * each row also gets a touch listener that fades the row as it is dragged left and reports a long
 * enough leftward drag through DeleteCallBack. setSwipeDelete must be called before rows are bound
 * because getView checks it then, while the callback is read only when a drag ends.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

/**话题
 */
public class QaaAddGambitAdapter extends BaseInfoAdapter {
	DeleteCallBack deleteCallBack;
	boolean swipeDelete=false;
	public QaaAddGambitAdapter(Context context, List<Info> list) {
		super(context, list);
	}
	/**
	 * 滑动删除回调
	 * @param callBack 滑动删除回调
	 */
	public void setDeleteCallBack(DeleteCallBack callBack){
		deleteCallBack=callBack;
	}
	/**
	 * 是否滑动删除
	 * @param flag 是否滑动删除
	 */
	public void setSwipeDelete(boolean flag){
		swipeDelete=flag;
	}
	public void setInfoList(List<Info>listData){
		infoList=listData;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		// A recycled row without a holder tag is inflated afresh; in every case the holder is read
		// back from the tag below, so the ViewHolder created above is kept only when a row is
		// inflated.
		if (convertView==null||convertView.getTag()==null) {
			convertView=inflater.inflate(R.layout.qaa_gambit_list_adapter, null);
			holder.tagText=(TextView) convertView.findViewById(R.id.tv_gambit_);
			convertView.setTag(holder);
		}
		Info info=infoList.get(position);
		// A null entry leaves the row showing whatever text it had, with no new listener added.
		if (info==null) {
			return convertView;
		}
		holder=(ViewHolder) convertView.getTag();
		holder.tagText.setText(info.getTagName());
		if (swipeDelete) {
			// The listener captures this call's position, so the index passed to onDeleteItem is
			// the one the row had when it was bound.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				int downX=0;
				int upX=0;
				int moveX=0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						downX=(int) event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
						moveX=(int) event.getX();
						// The drag distance is divided by 10 in integer arithmetic before scaling:
						// a 150 px drag left gives -15, an alpha step of -0.6 and an alpha of 0.4;
						// from 250 px on the alpha would reach 0 and is no longer updated.
						float translateX=(moveX-downX)/10;
						float curretnAlpha=translateX*0.04f;
						if (curretnAlpha<0) {
							float alpha=1+curretnAlpha;
							if (alpha<=1&&alpha>0F) {
								v.setAlpha(alpha);
							}
						}
						else {
							v.setAlpha(1F);
						}
						break;
					case MotionEvent.ACTION_UP:
						upX=(int) event.getX();
						// Only a release more than 100 px left of the touch-down point counts as a
						// delete; the row then keeps its faded alpha and the callback decides what
						// happens to it.
						if (upX-downX<-100) {
							if (deleteCallBack!=null) {
								deleteCallBack.onDeleteItem(position, v);
							}
						}
						else {
							v.setAlpha(1F);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						v.setAlpha(1F);
						break;
					default:
						break;
					}
					// Returning true consumes every event, so the row's own touch handling, clicks
					// included, does not run while this listener is attached.
					return true;
				}
			});
		}
		return convertView;
	}

	/**
	 * 滑动删除回调
	 */
	public interface DeleteCallBack{
		/**
		 * 滑动删除回调
		 * @param pos  position
		 * @param v    被删除的View
		 */
		void onDeleteItem(final int pos,final View v);
	}
	class ViewHolder{
		TextView tagText;
	}
}
