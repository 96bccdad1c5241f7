/*
 * Feeds a list or grid in one of two modes, chosen by which constructor ran. Given a list of Info
 * records, it builds question-and-answer feed rows; otherwise it builds grid cells from three
 * parallel string lists of titles, image URLs and counts. In feed mode, getView looks up the row's
 * views into shared fields, tags the clickable ones with the row position, and hands the record to
 * doAnswer or doQuestion. Those methods fill whichever views the fields hold at that moment. One
 * shared click listener reads a view's tag back to find the record and opens a detail screen for
 * it.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.info.Info;
import com.seldavio.cn.util.AsyncBitmapLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答广场 适配器
 */
public class QaaListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Parallel lists for grid mode: entry i of each list describes the same cell. All three
     * therefore need at least as many entries as the title list, which sets the count.
     */
    private ArrayList<String> QaaTitleList = new ArrayList<String>();
    private ArrayList<String> QaaImgList = new ArrayList<String>();
    private ArrayList<String> QaaNumList = new ArrayList<String>();

    private AsyncBitmapLoader asyncBitmapLoader = new AsyncBitmapLoader();
    private List<Info> listInfo = null;
    private Info infoQaa = null;

    private String qaaType = "";

    public QaaListAdapter(Context context,ArrayList<String> QaaTitleList, ArrayList<String> QaaImgList,ArrayList<String> QaaNumList) {
        this.context = context;
        this.QaaTitleList = QaaTitleList;
        this.QaaImgList = QaaImgList;
        this.QaaNumList = QaaNumList;
    }

    /**
     * Row views are held as fields rather than in a holder. getView reassigns them on each call,
     * so doAnswer and doQuestion act on the row most recently passed through getView.
     */
    LinearLayout include_tabnavigationAdapter;
    LinearLayout linearLayout_userNameAnd;
    LinearLayout linearLayout_zanAndComment;
    LinearLayout linearLayout_advertAndReply;

    TextView tv_qaaAdapter_userName;
    TextView tv_qaaAdapter_zanOrReply;
    TextView tv_qaaAdapter_subject;
    TextView tv_qaaAdapter_content;
    TextView tv_qaaAdapter_zan;
    TextView tv_qaaAdapter_comment;
    TextView tv_qaaAdapter_advert;
    TextView tv_qaaAdapter_reply;

    /**
     * Feed-mode constructor. The string lists stay empty, so passing a null list here yields zero
     * rows.
     */
    public QaaListAdapter(Context context, List<Info> listInfo) {
        this.context = context;
        this.listInfo = listInfo;
    }

    @Override
    public int getCount() {
        return listInfo != null ? listInfo.size() : QaaTitleList.size();
    }

    @Override
    public Object getItem(int position) {
        return listInfo != null ? listInfo.get(position) : QaaTitleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (listInfo != null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.region_homepage_qaa_item, null);
            }
            linearLayout_userNameAnd = (LinearLayout) convertView.findViewById(R.id.linearLayout_userNameAnd);
            linearLayout_zanAndComment = (LinearLayout) convertView.findViewById(R.id.linearLayout_zanAndComment);
            linearLayout_advertAndReply = (LinearLayout) convertView.findViewById(R.id.linearLayout_advertAndReply);

            tv_qaaAdapter_userName = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_userName);
            tv_qaaAdapter_zanOrReply = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_zanOrReply);
            tv_qaaAdapter_subject = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_subject);
            tv_qaaAdapter_content = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_content);
            tv_qaaAdapter_zan = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_zan);
            tv_qaaAdapter_comment = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_comment);
            tv_qaaAdapter_advert = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_advert);
            tv_qaaAdapter_reply = (TextView) convertView.findViewById(R.id.tv_qaaAdapter_reply);

            // Each clickable view carries its row position so the shared qaaListener can fetch the
            // matching record. For example, tapping the subject of row 3 reads tag 3 and opens the
            // question screen for listInfo.get(3).
            linearLayout_userNameAnd.setTag(position);
            linearLayout_zanAndComment.setTag(position);
            tv_qaaAdapter_content.setTag(position);
            tv_qaaAdapter_subject.setTag(position);
            linearLayout_advertAndReply.setTag(position);
            tv_qaaAdapter_userName.setTag(position);

            linearLayout_userNameAnd.setOnClickListener(qaaListener);
            linearLayout_zanAndComment.setOnClickListener(qaaListener);
            tv_qaaAdapter_content.setOnClickListener(qaaListener);
            tv_qaaAdapter_subject.setOnClickListener(qaaListener);
            linearLayout_advertAndReply.setOnClickListener(qaaListener);

            infoQaa = listInfo.get(position);
            // Rows whose record is null, or whose type is neither "answer" nor "question", keep
            // the visibility and text the inflated or recycled view already had.
            if (infoQaa != null) {
                qaaType = infoQaa.getType_();
                if ("answer".equals(qaaType)) {
                    doAnswer(infoQaa, 1);
                } else if ("question".equals(qaaType)) {
                    doQuestion(infoQaa, 1);
                }
            }
            return convertView;

        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.homepage_hotqaa_grid_item, null);
            }
            ImageView img_Pic = (ImageView) convertView.findViewById(R.id.img_hotqaa_icon);
            TextView tv_Title = (TextView) convertView.findViewById(R.id.tv_hotqaa_title);
            TextView tv_Num = (TextView) convertView.findViewById(R.id.tv_hotqaa_num);

            // A null or empty URL shows the add_image drawable instead. A count of "12" renders as
            // "12 个问题".
            String img_url = QaaImgList.get(position);
            if (img_url != null && !"".equals(img_url)) {
                Picasso.with(context).load(img_url).into(img_Pic);
            } else {
                Picasso.with(context).load(R.drawable.add_image).into(img_Pic);
            }
            tv_Title.setText(QaaTitleList.get(position));
            tv_Num.setText(QaaNumList.get(position) + " 个问题");
            return convertView;
        }

    }

    /**
     * Shows the answer layout (user line, content and like/comment counts) and hides the
     * follow/reply line. Code 1 credits the liker when getZanUser is non-empty and otherwise the
     * answerer; it stores the matching uid on the record before a name click sends the record to
     * the profile page. Code 2 always credits the answerer and sets the uid only when the name is
     * clicked. Other codes fill only the subject and content.
     */
    public void doAnswer(final Info info, final int code) {
        linearLayout_userNameAnd.setVisibility(View.VISIBLE);
        linearLayout_zanAndComment.setVisibility(View.VISIBLE);
        tv_qaaAdapter_content.setVisibility(View.VISIBLE);
        linearLayout_advertAndReply.setVisibility(View.GONE);

        tv_qaaAdapter_subject.setText(info.getSubject());
        tv_qaaAdapter_content.setText(info.getContent());
        if (code == 1) {
            String zanOrReply = info.getZanUser();
            // An empty or null like user means the row reports the answer itself ("answered this
            // question") rather than a like.
            if ("".equals(zanOrReply) || zanOrReply == null) {
                tv_qaaAdapter_userName.setText(info.getUser_name());
                tv_qaaAdapter_zanOrReply.setText("回答了该问题");
                info.setUid(info.getUidQlist());
            } else {
                tv_qaaAdapter_userName.setText(zanOrReply);
                tv_qaaAdapter_zanOrReply.setText("赞了该回答");
                info.setUid(info.getZanUid());
            }
            tv_qaaAdapter_zan.setText(info.getSupport_() + " 人赞同");
            tv_qaaAdapter_comment.setText(info.getComment_count() + " 人评论");

            // The name's listener is set here rather than in getView, so it is rebound for each
            // answer row and captures this row's record.
            tv_qaaAdapter_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    intentDetail = new Intent(context, DynamicPersionPageActivity.class);
                    info.flag = "是";
                    intentDetail.putExtra("info", info);
                    context.startActivity(intentDetail);
                }
            });
        } else if (code == 2) {
            tv_qaaAdapter_userName.setText(info.getUser_name());
            tv_qaaAdapter_zanOrReply.setText("回答了该问题");
            tv_qaaAdapter_zan.setText(info.getSupport_() + " 人赞同");
            tv_qaaAdapter_comment.setText(info.getComment_count() + " 人评论");

            tv_qaaAdapter_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    intentDetail = new Intent(context, DynamicPersionPageActivity.class);
                    info.flag = "是";
                    info.setUid(info.getUidQlist());
                    intentDetail.putExtra("info", info);
                    context.startActivity(intentDetail);
                }
            });
        }
    }

    /**
     * Shows only the subject and the follow/reply line. Code 1 takes the follow number from the
     * comment count and the reply number from the content field. Code 3 uses the fave and answer
     * counts. Other codes leave those two lines as they were.
     */
    public void doQuestion(Info info, int code) {
        linearLayout_userNameAnd.setVisibility(View.GONE);
        linearLayout_zanAndComment.setVisibility(View.GONE);
        tv_qaaAdapter_content.setVisibility(View.GONE);
        linearLayout_advertAndReply.setVisibility(View.VISIBLE);

        tv_qaaAdapter_subject.setText(info.getSubject());
        if (code == 1) {
            tv_qaaAdapter_advert.setText(info.getComment_count() + " 人关注");
            tv_qaaAdapter_reply.setText(info.getContent() + " 回答");
        } else if (code == 3) {
            tv_qaaAdapter_advert.setText(info.getFave_count() + " 人关注");
            tv_qaaAdapter_reply.setText(info.getAnswer_count() + " 回答");
        }
    }

    /**
     * Shared by every listener; each click overwrites it before starting the activity.
     */
    private Intent intentDetail = null;
    int clickPositon = 0;
    Info infoIntent = null;
    /**
     * Routes by view id. The user line, content and like/comment line open the answer screen,
     * while the subject and follow/reply line open the question screen. The tag cast expects an
     * Integer set by getView, so any view given this listener must be tagged first.
     */
    View.OnClickListener qaaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickPositon = (Integer) v.getTag();
            infoIntent = listInfo.get(clickPositon);
            switch (v.getId()) {
                case R.id.tv_qaaAdapter_userName:
                    intentDetail = new Intent(context, DynamicPersionPageActivity.class);
                    infoIntent.flag = "是";
                    infoIntent.setUid(infoIntent.getUidQlist());
                    intentDetail.putExtra("info", infoIntent);
                    context.startActivity(intentDetail);
                    break;
                case R.id.linearLayout_userNameAnd:
                case R.id.tv_qaaAdapter_content:
                case R.id.linearLayout_zanAndComment:
                    intentDetail = new Intent(context, AnswerQuestionActivity.class);
                    intentDetail.putExtra("info", infoIntent);
                    context.startActivity(intentDetail);
                    break;
                case R.id.tv_qaaAdapter_subject:
                case R.id.linearLayout_advertAndReply:
                    intentDetail = new Intent(context, QaaQuestionActivity.class);
                    intentDetail.putExtra("info", infoIntent);
                    context.startActivity(intentDetail);
                    break;
            }
        }
    };
}
