/*
 * Shows a question-and-answer section in three row types. Type 1 is an ordering header, type 2 a
 * question row and type 3 an answer row; types 2 and 3 share one layout and toggle its user line
 * and content block. Binding the header reads the message's order value, sets sortByNew and the
 * header label, and routes taps on its two order views to the registered InfoNodeWendaListener.
 * sortByNew then decides which pair of counts question rows show. The order field set through
 * setOrder decides whose name an answer row shows and whose profile a tap on that name opens.
 * Because sortByNew is written during binding, it affects rows bound after the header.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvabex.app.R;
import com.mvc.util.IntentUtil;

import java.util.List;

import unnamed.MultiItemEntity2;

/**
 * 问答专区
 */
public class InfoNodeListWendaAdapter extends BaseBaseQuickAdapter<MultiItemEntity2, BaseViewHolder> {
    private Context context10;
    /**
     * Null until setListener is called; taps on the header do nothing while it is null.
     */
    private InfoNodeWendaListener listener;
    /**
     * true makes question rows show the comment count and the content value; false makes them show
     * the fave and answer counts. Written by the header bind and by setSortType.
     */
    private boolean sortByNew = false;
    /**
     * Starts empty and changes only through setOrder. Answer rows compare it with "zan", ignoring
     * case.
     */
    private String order = "";

    public InfoNodeListWendaAdapter(Context mcontext, @Nullable List data) {
        super(mcontext, data);
        context10 = mcontext;
        setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity2>() {
            @Override
            protected int getItemType(MultiItemEntity2 entity) {
                return entity.getItemType();
            }
        });

