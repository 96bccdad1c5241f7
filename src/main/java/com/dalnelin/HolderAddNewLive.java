/*
 * Hosts, inside one feed row, the picture-and-text live posts that the logged-in user is still
 * publishing. bindData appends either the user's first stored draft or the new post to a list kept
 * by the holder. It then rebuilds the adapter over that list and starts the upload of the appended
 * item. The adapter reports back through onSuccessListener. A published item is removed from the
 * list and the draft table, the sync mark for this draft key is set through messageHandler, and
 * the AddLiveInterface listener is told. A delete first asks for confirmation, and the database
 * and draft key come from setDraftParams.
 */
package com.dalnelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.adapter.MAddLiveAdapter;
import com.mvc.info.Info;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.TwoButtonDialog;
import com.mvc.view.MListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalDatabaseUtil;

public class HolderAddNewLive extends BaseViewHolder {


    public MAddLiveAdapter adapter;

    /**
     * Every adapter built in bindData shares this list, so removals made in the success and delete
     * handlers appear after notifyDataSetChanged.
     */
    private List<Info> infoList;


    private SyncStatusStore cacheHelper = null;

    /**
     * This is the suffix of the sync-status key livelist plus draftKey, which messageHandler marks
     * or clears.
     */
    private String draftKey = "";
    public MListView listView;
    public SQLiteDatabase database = null;
    public AddLiveInterface addLiveListener = null;

    public HolderAddNewLive(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderAddNewLive(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderAddNewLive(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderAddNewLive(View itemView, Context context, Info info, View.OnClickListener mClickListener) {
        super(itemView, context, info, mClickListener);
        initViews();
    }

    private void initViews() {
        cacheHelper = new SyncStatusStore(context);

        listView = (MListView) itemView.findViewById(R.id.mListView_viewholder);

    }

    public void setAddLiveListener(AddLiveInterface listener) {
        this.addLiveListener = listener;
    }

    public void bindData(final Info newInfo, int position) {
        // get currently logged in user account
        loadAccount(preferences);
        // Nothing is listed or uploaded unless loadAccount leaves a non-empty uid.
        if (isEmptyOrNull(uid)) {
            return;
        }
        Info temp;
        // infoList lives across binds and each bind appends one item, except that a stored draft
        // already in the list is not added again.
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        newInfo.setUid(uid);
        // Only the first stored draft for this user is considered. If it is already listed, the
        // bind stops before the adapter is rebuilt or anything is sent again. Otherwise it is
        // marked with code 1 and appended.
        List<Info> list = LocalDatabaseUtil.getLiveDrafts(database, "tb_live_draft_new", uid);
        if (list.size() > 0) {
            temp = list.get(0);
            if (containsDraft(temp)) {
                return;
            }
            temp.setCode(1);
            infoList.add(temp);
        } else {
            // Without a stored draft, the new post is listed instead, stamped above with the
            // current uid.
            infoList.add(newInfo);
        }
        // 显示当前用户未发布成功的图文直播
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // A fresh adapter is created on every bind that appends, and its success and delete
        // callbacks go to onSuccessListener.
        adapter = new MAddLiveAdapter(context, infoList);
        adapter.setListener(onSuccessListener);
        listView.setAdapter(adapter);
        // Only the item just appended is sent; items from earlier binds are not resent here.
        Info sending = infoList.get(infoList.size() - 1);
        try {
            // Uploading starts for the item just appended. On failure the item stays listed as
            // failed (code -1), with the retry and delete buttons.
            adapter.sendPic(sending);
        } catch (Exception e) {
            Log.e("HolderAddNewLive", "sendPic failed", e);
            sending.setCode(-1);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Ids are compared through their string forms.
     */
    private boolean containsDraft(Info draft) {
        for (Info item : infoList) {
            if ((item.getId() + "").equals(draft.getId() + "")) {
                return true;
            }
        }
        return false;
    }


    /**
     * bindData reads drafts from this database, and both handlers delete from it.
     */
    public void setDraftParams(String draftKey, SQLiteDatabase database) {
        this.draftKey = draftKey;
        this.database = database;
    }

    private TwoButtonDialog confirmDialog = null;
    MAddLiveAdapter.OnSuccess onSuccessListener = new MAddLiveAdapter.OnSuccess() {
        @Override
        public void onSuccess(final Info info) {
            // The item leaves the list first, and its draft row is deleted only when its id is
            // non-zero. Then the sync mark is set, the listener receives the removed item, and
            // about a second later onFinished is called with null.
            infoList.remove(info);
            adapter.notifyDataSetChanged();
            // 删除未发布成功的图文直播从数据库中
            if (info.getId() != 0) {
                LocalDatabaseUtil.deleteLiveDraft(database, info.getId() + "");
            }
            messageHandler.sendEmptyMessage(1);
            if (addLiveListener != null) {
                addLiveListener.onItemRemoved(info);
            }

            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The listener is read again when the delayed task runs, so a listener cleared
                    // during that second skips the call.
                    if(addLiveListener!=null){
                        addLiveListener.onFinished(null);
                    }
                }
            }, 1000);
        }

        @Override
        public void onDelete(final Info info) {

            // The dialog is built once and reused. Its listener is replaced on every delete, so
            // the confirm button acts on the most recent item.
            if (confirmDialog == null) {
                confirmDialog = new TwoButtonDialog(context);
                confirmDialog.setHintText("是否取消发布？");
                confirmDialog.setLeftTextPlain("确定");
                confirmDialog.setRightTextPlain("取消");
            }
            confirmDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

                @Override
                public void rightBtnClick(View v) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }

                @Override
                public void leftBtnClick(View v) {
                    // Confirming removes the item and its stored draft as a success does, but sets
                    // no sync mark and calls no interface method.
                    infoList.remove(info);
                    adapter.notifyDataSetChanged();
                    // 删除未发布成功的图文直播从数据库中
                    if (info.getId() != 0) {
                        LocalDatabaseUtil.deleteLiveDraft(database, info.getId() + "");
                    }
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            confirmDialog.show();
        }
    };

    /**
     * This Handler is bound to the looper of the thread that creates the holder. Message 1 marks
     * the draft key's sync status and message 0 clears it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cacheHelper.markSync("livelist" + draftKey, 1);
            } else if (msg.what == 0) {
                cacheHelper.clearSync("livelist" + draftKey);
            }
        }
    };

    /**
     * These are callbacks to the owner of this row; within this class, onItemRemoved and
     * onFinished are called after a successful publish.
     */
    public interface AddLiveInterface {

        void onFinished(Info info);

        void onPublishCancelled(Info info);

        void onItemRemoved(Info info);
    }
}
