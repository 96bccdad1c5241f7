/*
 * Shows a share button made of an icon and a label inflated from a layout, where a click on either
 * acts on the share type set through setPicAndText. Types 1 to 5 post a ShareEvent on the shared
 * EventBus, with types 1 and 2 first requiring RomUtil.isWechatInstalled to return true. Types 6
 * to 11 post nothing. For each type from 1 to 11 that passes its check, the DetailShare callback
 * given to doShareBack then receives the type number, or a short toast appears when no callback is
 * set.
 */
package com.mvc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.eventbus.EventBus;
import com.lorvinix.util.ToastUtil;
import com.rey.material.widget.LinearLayout;

import unnamed.ShareEvent;

public class ShareWidget extends LinearLayout{

    private ImageView iconView;
    private TextView nameView;
    /**
     * Type 0 matches no case in the click switch, so clicks do nothing until setPicAndText sets a
     * type.
     */
    private int shareType  = 0;
    private DetailShare detailCallback = null;
    private Context shareContext;

    public interface DetailShare {
        void setback(int type);
    }
    public ShareWidget(Context context) {
        this(context, null);
    }

    public ShareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareContext = context;
        // Inflates into this view, so the icon and label exist as children before any setter runs.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.share_button_layout, this);
        iconView = (ImageView) findViewById(R.id.imgIcon);
        nameView =(TextView) findViewById(R.id.tvName);
        // Both children share one listener, so tapping the icon or the label behaves the same.
        iconView.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
    }

	/**
	 * An unset or null callback makes each handled click show a toast instead of reporting the
	 * type.
	 */
	public void doShareBack(DetailShare callback)
	{
		detailCallback = callback;
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == iconView || v == nameView) {
        		switch (shareType) {
				case 1:{
	        	    // When the check fails only a toast appears: no event is posted and the
	        	    // callback is not told.
	        	    if(RomUtil.isWechatInstalled(null))
	        	    {
                        // The event is posted before the callback receives the type.
                        EventBus.getInstance().post(new ShareEvent(ShareEvent.EVENT_SHARE,ShareEvent.TARGET_WECHAT_FRIEND));
						if (detailCallback != null) {
							detailCallback.setback(1);
						} else {
							ToastUtil.getInstance().showShortToastBottom("back is null");
						}
	        	    }
	        	    else
	        	    {
                        ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
	        	    }
	        	    

				}
					break;
				case 2:{
	        	    if(RomUtil.isWechatInstalled(null))
	        	    {
                        EventBus.getInstance().post(new ShareEvent(ShareEvent.EVENT_SHARE,ShareEvent.TARGET_WECHAT_MOMENTS));
						if (detailCallback != null) {
							detailCallback.setback(2);
						} else {
							ToastUtil.getInstance().showShortToastBottom("back is null");
						}
	        	    }
	        	    else
	        	    {
                        ToastUtil.getInstance().showShortToastBottom("请先安装微信客户端后再来分享");
	        	    }
				}
					break;
				case 3:{
                    // Types 3 to 5 skip the install check and post their event on every click.
                    EventBus.getInstance().post(new ShareEvent(ShareEvent.EVENT_SHARE,ShareEvent.TARGET_FOR_TYPE_3));
					if (detailCallback != null) {
						detailCallback.setback(3);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}

				}
					break;
				case 4:{
                    EventBus.getInstance().post(new ShareEvent(ShareEvent.EVENT_SHARE,ShareEvent.TARGET_FOR_TYPE_4));
					if (detailCallback != null) {
						detailCallback.setback(4);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}

				}
					break;
				case 5:{
                    EventBus.getInstance().post(new ShareEvent(ShareEvent.EVENT_SHARE,ShareEvent.TARGET_FOR_TYPE_5));
					if (detailCallback != null) {
						detailCallback.setback(5);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}

				}
					break;
				// Types 6 to 11 only notify the callback; no ShareEvent is posted for them.
				case 6:
					if (detailCallback != null) {
						detailCallback.setback(6);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				case 7:
					if (detailCallback != null) {
						detailCallback.setback(7);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				case 8:
					if (detailCallback != null) {
						detailCallback.setback(8);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				case 9:
					if (detailCallback != null) {
						detailCallback.setback(9);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				case 10:
					if (detailCallback != null) {
						detailCallback.setback(10);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				case 11:
					if (detailCallback != null) {
						detailCallback.setback(11);
					} else {
						ToastUtil.getInstance().showShortToastBottom("back is null");
					}
					break;
				}
            }
		}
	};

    public void setPicAndText(int resourceId, String text, int type) {
        // Stores the type read by later clicks; the null checks below skip the image or text when
        // a view is missing.
        shareType  = type;
        if (iconView != null) {
            iconView.setImageResource(resourceId);
        }

        if (nameView != null) {
            nameView.setText(text);
        }
    }

}
