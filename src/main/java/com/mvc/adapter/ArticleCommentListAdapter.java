/*
 * Adapts a list of comment Info objects to a ListView, showing avatar, name with an optional
 * medal, time, like state and count, and content text that knows about replies. getView caches
 * child views in a tag holder and attaches shared click listeners, which read the row position
 * back from each view's tag. Avatar and reply-name taps open PersionActivity for the relevant uid.
 * Content taps go to an optional ClickContentListener, and long presses open a copy screen with
 * the text. Like taps reload the token from SharedPreferences and pass the list to
 * CommentGuidanceUtil. The holder, current item and span fields are shared across calls, and each
 * getView overwrites them.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.CommentGuidanceUtil;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.CircleTransform;
import unnamed.FanApi;
import unnamed.PrefKeys;

public class ArticleCommentListAdapter extends BaseAdapter {

	private List<Info> comments = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private ViewHolder holder = null;
	private Info currentInfo = null,userInfo = null;

	private DateTimeHelper helper = null;
    private FanApi callback = null;
    private String token = "";
	private SharedPreferences prefs = null;
    private CommentGuidanceUtil<ArticleCommentListAdapter,Info> guidanceUtil = null;

	/**
	 * The token is read once here and again before each like tap, so a login after construction is
	 * picked up at the next like.
	 */
	public ArticleCommentListAdapter(List<Info> comments, Context context,
                                     Info userInfo,FanApi callback,CommentGuidanceUtil<ArticleCommentListAdapter,Info> guidanceUtil) {
		this.comments = comments;
		this.context = context;
		this.userInfo = userInfo;
		helper = new DateTimeHelper(context);
		inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.guidanceUtil = guidanceUtil;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        loadToken();
	}

    private void loadToken(){
        token = prefs.getString(PrefKeys.TOKEN, "");
    }

	/**
	 * Empty, null or the literal text "null" in any case all display as "...". For example,
	 * valueOrDots("NULL") returns "...", while a single space is returned unchanged.
	 */
	private String valueOrDots(String value) {
		String dots = "...";
		if ("".equals(value) || null == value || "null".equalsIgnoreCase(value)) {
			return dots;
		}

		return value;
	}

	@Override
	public int getCount() {
		if (null == comments || 0 == comments.size()) {
			return 0;
		}
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		if (null == comments || 0 == comments.size()) {
			return null;
		}

		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    private SpannableString spanStr = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call and replaced by the tagged one when a view is
		// recycled.
		holder = new ViewHolder();
		if (null == convertView || null == convertView.getTag()) {
			convertView = inflater.inflate(R.layout.article_comment_item, null);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_acla_username);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_acla_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_acla_content);
			holder.authorView = (TextView) convertView.findViewById(R.id.tv_acla_author);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_acla);
            holder.medalIcon = (ImageView)convertView.findViewById(R.id.img_user_medal);
            holder.zanLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout_aci_zan);
            holder.zanNumView = (TextView)convertView.findViewById(R.id.tv_aci_zanNum);
            holder.zanIcon = (ImageView)convertView.findViewById(R.id.img_aci_zan);

            // LinkMovementMethod lets the ClickableSpan on the reply user name receive taps inside
            // contentView.
            holder.contentView.setMovementMethod(new LinkMovementMethod());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null == comments || 0 == comments.size()) {
			return convertView;
		}
		currentInfo = comments.get(position);
		// When the entry or userInfo is null, the row returns unbound, so a recycled view keeps
		// its previous contents.
		if (null == currentInfo || null == userInfo) {
			return convertView;
		}
		// These position tags are what itemClickListener and the long-press handler read back to
		// find the comment.
		holder.avatar.setTag(position);
        holder.zanLayout.setTag(position);
        holder.avatar.setOnClickListener(itemClickListener);
        holder.zanLayout.setOnClickListener(itemClickListener);

		int typeClass = userInfo.getTypeClass();
		// The author badge's visibility is only changed when userInfo's type class is 3. For other
		// classes, the view keeps whatever visibility the layout or a recycled row gave it.
		if (3 == typeClass) {
			if ("1".equals(currentInfo.getAuthor())) {
				holder.authorView.setVisibility(View.VISIBLE);
			} else {
				holder.authorView.setVisibility(View.GONE);
			}
		}

		// A blank, null or "null" URL loads the gray circle drawable. A remote avatar is decoded
		// as ARGB_4444, skips Picasso's disk cache for both reading and storing, and is cropped by
		// CircleTransform.
		if ("".equals(currentInfo.getAvatarurl()) || null == currentInfo.getAvatarurl() || "null".equalsIgnoreCase(currentInfo.getAvatarurl())) {
			Picasso.with(context).load(R.drawable.head_me_graycircle).into(holder.avatar);
		} else {
			Picasso.with(context).load(currentInfo.getAvatarurl()).fit().config(Bitmap.Config.ARGB_4444)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).transform(new CircleTransform()).placeholder(R.drawable.head_me_graycircle).into(holder.avatar);
		}

		holder.userName.setText(valueOrDots(currentInfo.getUser_name()));
		holder.timeView.setText(valueOrDots(currentInfo.getDateline()));

        //设置评论赞图标颜色
        if("1".equalsIgnoreCase(currentInfo.getIsZan())){//被赞
            holder.zanIcon.setBackgroundResource(R.drawable.pl_zan_blue);//蓝色赞图标
            holder.zanNumView.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        }else{
            holder.zanIcon.setBackgroundResource(R.drawable.pl_zan_white);
            holder.zanNumView.setTextColor(context.getResources().getColor(R.color.destination_999999));
        }
        holder.zanNumView.setText(currentInfo.getZan());

        //勋章
        if(!HomeUtil.isBlank(currentInfo.getUser_name())){
            // A medal is drawn only when the user name is non-blank and getMedalRightIcon returns
            // a positive resource id. Otherwise the compound drawable is cleared, so a recycled
            // row loses its old medal.
            int id = HomeUtil.getMedalRightIcon(currentInfo.getMedal_level_url());
            if(id > 0){
                //设置勋章图片
                Context activity = AppContextHolder.getInstance().currentActivity();
                if(activity == null){
                    activity = FanApplication.getInstance();
                }
                Drawable rightDrawable = activity.getResources().getDrawable(id);
                HomeUtil homeUtil = new HomeUtil(activity);
                // The medal is 12 by 14 density units with 5 units of padding. For example, a
                // stored dm_density of 2.0 gives a 24 by 28 pixel drawable with 10 px padding. A
                // missing key gives 0, which makes the medal zero-sized.
                float density = homeUtil.prefs.getFloat("dm_density", 0F);
                rightDrawable.setBounds(0,0,(int)(density * 12),(int)(density * 14));
                holder.userName.setCompoundDrawables(null,null,rightDrawable,null);
                holder.userName.setCompoundDrawablePadding((int)(density * 5));
            }else{
                holder.userName.setCompoundDrawables(null,null,null,null);
            }
        }else{
            holder.userName.setCompoundDrawables(null,null,null,null);
        }

        spanStr = currentInfo.getSpanStr();
        holder.contentView.setTag(position);
		// A touid of "0", empty or null marks a plain comment. Otherwise the clickable span covers
		// characters from 3 up to 3 plus the target name's length. For example, a 4-letter name
		// makes characters 3 to 6 clickable. Any range error is swallowed, so the text is still
		// set.
		if("0".equals(currentInfo.getTouid()) || "".equals(currentInfo.getTouid()) || null == currentInfo.getTouid()){
            holder.contentView.setText(spanStr);
        }else{
            try{
                spanStr.setSpan(replyUserSpan, 3,
                        currentInfo.getTo_user_name().length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//回复用户名添加点击事件
            }catch (Exception e){

            }
            holder.contentView.setText(spanStr);
        }

        holder.contentView.setOnClickListener(itemClickListener);

        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    Info info = comments.get((Integer) v.getTag());
                    String content = info.getSpanStr().toString();

                    // For replies, the target name's length plus 5 characters are cut from the
                    // front before copying; a 4-letter name removes the first 9 characters. Any
                    // failure, such as a missing tag or span, is printed, and the long press is
                    // still consumed.
                    if(!"0".equals(info.getTouid()) && !"".equals(info.getTouid()) && null != info.getTouid()){
                        //去掉回复用户名前缀
                        content = content.substring(info.getTo_user_name().length()+5);
                    }

                    FreeCopyTextView.start(context,content,"type_article_comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

		return convertView;
	}

    /**
     * One span instance is shared by all rows. onClick reads the position from the TextView's tag
     * set in getView, and updateDrawState gives the name the reply-user text color.
     */
    ClickableSpan replyUserSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {//点击回复用户
            int positionForPl = (int) view.getTag();
            Intent intent = new Intent(context, PersionActivity.class);
            Info info = new Info();
            info.setUid(comments.get(positionForPl).getTouid());
            info.flag = "是";
            intent.putExtra("info", info);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.article_comment_reply_user_textcolor));
        }
    };

	class ViewHolder {
		TextView userName;
		TextView timeView;
		TextView contentView;
		TextView authorView;
		ImageView avatar;

        ImageView medalIcon;//勋章图标

        RelativeLayout zanLayout;
        TextView zanNumView;
        ImageView zanIcon;
	}

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view routed here carries an Integer position tag. Ids other than the three
            // below fall through and do nothing.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.img_acla:
                    // jump to user page.
                    Intent intent = new Intent(context, PersionActivity.class);
                    Info info = new Info();
                    info.setUid(comments.get(position).getU_uid());
                    info.flag = "是";
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                    break;
                case R.id.relativeLayout_aci_zan:
                    // The token is reloaded on each like tap. An empty, null or "null" token ends
                    // the tap without calling CommentGuidanceUtil.
                    loadToken();
                    if( token == null || "".equalsIgnoreCase(token) || "null".equalsIgnoreCase(token) ){
                        return;
                    }
                    guidanceUtil.onZanClick(ArticleCommentListAdapter.this,comments,callback,
                            CommentGuidanceUtil.Classify.ARTICLE.name(),token,
                            comments.get(position).getCid_(),comments.get(position).getIsZan(),
                            comments.get(position).getZan(),position,v);
                    break;

                case R.id.tv_acla_content:
                    if(contentListener != null){
                        contentListener.onContentClick(comments.get(position),position);
                    }
                    break;
            }
        }
    };

    public interface ClickContentListener{
        void onContentClick(Info comment,int position);
    }

    /**
     * Optional; when it is null, content taps are ignored.
     */
    ClickContentListener contentListener = null;

    public void setContentListener(ClickContentListener contentListener){
        this.contentListener = contentListener;
    }
}
