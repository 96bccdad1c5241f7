/*
 * Shows each item's subject in a row with a single text view, reusing the holder stored in a
 * recycled view's tag. A null entry leaves whatever text a recycled row already shows.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class QaaAddQuestionAdapter extends FanBaseAdapter{

	public QaaAddQuestionAdapter(Context context, List<Info> list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ItemQuestion item = new ItemQuestion();
		// A view lacking a tag is inflated again, so the cast below reads a holder this method
		// stored.
		if(v==null || v.getTag()==null){
			v = inflater.inflate(R.layout.qaa_question_list_adapter, null);
			item.tv_question = (TextView) v.findViewById(R.id.tv_question_);
			v.setTag(item);
		}
		Info info = list.get(position);
		if(info!=null){
			ItemQuestion item1 = (ItemQuestion) v.getTag();
			item1.tv_question.setText(info.getSubject());
		}		
		return v;
	}
	class ItemQuestion{
		TextView tv_question;
	}
}
