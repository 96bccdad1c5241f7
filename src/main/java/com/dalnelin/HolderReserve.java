/*
 * Shows one merchandise name in a tappable row. initViews finds the row and name views and
 * attaches the base click listener to the row. bindData takes a MerchandiseModel rather than the
 * Info the constructors accept. It rewrites the tags and the name only when the name view's tag
 * holds a different position.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.model.MerchandiseModel;

public class HolderReserve extends BaseViewHolder{
	public RelativeLayout reserveLayout;
	public TextView nameText;
	
	public HolderReserve(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderReserve(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderReserve(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
		initViews();
	}

	public HolderReserve(View itemView, Context context, Info currentItem, View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
		initViews();
	}

	private void initViews() {
		reserveLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_ali_baichuan_reserve);
		nameText = (TextView) itemView.findViewById(R.id.tv_ali_baichuan_reserve_name);

		if (clickListener != null) {
			reserveLayout.setOnClickListener(clickListener);
		}
	}

	public void bindData(MerchandiseModel currentItem, int position) {
		// Position guard: a rebind at the same position, for example 2 after 2, keeps the old text
		// even if the model's name has changed.
		if(nameText.getTag()==null || ((Integer) nameText.getTag()).intValue() != position){
			// The row tag is the position the shared click listener receives with the tapped view.
			reserveLayout.setTag(Integer.valueOf(position));
			nameText.setTag(Integer.valueOf(position));
		
			nameText.setText(currentItem.getName());
		}	
		
	}
	
	
	
}
