/*
 * Binds the rows of a node home page list of InfoNodeItem2 entries, using each item's own
 * getItemType to pick one of three registered layouts. Type 1 rows show an article, with or
 * without a picture, plus a meta line built from two count/name pairs. Type 3 rows host a
 * horizontal list of related nodes. All type 3 binds share one backing list, one nested
 * RelatedNodeAdapter and one layout manager. That list is refilled on each bind with a null
 * placeholder at index 0, which the nested adapter draws as a title, so click positions match list
 * indices directly.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.bean.InfoNodeInfoBean;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.widget.EasyHorScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.InfoNodeItem2;

/**
 * 节点主页适配器
 */
public class InfoNodeInfoAdapter extends BaseBaseQuickAdapter<InfoNodeItem2, BaseViewHolder> {


    /**
     * Shadowed inside convert by its view holder parameter of the same name, so "helper" there
     * means the holder, not this HomeUtil.
     */
    private HomeUtil helper;
    private RelatedNodeAdapter relatedAdapter;
    /**
     * Backing list handed by reference to relatedAdapter, so refilling it and notifying updates
     * the nested list. It holds only the entries of the most recently bound type 3 row.
     */
    private List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedList = new ArrayList<>();
    private Context context;
    private LinearLayoutManager layoutManager;
    private IntentUtil intentUtil;

    /**
     * The constructor assigns context before initHelpers, because both helpers are built from it.
     */
    public InfoNodeInfoAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
        initHelpers();
        setMultiTypeDelegate(new MultiTypeDelegate<InfoNodeItem2>() {
            @Override
            protected int getItemType(InfoNodeItem2 item) {
                return item.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.raiders_item_layout)
                .registerItemType(2, R.layout.item_info_node_strategy_more)
                .registerItemType(3, R.layout.item_info_node_relate);
    }

    /**
     * Each pair is dropped when its count equals "0" or "". For example, onecount "12" with
     * onename "views" and twocount "0" gives "12 views". Adding twocount "3" with twoname "likes"
     * gives "12 views · 3 likes".
     */
    private String buildMetaText(InfoNodeInfoBean.MsgBean.WenzhangBean wenzhangBean) {
        String onePart = "";
        if (!isEquals("0",wenzhangBean.getOnecount())&&!isEquals("",wenzhangBean.getOnecount())){
            onePart = wenzhangBean.getOnecount() + " " + wenzhangBean.getOnename();
        }

        String twoPart = "";
        if (!isEquals("0",wenzhangBean.getTwocount())&&!isEquals("",wenzhangBean.getTwocount())){
            twoPart = wenzhangBean.getTwocount() + " " + wenzhangBean.getTwoname();
        }

        // The parts are either "" or a count joined to a name, so checking emptiness here keeps a
        // lone " · " separator out of the result.
        if (isNull(onePart)&&isNull(twoPart)){
            return "";
        }else if (isNull(onePart)&&!isNull(twoPart)) {
            return twoPart;
        }else if (isNull(twoPart)&&!isNull(onePart)) {
            return onePart;
        }

        return onePart + " · " + twoPart;
    }

    private void initHelpers() {
        helper = new HomeUtil(context);
        this.intentUtil = new IntentUtil(context);

    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNodeItem2 item) {
        // A null item binds nothing, so the recycled views keep whatever they showed before.
        if (item == null)
            return;

        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                InfoNodeInfoBean.MsgBean.WenzhangBean wenzhangBean = item.getArticle();
                if(wenzhangBean == null)
                    return;
                // The picture and no-picture layouts are switched in opposite directions, so a
                // recycled holder never shows both at once.
                if(wenzhangBean.getDescrip()!=null&&wenzhangBean.getDescrip().getImg()!=null) {
                    helper.getView(R.id.relativeLayout_raidersItem_noPic).setVisibility(View.GONE);
                    helper.getView(R.id.relativeLayout_raidersItem).setVisibility(View.VISIBLE);
                    String img = wenzhangBean.getDescrip().getImg().get_$220();
                    ImageLoader2.loadImage(context,img,(ImageView)helper.getView(R.id.img_raidersItem));
                    helper.setText(R.id.tv_raidersItem_title,contentFormatter.format(wenzhangBean.getSubject()));
                    helper.setText(R.id.tv_raidersItem_time,buildMetaText(wenzhangBean));
                }else{
                    helper.getView(R.id.relativeLayout_raidersItem_noPic).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relativeLayout_raidersItem).setVisibility(View.GONE);
                    helper.setText(R.id.tv_raidersItem_titleNoPic,contentFormatter.format(wenzhangBean.getSubject()));
                    helper.setText(R.id.tv_raidersItem_timeNoPic,buildMetaText(wenzhangBean));
                }
                break;
            case 3:
                if (item.getInfoNode() == null || item.getInfoNode().getMsg() == null || item.getInfoNode().getMsg().getRelated() == null)
                    return;
                EasyHorScrollRecyclerView relatedRV = helper.getView(R.id.rv_info_node_relate);
                // The placeholder must stay at index 0, because the nested adapter treats position
                // 0 as the title and the click handler skips it.
                relatedList.clear();
                relatedList.add(0, null);//用来占位
                relatedList.addAll(item.getInfoNode().getMsg().getRelated());
                // The nested adapter is created once around relatedList. Later binds only notify
                // it, since it already reads this same list.
                if (relatedAdapter == null)
                    relatedAdapter = new RelatedNodeAdapter(relatedList);
                else {
                    relatedAdapter.notifyDataSetChanged();
                }
                // A manager can be attached to only one list, so a new one is created whenever
                // this list does not already hold the current manager.
                if (layoutManager == null || relatedRV.getLayoutManager() != layoutManager) {
                    layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                }
                relatedRV.setLayoutManager(layoutManager);
                relatedRV.setAdapter(relatedAdapter);
                // The listener is set again on every bind and reads relatedList when clicked, so
                // it always sees the latest entries. Position 0 holds null, so reading it would
                // fail; that is why it returns early.
                relatedAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            return;
                        }
                        String appUrl = relatedList.get(position).getAppName();
                        String infoNodeId = relatedList.get(position).getId();
                        intentUtil.routeByAppUrl(appUrl, infoNodeId, IntentUtil.FromType.信息节点主页相关节点);
                    }
                });
                break;
        }
    }



    /**
     * Inner class, so each row uses a single layout whose title view and name view are toggled by
     * position.
     */
    class RelatedNodeAdapter extends BaseQuickAdapter<InfoNodeInfoBean.MsgBean.RelatedBean, BaseViewHolder> {

        public RelatedNodeAdapter(List data) {
            super(R.layout.item_info_node_ralate_node_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoNodeInfoBean.MsgBean.RelatedBean relatedBean) {
            // At position 0 the bound item is the null placeholder, so relatedBean is never read
            // on this branch.
            if (helper.getAdapterPosition() == 0) {//第一个位置显示标题
                helper.getView(R.id.tv_info_node_relate_title).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_item_info_node_relate).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_info_node_relate_title).setVisibility(View.GONE);
                helper.getView(R.id.tv_item_info_node_relate).setVisibility(View.VISIBLE);
                // The displayed name comes from passing getAppName through IntentUtil.extractName,
                // not from the id.
                helper.setText(R.id.tv_item_info_node_relate, IntentUtil.extractName(relatedBean.getAppName()));
            }
        }
    }


}
