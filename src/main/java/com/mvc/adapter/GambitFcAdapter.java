/*
 * Renders Info rows in one of two modes chosen by the type passed at construction, using the
 * infoList and inflater fields of BaseInfoAdapter. Type 1 shows the question-and-answer panel,
 * with the tag name passed through IntentUtil.extractName and the tag description. Any other type
 * shows the interpret panel, with a name and a check view that is visible only when the entry's
 * code is 1. Rows are reused when they are tagged with a GambitFcHolder.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.IntentUtil;

import java.util.List;

public class GambitFcAdapter extends BaseInfoAdapter {
	/**
	 * Selects the layout mode for every row and does not change after construction.
	 */
	int type = 0;

	public GambitFcAdapter(Context context, List<Info> infos, int type) {
		super(context, infos);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GambitFcHolder holder = new GambitFcHolder();
		if(convertView == null || convertView.getTag() == null){
			convertView = inflater.inflate(R.layout.gambit_fc_adapter, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_gambitFC_name);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_gambitFC_desc);
			holder.interpretLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_interpret_qaa);
			holder.qaaLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_qaa);
			holder.languageView = (TextView) convertView.findViewById(R.id.tv_language_adapter);
			holder.ensureView = (TextView) convertView.findViewById(R.id.tv_language_ensure);
			convertView.setTag(holder);
		}
		
		// A null entry returns the row without rebinding, so a recycled row keeps its previous
		// content.
		final Info info = infoList.get(position);
		if(info == null){
			return convertView;
		}
		
		holder = (GambitFcHolder) convertView.getTag();
		// Each branch sets the visibility of both panels, so a reused row never shows the other
		// mode's panel.
		if(type == 1){
			holder.interpretLayout.setVisibility(View.GONE);
			holder.qaaLayout.setVisibility(View.VISIBLE);
			holder.nameView.setText(IntentUtil.extractName(info.getTagName()));
			holder.descView.setText(info.getTag_dcp());
		}else{
			holder.interpretLayout.setVisibility(View.VISIBLE);
			holder.qaaLayout.setVisibility(View.GONE);
			holder.languageView.setText(info.getName());
			// For example, code 1 shows the ensure view, and 0 or any other value hides it.
			if(info.getCode() == 1){
				holder.ensureView.setVisibility(View.VISIBLE);
			}else{
				holder.ensureView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	class GambitFcHolder{
		TextView nameView;
		TextView descView;
		
		RelativeLayout interpretLayout;
		RelativeLayout qaaLayout;
		TextView languageView;
		TextView ensureView;
	}
}
