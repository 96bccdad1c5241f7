/*
 * Handles draft box rows: the holder shows a header's description and passes taps on the title and
 * the whole row to the shared click listener. The static mergeDraftHeaders puts draft header
 * entries of type "draftsqaa" at the front of a feed list, one per row stored for the user in
 * tb_drafts_headview. Before adding them it removes the leading headers left by an earlier merge,
 * so repeated calls do not pile them up.
 */
package com.dalnelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalDatabaseUtil;

/**
 * 草稿箱视图holder
 */
public class HolderDrafts extends BaseViewHolder {

    public TextView titleView;
    public RelativeLayout layout;

    private void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.tv_drafts_title);
        layout = (RelativeLayout) itemView.findViewById(R.id.rl_drafts_all);

        // Without a listener the views get no click handler here.
        if (clickListener != null) {
            titleView.setOnClickListener(clickListener);
            layout.setOnClickListener(clickListener);
        }
    }

    public HolderDrafts(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderDrafts(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderDrafts(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderDrafts(View itemView, Context context, Info info, View.OnClickListener l) {
        super(itemView, context, info, l);
        initViews();
    }

    public void bindData(Info info, int position) {
        // Tags hold the row position and are written only when missing or different from the
        // current position.
        if (titleView.getTag() == null || (((Integer) titleView.getTag()).intValue() != position)) {
            titleView.setTag(position);
            layout.setTag(position);
        }
        titleView.setText(info.getDescription());
    }

    /**
     * 数据库保持tb_drafts_headview 数据查询是否有草稿
     *
     * @param context
     * @param db
     */
    public static List<Info> mergeDraftHeaders(Context context, String uid, List<Info> datas, SQLiteDatabase db) {
        // 未登录 过滤
        if ("".equals(uid) || uid == null || "null".equalsIgnoreCase(uid))
            return datas;

        // A null list is returned as is.
        if (datas == null)
            return datas;

        List<Info> headers = new ArrayList<>();

        // 获取数据库草稿箱head标示数据
        List<Info> headViews = LocalDatabaseUtil.getDraftsByUid(db, "tb_drafts_headview", uid);
        // 保持状态先删除
        if (datas != null && datas.size() > 0 && "draftsqaa".equals(datas.get(0).getType_())) {
            // The loop has no increment: removing index 0 shifts the next entry down, so it strips
            // the run of leading headers and stops at the first other type, e.g. [h, h, x] becomes
            // [x].
            for (int i = 0; i < datas.size(); ) {
                if ("draftsqaa".equals(datas.get(i).getType_())) {
                    datas.remove(i);
                } else {
                    break;
                }
            }
        }

        if (headViews != null && headViews.size() > 0) {
            // 本地存在草稿
            for (int i = 0; i < headViews.size(); i++) {
                // 草稿箱 title描述
                Info draftHeaderInfo = new Info();
                // Add：草稿箱 head
                draftHeaderInfo.setType_("draftsqaa");
                draftHeaderInfo.setDescription(context.getString(R.string.drafts_qaa_reply_eidt_fail));
                // Inserting at index i keeps the new headers in order at the front: two stored
                // rows turn [x] into [h, h, x], all carrying the same description text.
                datas.add(i, draftHeaderInfo);

            }
        }


        // The caller's list is changed in place and that same list is returned.
        return datas;

    }

}