        // Types 2 and 3 map to the same layout, so each branch of convert sets both toggled views.
        // Otherwise a recycled row of the other type would keep its visibility.
        getMultiTypeDelegate().registerItemType(1, R.layout.inode_order_headerview)
                .registerItemType(3, R.layout.item_info_node_wenda)
                .registerItemType(2, R.layout.item_info_node_wenda);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity2 entity) {
        switch (entity.getItemType()) {
            case 2:
                final MultiItemEntity2 entityl = entity;
                if (entity.getListBean() == null) return;

                // Question rows hide the user line and content block that answer rows show.
                helper.setGone(R.id.linearLayout_userNameAnd, false);
                helper.setGone(R.id.tv_qaaAdapter_content, false);

                helper.setText(R.id.tv_qaaAdapter_subject, !isNull(entity.getListBean().getSubject()) ? contentFormatter.format(entity.getListBean().getSubject()) : "...");

                String s = "人关注";
                String content = "回答";
                String guan = "";
                String huida = "";
                // The two values pair with the fixed suffixes in s and content, and
                // setTwoValueText formats them into one line.
                if (sortByNew) {
                    guan = entity.getListBean().getComment_count();
                    huida = entity.getListBean().getContent();
                } else {
                    guan = entity.getListBean().getFave_count();
                    huida = entity.getListBean().getAnswer_count();
                }
                setTwoValueText(guan, huida, s, content, (TextView) helper.getView(R.id.tv_qaaAdapter_zan_comment));

                TextView subjectTV = (TextView) helper.getView(R.id.tv_qaaAdapter_subject);
                // On a question row only the subject is clickable. It opens the question by qid,
                // passing the formatted subject.
                subjectTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startQaaQuestion(context10, entityl.getListBean().getQid(), contentFormatter.format(entityl.getListBean().getSubject()));
                    }
                });
                break;

            case 3:
                final MultiItemEntity2 entityr = entity;
                if (entity.getListBean() == null) return;

                // Answer rows show the user line and content block that question rows hide.
                helper.setGone(R.id.linearLayout_userNameAnd, true);
                helper.setGone(R.id.tv_qaaAdapter_content, true);

                // With no liker id, or when the list is ordered by "zan", the row credits the
                // answerer. Otherwise it credits zanuser with the liked label. The name tap below
                // repeats the same test, so it opens the profile of the person named.
                if (isNullOr0(entity.getListBean().getZanuid()) || order.equalsIgnoreCase("zan")) {//不存在zanuid则显示回答内容
                    helper.setText(R.id.tv_qaaAdapter_userName, isNull(entity.getListBean().getUsername()) ? "..." : entity.getListBean().getUsername());
                    helper.setText(R.id.tv_qaaAdapter_zanOrReply, "回答了该问题");
                } else {
                    helper.setText(R.id.tv_qaaAdapter_userName, isNull(entity.getListBean().getZanuser()) ? "..." : entity.getListBean().getZanuser());
                    helper.setText(R.id.tv_qaaAdapter_zanOrReply, "赞了该问题");
                }

                helper.setText(R.id.tv_qaaAdapter_subject, isNull(entity.getListBean().getSubject()) ? "..." : contentFormatter.format(entity.getListBean().getSubject()));
                helper.setText(R.id.tv_qaaAdapter_content, !isNull(entity.getListBean().getContent()) ? contentFormatter.format(entity.getListBean().getContent()) : "...");

                // The first value is the support count and the second the comment count, each with
                // its own fixed suffix.
                setPairedText(entity.getListBean().getSupport(), entity.getListBean().getComment_count(), "人赞同", "条评论", (TextView) helper.getView(R.id.tv_qaaAdapter_zan_comment));

                helper.getView(R.id.tv_qaaAdapter_userName).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNullOr0(entityr.getListBean().getZanuid()) || order.equalsIgnoreCase("zan"))
                            IntentUtil.startPersionActivity(context10, entityr.getListBean().getUid());
                        else
                            IntentUtil.startPersionActivity(context10, entityr.getListBean().getZanuid());
                    }
                });

                helper.getView(R.id.tv_qaaAdapter_subject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startQaaQuestion(context10, entityr.getListBean().getQid(), contentFormatter.format(entityr.getListBean().getSubject()));
                    }
                });

                // A tap on the answer text opens the answer by aid, passing the formatted subject
                // and content.
                helper.getView(R.id.tv_qaaAdapter_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startAnswerQuestion(context10, entityr.getListBean().getAid(), contentFormatter.format(entityr.getListBean().getSubject()), contentFormatter.format(entityr.getListBean().getContent()));
                    }
                });

                break;

            case 1:
                // A header without a message bean returns before any view is changed.
                if (entity.getMsgBean() == null) return;
                RelativeLayout rl = helper.getView(R.id.ll_title);
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                // These margins are raw pixels, not dp: 40 above the title bar and 10 below it.
                ll.setMargins(0, 40, 0, 10);
                rl.setLayoutParams(ll);
                // Title, bottom line and divider are hidden, so only the order selector shows.
                helper.setGone(R.id.tv_title, false);
                helper.setGone(R.id.tv_bottom_line, false);
                helper.setGone(R.id.ll_divider_all, false);
                // This local hides the order field, so the header maps the value to a label
                // without changing what answer rows compare against. An isNull value and "new" set
                // sortByNew to true; "zan" and "all" set it false. Any other value keeps the
                // current sortByNew and is shown as-is.
                String order = entity.getMsgBean().getOrder();
                if (isNull(order)) {
                    sortByNew = true;
                    order = "动态";
                } else if (isEquals(order, "zan")) {
                    sortByNew = false;
                    order = "最佳回答";
                } else if (isEquals(order, "new")) {
                    sortByNew = true;
                    order = "动态";
                } else if (isEquals(order, "all")) {
                    sortByNew = false;
                    order = "全部问题";
                }
                helper.setText(R.id.tv_order_right, order);

                // Both the label and the icon hand the tapped view and this header's holder to the
                // listener.
                helper.getView(R.id.tv_order_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.clickOrder(view, helper);
                    }
                });
                helper.getView(R.id.img_order_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.clickOrder(view, helper);
                    }
                });
                break;
        }
    }

    public void setListener(InfoNodeWendaListener listener) {
        this.listener = listener;
    }

    public interface InfoNodeWendaListener {
        void clickOrder(View view, BaseViewHolder helper);
    }

    /**
     * Unlike the header bind, this matches ignoring case and always sets a value. "zan" and "all"
     * give false, while "new", null and any other string give true. Rows already bound keep their
     * counts until they are bound again.
     */
    public void setSortType(String order) {
        if ("zan".equalsIgnoreCase(order)) {
            sortByNew = false;
        } else if ("new".equalsIgnoreCase(order)) {
            sortByNew = true;
        } else if ("all".equalsIgnoreCase(order)) {
            sortByNew = false;
        } else sortByNew = true;
    }

    /**
     * Stored as given; answer rows compare it with equalsIgnoreCase.
     */
    public void setOrder(String order) {
        this.order = order;
    }
}
