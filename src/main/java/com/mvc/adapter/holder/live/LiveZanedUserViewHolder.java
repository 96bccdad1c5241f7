/*
 * Fills the row that shows who liked a live post: the like count, a grid of at most seven avatars,
 * a tap on the row that opens the full liker list for that live id, and a tap on an avatar that
 * opens that user's page. bindZanedUsers does nothing when the item, its info or the like list is
 * missing or empty. Otherwise it passes the list to setZanedUsers, which shows the root, sizes the
 * grid to the avatar count and sets its adapter.
 */
package com.mvc.adapter.holder.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.activity.PlLiveZanedUserActivity;
import com.mvc.adapter.ZanedAvatarAdapter;
import com.mvc.adapter.holder.base.AbstractBaseViewHolder;
import com.mvc.info.Info;
import com.mvc.util.MyGridView;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.LiveItemEntity;

public class LiveZanedUserViewHolder extends AbstractBaseViewHolder<BaseViewHolder, LiveItemEntity> {
    public LiveZanedUserViewHolder(Context context, BaseViewHolder holder, LiveItemEntity item) {
        super(context, holder, item);
    }

    /**
     * 设置点赞用户GridView，最多显示7个
     */
    private void setZanedUsers(BaseViewHolder holder, List<Info> zanedUserList) {


        GridView mContainUser = holder.getView(R.id.grid_zaned_user);
        RelativeLayout rlZanedUser = holder.getView(R.id.rl_zaned_root);
        rlZanedUser.setVisibility(View.VISIBLE);

        // Each avatar slot is 65dp, so the grid width is count × 65 × density; for example 3 users
        // at density 2.0 give 390px, and 7 or more give 910px.
        int wid = 65;
        int userCount = zanedUserList.size();
        if (userCount >= 7) {
            userCount = 7;
        }

        mContainUser.setLayoutParams(new LinearLayout.LayoutParams(
                (int) ((userCount * wid) * density), LinearLayout.LayoutParams.FILL_PARENT));
        mContainUser.setColumnWidth((int) (35 * density)); // 头像直径
        // The spacing is 30 raw pixels and is not scaled by density, unlike the width and column
        // size.
        mContainUser.setHorizontalSpacing(30);
        mContainUser.setNumColumns(userCount);
        mContainUser.setStretchMode(GridView.NO_STRETCH);
        // The list is trimmed to the same capped count, so the adapter never holds more than seven
        // users.
        zanedUserList = zanedUserList.subList(0, userCount);
        ZanedAvatarAdapter adapter = new ZanedAvatarAdapter(zanedUserList, context);
        mContainUser.setAdapter(adapter);


    }


    /**
     * 绑定点赞数、点赞用户及点击跳转
     */
    public void bindZanedUsers() {
        if (item == null)
            return;

        Info liveinfo = item.getInfo();

        if (liveinfo == null)
            return;
        // Returning here leaves rl_zaned_root at whatever visibility the view had before.
        if (liveinfo.getZan_list() == null || liveinfo.getZan_list().size() <= 0) {
            return;
        }
        String liveId = liveinfo.getLive_id();
        holder.setText(R.id.tv_live_zaned_count, liveinfo.getZan());
        setZanedUsers(holder, liveinfo.getZan_list());

        // liveId is captured once, so the click opens the liker list for the post bound at this
        // time.
        holder.getView(R.id.rl_each_live_zaned_user).setOnClickListener(view -> {
            Intent mIntent = new Intent();
            mIntent.setClass(context, PlLiveZanedUserActivity.class);
            mIntent.putExtra("live_id", liveId);
            context.startActivity(mIntent);

        });

        ((MyGridView) holder.getView(R.id.grid_zaned_user)).setOnItemClickListener((adapterView, view1, i, l) -> {
            Info zanedInfo = (Info) adapterView.getItemAtPosition(i);
            if (zanedInfo != null) {
                Intent intent = new Intent();
                intent.setClass(context,
                        PersionActivity.class);
                // The flag is set on the Info object returned by the grid before it is put into
                // the intent.
                zanedInfo.flag = "是";
                intent.putExtra("info", zanedInfo);
                context.startActivity(intent);
            }
        });
    }
}
