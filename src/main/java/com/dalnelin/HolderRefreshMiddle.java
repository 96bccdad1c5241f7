/*
 * Holds a single tappable refresh strip in the middle of a list. initViews finds the strip and its
 * two text views and attaches the base click listener if there is one. bindClickListener later
 * replaces that listener with one that reports the tap to the holder interface and then to the
 * adapter interface. bindData only stamps the position on the strip.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.adapter.BaseRecyclerViewAdapter1023;
import com.mvc.info.Info;
import com.lorvinix.model.MixtureModel;

public class HolderRefreshMiddle extends BaseViewHolder {
	
	private RelativeLayout middleLayout;
	private TextView refreshText;
	private TextView refreshPicText;
	
	/**
	 * Null until setAdapterInterface is called; it is read inside the click handler, not when the
	 * handler is bound.
	 */
	private BaseRecyclerViewAdapter1023.AdapterInterface adapterInterface = null;

	public HolderRefreshMiddle(View itemView) {
		super(itemView);
		initViews( itemView );
	}

	public HolderRefreshMiddle(View itemView, Context context) {
		super(itemView, context);
		initViews( itemView );
	}

	public HolderRefreshMiddle(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
		initViews( itemView );
	}

	public HolderRefreshMiddle(View itemView, Context context,
			Info currentItem, View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews( itemView );
	}

	public HolderRefreshMiddle(View itemView, Context context,
			Info currentItem, Intent intent, ArticleUtil articleUtil) {
		super(itemView, context, currentItem, intent, articleUtil);
		initViews( itemView );
	}

	private void initViews( View view ){
        middleLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_middle);
		refreshText = (TextView) view.findViewById(R.id.tv_middle_refresh);
		refreshPicText = (TextView) view.findViewById(R.id.tv_middle_refresh_pic);

		if (clickListener != null) {
			middleLayout.setOnClickListener(clickListener);
		}

	}
	
	public void setAdapterInterface(
			BaseRecyclerViewAdapter1023.AdapterInterface adapterInterface) {
		this.adapterInterface = adapterInterface;
	}


	public void bindClickListener(final BaseViewHolder1023.HolderInterface0520 holderInterface,
			MixtureModel currentItem,final int position) {

		this.middleLayout.setTag(Integer.valueOf(position));
		// Replaces any listener attached in initViews. The position is captured at bind time, so
		// the listener must be bound again when the row's position changes.
		this.middleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				if (holderInterface != null) {

					// Sends the class name as the event key with two empty parameters.
					holderInterface.dispatchParams(
							"HolderRefreshMiddle",
							"", "");
				}

				if (adapterInterface != null) {
					// Forwards the fixed key Custom0730, this holder's simple class name and the
					// captured position. When both interfaces are set, both callbacks run, the
					// holder one first.
					adapterInterface.adapterInterface0("Custom0730",
							HolderRefreshMiddle.this.getClass().getSimpleName(),
							position);
				}
			}
		});
	}
	

	public void bindData(Info info, int position) {
		// Only the tag changes; the two text views keep the text from the layout.
		this.middleLayout.setTag(Integer.valueOf(position));
		
	}

}
