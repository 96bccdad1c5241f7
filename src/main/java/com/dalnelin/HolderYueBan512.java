/*
 * Binds one PartnerModel row. initViews, an override of the base type, looks up the views. bind
 * fills them with the date range, start place, name with a medal icon, gender icon, comment count,
 * posting time, content, avatar and destination tags. bind also attaches click listeners: the
 * avatar opens PersionActivity for the partner's uid, the collect box starts a favourite request
 * on a new thread, and the whole row opens PartnerDetail with the model. The listeners capture the
 * final parameters of that bind call, so each bind points them at the current row's values.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.PartnerDetail;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.FanApi;
import unnamed.ImageLoadUtils;

public class HolderYueBan512 extends BaseViewHolder1023<PartnerModel, String> {
    /**
     * 返程日期 返程地点
     */
    TextView backView;

    /**
     * 出发地
     */
    TextView startPlaceView;

    /**
     * 用户名字
     */
    TextView userNameView;

    /**
     * 创建时间
     */
    TextView timeView;

    /**
     * 评论数
     */
    TextView commentView;

    /**
     * 内容
     */
    TextView contentView;

    /**
     * tag
     */
    TagView tagView;

    /**
     * 头像
     */
    ImageView avatarImage;

    /**
     * 性别
     */
    ImageView genderImage;

    /**
     * 收藏
     */
    CheckBox collectCheckBox;

    /**
    * 整个layout
    * */
    LinearLayout navigationLayout;

    public HolderYueBan512(@NotNull View itemView, @Nullable Context context, @Nullable HolderInterface<String, Integer> holderInterface, @Nullable HolderInterface0520<Object, Object, Object> holderInterface0520) {
        super(itemView, context, holderInterface, holderInterface0520);
    }

    public void bind(final PartnerModel model, int epos, int width, final float density, final String extra, final UserSession userSession, final String classify) {
        //setUP value to view.
        final Context context = getContext();
        // Without a model or a Context nothing is bound, and the views keep whatever the last bind
        // set.
        if (model == null || context == null) return;

        // backView stays null when initViews has not filled it or the layout lacks that id, so
        // returning here also avoids touching the other view fields.
        if (backView == null)
            return;

        String time = DateUtils.formatDateRange(model.getPartner_startTime(), model.getPartner_backTime());
        // A null date range is shown as "-".
        time = time == null ? "-" : time;
        backView.setText(time);


        String start = "从" + model.getPartner_startPlace() + "出发";
        //已过期
        boolean isBeforeNow = DateUtils.isBeforeToday(model.getPartner_backTime());
        if (isBeforeNow) {
            start += " ( 已过期   )";
        }
        startPlaceView.setText(start);

        //用户姓名
        userNameView.setText(model.getPartner_userName());
        // The medal icon is looked up only for a non-blank name. A resource of 0 or less means no
        // icon, and both that case and a blank name clear the drawables so a reused row drops the
        // previous icon. Bounds are 12 by 14 dp scaled by density: density 2.0 gives 24 by 28 px
        // plus 10 px padding.
        if (!HomeUtil.isBlank(model.getPartner_userName())) {
            int res = HomeUtil.getMedalRightIcon(model.getMedalLevelUrl());
            if (res > 0) {
                Drawable drawable = context.getResources().getDrawable(res);
                drawable.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                userNameView.setCompoundDrawables(null, null, drawable, null);
                userNameView.setCompoundDrawablePadding((int) (5*density));
            } else {
                userNameView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            userNameView.setCompoundDrawables(null, null, null, null);
        }

        //用户性别
        if (!TextUtils.isEmpty(model.getPartner_gender())) {
            String gender = model.getPartner_gender();
            if ("1".equals(gender)) {
                // API 21 and up use Context.getDrawable, while older versions fall back to
                // Resources.getDrawable. Gender "1" and "2" pick the two icons; any other value,
                // or an empty one, hides the view.
                Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable( R.drawable.partner_boy) : context.getResources().getDrawable(R.drawable.partner_boy);
                genderImage.setVisibility(View.VISIBLE);
                genderImage.setImageDrawable(drawable);
            } else if ("2".equals(gender)) {
                Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable( R.drawable.partner_girl) : context.getResources().getDrawable(R.drawable.partner_girl);
                genderImage.setVisibility(View.VISIBLE);
                genderImage.setImageDrawable(drawable);
            } else {
                genderImage.setVisibility(View.GONE);
            }
        } else {
            genderImage.setVisibility(View.GONE);
        }

        //评论条数
        commentView.setText(String.format("%s 评论", model.getPartner_commentCount()));

        //发布时间
        timeView.setText(DateUtils.formatTimeAgo(model.getPartner_dateline()));
        contentView.setText(model.getContent());
        ImageLoadUtils.loadCircleImage(context, model.getPartner_avatar(), avatarImage, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
        // The listener is set again on each bind, so it opens the profile of the uid from the
        // model bound last.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersionActivity.class);
                intent.putExtra("uid", model.getPartner_uid());
                context.startActivity(intent);
            }
        });
        //标签
        List<Tag> tags = new ArrayList<>();
        // The label and the destination are joined with a pipe and split on it, so a destination
        // "A|B" yields three tags: the label, "A" and "B", with ids 0, 1 and 2. The pipe is
        // escaped because split takes a regular expression.
        String pp = "目的地:|" + model.getPartner_destination();
        String[] destination = pp.split("\\|");
        for (int i = 0; i < destination.length; i++) {
            Tag tag = new Tag(i, destination[i], "#ffffff");
            tags.add(tag);
        }
        tagView.setType(2);

        // drawTagAgain runs only after the type, the width passed to bind and the new tag list are
        // all set.
        tagView.setWith(width);
        tagView.setTagList(tags);
        tagView.drawTagAgain();
        // The CheckBox toggles on its own before this listener runs. It is toggled back when
        // userSession is null or there is no network. The favourite request runs on a
        // new thread and its result is not reported back to the view.
        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession == null) {
                    collectCheckBox.setChecked(!collectCheckBox.isChecked());
                    return;
                }
                // With a session and network available, the request runs on a new thread and the
                // box keeps the state the click gave it.
                if (userSession.isNetworkAvailable(context)) {

                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            new FanApi(context)
									.favorite(
											model.getPartner_id() + "", extra,"");
                        }
                    };
                    thread.start();
                } else {
                    collectCheckBox.setChecked(!collectCheckBox.isChecked());
                    ToastUtil.getInstance().showNoNetworkToast();
                }

            }
        });

        //跳转到详情页面
        navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送统计事件
                String log = " - - - click item :  classify=" + classify;

                // The analytics event fires only for a non-null, non-empty classify, with classify
                // plus "_我" as its value. The detail screen opens in every case, with the model as
                // the "info" extra.
                if (classify != null
                        && !"".equalsIgnoreCase(classify)) {

                    //统计事件
                    String infoString = " - - - click item :  from=" + "我";
                    AnalyticsUtil.instance.onEvent(R.string.cgtj6, "约伴_Detail", classify + "_我");
                }
                Intent intent = new Intent(context, PartnerDetail.class);
                intent.putExtra("info", model);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Fills every view field that bind uses; until this has run, backView is null and bind returns
     * early.
     */
    @Override
    public void initViews(@Nullable View itemView) {
        //find views
        backView = (TextView) itemView.findViewById(R.id.partner_goback);
        startPlaceView = (TextView) itemView.findViewById(R.id.partner_startplace);
        userNameView = (TextView) itemView.findViewById(R.id.partner_usename);
        timeView = (TextView) itemView.findViewById(R.id.partner_showtime);
        commentView = (TextView) itemView.findViewById(R.id.partner_commit);
        contentView = (TextView) itemView.findViewById(R.id.partner_cutcontent);
        tagView = (TagView) itemView.findViewById(R.id.partner_tagview);
        collectCheckBox = (CheckBox) itemView.findViewById(R.id.partner_collect);
        avatarImage = (ImageView) itemView.findViewById(R.id.partner_usericon);
        genderImage = (ImageView) itemView.findViewById(R.id.partner_usergender);
        navigationLayout = (LinearLayout) itemView.findViewById(R.id.homepage_navigation);
    }
}
