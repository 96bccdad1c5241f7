/*
 * Shows invite rows with a name and a subject from Info records. It builds on BaseInfoAdapter's
 * inflater, context, list and shared currentInfo field. Tapping the name opens PersionActivity for
 * that entry's user. The activity receives a new Info whose uid is the entry's U_uid and whose
 * flag is "是".
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

import java.util.List;

public class InviteAdapter extends BaseInfoAdapter {

    public InviteAdapter(Context context, List<Info> infoList) {
        super(context, infoList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InviteViewHolder viewHolder = null;
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new InviteViewHolder();
            convertView = inflater.inflate(R.layout.invite_adapter_item, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InviteViewHolder) convertView.getTag();
        }

        // currentInfo is one field shared by all rows, so after binding it holds only the most
        // recently bound position.
        currentInfo = infoList.get(position);
        // A null entry clears the recycled text and click listener before returning the view.
        if (currentInfo == null) {
            viewHolder.nameText.setText("");
            viewHolder.contentText.setText("");
            viewHolder.nameText.setOnClickListener(null);
            return convertView;
        }

        // TextUtils.isEmpty covers both null and "", and either case shows "...".
        if(TextUtils.isEmpty(currentInfo.getName())){
			viewHolder.nameText.setText("...");
		}else{
			viewHolder.nameText.setText(currentInfo.getName());
		}
        if (TextUtils.isEmpty(currentInfo.getSubject())) {
            viewHolder.contentText.setText("...");
        } else {
            viewHolder.contentText.setText(currentInfo.getSubject());
        }
        // Each bind installs a new listener, which replaces the one a recycled view held for its
        // earlier position.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again by the captured position, because currentInfo may have
                // been overwritten by later getView calls before the tap.
                currentInfo = infoList.get(position);
                // The extra is a fresh Info that carries only the flag and the uid, not the whole
                // entry.
                Info info = new Info();
                Intent intent = new Intent(context, PersionActivity.class);

                info.flag = "是";
                info.setUid(currentInfo.getU_uid());
                intent.putExtra("info", info);
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    class InviteViewHolder {
        TextView nameText;
        TextView contentText;
    }
}
