/*
 * Shows one line of description text for an empty-state row. The last bound position is cached on
 * the text view's tag, so a rebind for the same position leaves the text alone.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class HolderNoDynamicOrConcern extends BaseViewHolder{

    public TextView descriptionText;
    public TextView unusedTextView;

    public HolderNoDynamicOrConcern(View v) {
        super(v);
        initViews();
    }

    public HolderNoDynamicOrConcern(View v, Context context) {
        super(v, context);
        initViews();
    }

    public HolderNoDynamicOrConcern(View v, Context context, Info info) {
        super(v, context,info);
        initViews();
    }

    public HolderNoDynamicOrConcern(View v, Context context, Info info, View.OnClickListener clickListener) {
        super(v, context, info, clickListener);
        initViews();
    }

    private void initViews() {
        descriptionText = itemView.findViewById(R.id.tv_dif_des);
    }

    /**
     * The tag is null until the first bind. After that, the text is replaced only when the
     * position changes: a holder bound at 4 and then at 4 again skips setText, while a bind at 5
     * sets it.
     */
    public void bindInfo(Info info,int position){
        if (descriptionText.getTag()==null
                ||(Integer)descriptionText.getTag()!=position){
            descriptionText.setTag(position);
            descriptionText.setText(info.getDescription());
        }
    }



}
