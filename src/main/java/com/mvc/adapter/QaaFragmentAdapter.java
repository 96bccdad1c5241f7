/*
 * Binds question-and-answer Info items to rows of one shared layout that holds a tab bar, an
 * answer view and a followed-question view, showing only the parts the list type calls for.
 * getView picks the view from listType and each item's type_. It tags clickable views with their
 * position and routes clicks either to an activity, with the Info under the "info" extra, or to
 * QaaAdapterCallback for tab switches. The red dot on the first tab is driven by SharedPreferences
 * through updateRedDot and shouldShowRedDot, which write to whichever holder getView last stored
 * in the shared holder field. release drops the adapter's references and clears the list.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.info.Info;
import com.lorvinix.view.PersionActivity;

import java.util.List;

import unnamed.PrefKeys;

/**全部,精华,订阅
 */
@SuppressLint("InflateParams")
public class QaaFragmentAdapter extends BaseInfoAdapter {
	/**
	 * listType and emptyMode are fixed by the constructor and read on every bind and count.
	 */
	int listType=0;
	int emptyMode=1;
	Info currentInfo3=null;                            //当前Info类
    String currentType="";                              //当前问题或回答类型
	/**
	 * clickedPosition and clickedInfo are set by itemClickListener from the tapped view's tag;
	 * intent is reused by every click handler in the adapter.
	 */
	int clickedPosition=0;                             //当前点击的item
	Intent intent=null;
	Info clickedInfo=null;
    QaaAdapterCallback callback=null;                     //回调接口
	int selectedTab=0;
    SharedPreferences prefs=null;                      //SharedPreferences引用
	Context context12=null;
	/**
	 * Shared by all rows: getView stores the holder it is binding here, and updateRedDot and the
	 * empty-list tab listeners use this field rather than a per-row holder.
	 */
	ListViewHolder holder=null;
	public interface  QaaAdapterCallback{
		void setTagQaa(int select);
	}
	/**
	 * @param context
	 * @param listData
	 * @param listTypesad 列表类型:1,标准   2,精华  3,全部
	 * @param emptyModes 列表的空元素是否显示:0,显示所有的布局      1,不显示
	 */
	public QaaFragmentAdapter(Context context, List<Info> listData,
							  int listTypesad,int emptyModes) {
		super(context, listData);
		listType=listTypesad;
		emptyMode=emptyModes;
		// context12 keeps a separate reference so updateRedDot can reload prefs; release clears it
		// along with the inherited context.
		context12=context;
		if (prefs==null) {
			// updateRedDot reloads prefs through context12 whenever it is
			// null.
			prefs=context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		}
	}
	@Override
	public int getCount() {
		// An empty or null list still yields one row when emptyMode is 0, so the tab bar can be
		// shown; with emptyMode 1 the list has no rows at all.
		if (infoList==null||infoList.size()==0) {
			if (emptyMode==1) return  0;
			else return 1;
		}
		else {
			return infoList.size();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// On an empty list this returns a boxed Integer, the same number getCount returns for that
		// emptyMode, rather than an Info.
		if (infoList==null||infoList.size()==0) {
			if (emptyMode==1) return  0;
			else return 1;
		}
		else {
			return infoList.get(position);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when the recycled view has no tag; all view lookups are done once
		// and kept in the ListViewHolder.
		if (convertView==null||convertView.getTag()==null) {
			holder=new ListViewHolder();
			convertView=inflater.inflate(R.layout.qaa_adapter, null);
			holder.tabNavLayout=(LinearLayout) convertView.findViewById(R.id.include_tabnavigationAdapter);
			holder.standardTab=(TextView) convertView.findViewById(R.id.tv_standard1_qaaAdapter);
			holder.bestTab=(TextView) convertView.findViewById(R.id.tv_best1_qaaAdapter);
			holder.allTab=(TextView) convertView.findViewById(R.id.tv_all1_qaaAdapter);
			holder.standardLayout=(RelativeLayout) convertView.findViewById(R.id.relativeLayout_standard_qaaAdapter);

			holder.redDot=(TextView) convertView.findViewById(R.id.tv_qfa_red);
			holder.bestText=(TextView) convertView.findViewById(R.id.tv_best_qaaAdapter);
			holder.allText=(TextView) convertView.findViewById(R.id.tv_all_qaaAdapter);

			holder.userNameAndLayout=(LinearLayout) convertView.findViewById(R.id.linearLayout_userNameAnd);
			holder.zanAndCommentLayout=(LinearLayout) convertView.findViewById(R.id.linearLayout_zanAndComment);
			holder.advertAndReplyLayout=(LinearLayout) convertView.findViewById(R.id.linearLayout_advertAndReply);
			holder.userNameText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_userName);
			holder.zanOrReplyText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_zanOrReply);
			holder.subjectText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_subject);
			holder.contentText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_content);

			holder.zanText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_zan);
			holder.commentText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_comment);
			holder.advertText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_advert);
			holder.replyText=(TextView) convertView.findViewById(R.id.tv_qaaAdapter_reply);

			holder.advertDivider=(TextView) convertView.findViewById(R.id.tv_divider_advertAndReply);
			holder.zanDivider=(TextView) convertView.findViewById(R.id.tv_divider_zanAndComment);
			convertView.setTag(holder);
		}
		holder=(ListViewHolder) convertView.getTag();
		// Both dividers are hidden first and only bindAnswerItem or bindFollowItem shows one
		// again, so a recycled row does not keep the divider of its previous item.
		holder.advertDivider.setVisibility(View.GONE);
		holder.zanDivider.setVisibility(View.GONE);
		// updateRedDot must run after holder has been set above, because it writes to the shared
		// holder field.
		if (position==0) {
			updateRedDot();
			holder.tabNavLayout.setVisibility(View.VISIBLE);
			// The tab matching listType gets the check_backgound drawable and the other two are
			// cleared; any other listType leaves the backgrounds as the recycled row had them.
			switch (listType) {
				case 1:
					holder.standardTab.setBackgroundResource(R.drawable.check_backgound);
					holder.bestTab.setBackgroundResource(0);
					holder.allTab.setBackgroundResource(0);
					break;
				case 2:
					holder.standardTab.setBackgroundResource(0);
					holder.bestTab.setBackgroundResource(R.drawable.check_backgound);
					holder.allTab.setBackgroundResource(0);
					break;
				case 3:
					holder.standardTab.setBackgroundResource(0);
					holder.bestTab.setBackgroundResource(0);
					holder.allTab.setBackgroundResource(R.drawable.check_backgound);
					break;
				default:
					break;
			}
		}
		else {
			holder.tabNavLayout.setVisibility(View.GONE);
		}
		// This overrides the visibility set above: with emptyMode 1 the tab bar is hidden on every
		// row, and with emptyMode 0 it shows only on the first row.
		if (emptyMode==1) {
			holder.tabNavLayout.setVisibility(View.GONE);
		}
		else {
			if (position==0) {
				holder.tabNavLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder.tabNavLayout.setVisibility(View.GONE);
			}
		}
		// A null list returns with only the tab bar visibility handled.
		if (infoList==null) {
			return convertView;
		}
		else if (infoList.size()==0) {
			// On an empty list the single placeholder row keeps working tabs; these listeners act
			// on the shared holder, that is, the row bound most recently. The first tab hides the
			// red dot directly, while the other two re-evaluate it.
			holder.standardLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					holder.redDot.setVisibility(View.GONE);
					if (callback!=null) {
						callback.setTagQaa(1);
					}
				}
			});
			holder.bestText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateRedDot();
					if (callback!=null) {
						callback.setTagQaa(2);
					}
				}
			});
			holder.allText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateRedDot();
					if (callback!=null) {
						callback.setTagQaa(3);
					}
				}
			});
			return convertView;
		}
		else {
			// When the first item's placeCode is 12, every row is returned with only the tab bar
			// handled and no item data bound.
			if (infoList.get(0).getPlaceCode()==12) {
				return convertView;
			}
		}
		// currentInfo3 is a field overwritten on each bind; the bind helpers take it as a
		// parameter, and their listeners keep that parameter rather than the field.
		currentInfo3=infoList.get(position);
		if (currentInfo3==null) {
			return convertView;
		}
		currentType=currentInfo3.getType_();
		// listType 1 picks the view from the item's type_ ("answer" or "question"), 2 always shows
		// the answer view and 3 the followed-question view; any other value or type_ leaves the
		// row's texts as recycled.
		switch (listType) {
			case 1:
				if ("answer".equals(currentType)) {
					bindAnswerItem(holder, currentInfo3, 1);
				}
				else if ("question".equals(currentType)) {
					bindFollowItem(holder, currentInfo3, 1);
				}
				break;
			case 2:
				bindAnswerItem(holder, currentInfo3, 2);
				break;
			case 3:
				bindFollowItem(holder, currentInfo3, 3);
				break;
		}
		//注册监听器
		holder.userNameAndLayout.setTag(position);
		// Each clickable view is tagged with the row position so itemClickListener can look up the
		// item when the view is tapped.
		holder.zanAndCommentLayout.setTag(position);
		holder.contentText.setTag(position);
		holder.subjectText.setTag(position);
		holder.advertAndReplyLayout.setTag(position);
		holder.standardLayout.setTag(position);
		holder.bestText.setTag(position);
		holder.allText.setTag(position);
		holder.userNameText.setTag(position);
		holder.standardLayout.setOnClickListener(itemClickListener);
		holder.bestText.setOnClickListener(itemClickListener);
		holder.allText.setOnClickListener(itemClickListener);
		holder.userNameAndLayout.setOnClickListener(itemClickListener);
		holder.zanAndCommentLayout.setOnClickListener(itemClickListener);
		holder.contentText.setOnClickListener(itemClickListener);
		holder.subjectText.setOnClickListener(itemClickListener);
		holder.advertAndReplyLayout.setOnClickListener(itemClickListener);
		// A view holds a single click listener, so these calls replace itemClickListener on the
		// three tab views: tab taps report 1, 2 or 3 to the callback and open no activity.
		holder.standardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback!=null) {
					callback.setTagQaa(1);
				}
			}
		});
		holder.bestText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback!=null) {
					callback.setTagQaa(2);
				}
			}
		});
		holder.allText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback!=null) {
					callback.setTagQaa(3);
				}
			}
		});
		return convertView;
	}
	View.OnClickListener itemClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The position comes from the tag set in getView; the view id then picks the target:
			// user row, vote row and content open the answer page, while reply row and subject
			// open the question page.
			clickedPosition=(Integer) view.getTag();
			clickedInfo=infoList.get(clickedPosition);
			switch (view.getId()) {
				case R.id.linearLayout_userNameAnd:
				case R.id.linearLayout_zanAndComment:
				case R.id.tv_qaaAdapter_content:
					intent=new Intent(context, AnswerQuestionActivity.class);                       //回答页面
					intent.putExtra("info", clickedInfo);
					context.startActivity(intent);
					break;
				case R.id.linearLayout_advertAndReply:
				case R.id.tv_qaaAdapter_subject:
					intent=new Intent(context, QaaQuestionActivity.class);                          //问题页
					intent.putExtra("info", clickedInfo);
					context.startActivity(intent);
					break;
				// Before the profile page opens, the item's uid is replaced with its getUidQlist
				// value and flag is set to "是"; these changes stay on the Info object held in
				// infoList.
				case R.id.tv_qaaAdapter_userName:
					intent=new Intent(context, PersionActivity.class);
					clickedInfo.flag="是";
					clickedInfo.setUid(clickedInfo.getUidQlist());
					intent.putExtra("info", clickedInfo);
					context.startActivity(intent);
					break;
			}
		}
	};
	/**
	 * 显示回答问题列表
	 * @param holder    holder控制项
	 * @param currentInfo3 Info类
	 * @param flag     1 -所有问题;  2-精华问题<br>
	 * 3-关注问题
	 */
	private void bindAnswerItem(ListViewHolder holder,final Info currentInfo3,
                          int flag) {
		// Shows the user row, vote row and content and hides the reply row; the vote row may be
		// hidden again below when both counts are absent.
		holder.userNameAndLayout.setVisibility(View.VISIBLE);
		holder.zanAndCommentLayout.setVisibility(View.VISIBLE);
		holder.contentText.setVisibility(View.VISIBLE);
		holder.advertAndReplyLayout.setVisibility(View.GONE);
		holder.subjectText.setText(currentInfo3.getSubject());
		holder.contentText.setText(currentInfo3.getContent());
		holder.zanDivider.setVisibility(View.VISIBLE);
		if (flag==1) {             //所有问题（获得赞的回答）
			String zanUser=currentInfo3.getZanUser();
			// With no liker, the answerer is shown and uid comes from getUidQlist; otherwise the
			// liker is shown and uid comes from getZanUid. uid is set here at bind time, so the
			// name listener below opens that user's profile.
			if ("".equals(zanUser)||null==zanUser) {                //若没有获赞的回答
				holder.userNameText.setText(currentInfo3.getUser_name());
				holder.zanOrReplyText.setText("回答了该问题");
				currentInfo3.setUid(currentInfo3.getUidQlist());
			}
			else {                                               //若有获赞的回答
				holder.userNameText.setText(zanUser);
				holder.zanOrReplyText.setText("赞了该回答");
				currentInfo3.setUid(currentInfo3.getZanUid());
			}
			// With no support count the comment count moves into the first slot: support "0" and
			// comment_count "5" show "5 人评论" and an empty second slot; if both are absent the vote
			// row is hidden.
			if (isEmptyText(currentInfo3.getSupport_())) {
				if (!isEmptyText(currentInfo3.getComment_count())) {
					holder.zanText.setText(currentInfo3.getComment_count()+" 人评论");
				}
				else {
					holder.zanText.setText("");
					holder.zanAndCommentLayout.setVisibility(View.GONE);
				}
				holder.commentText.setText("");
			}
			else {
				holder.zanText.setText(currentInfo3.getSupport_()+" 人赞同");
				if (!isEmptyText(currentInfo3.getComment_count())) {
					holder.commentText.setText(currentInfo3.getComment_count()+" 人评论");
				}
				else {
					holder.commentText.setText("");
				}

			}
			//注册监听器
			holder.userNameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener holds this item's Info, so a tap opens the profile for the uid
					// chosen above, with flag set to "是".
					intent=new Intent(context, PersionActivity.class);
					currentInfo3.flag="是";
					intent.putExtra("info", currentInfo3);
					context.startActivity(intent);
				}
			});
		}
		else if (flag==2) {
			// With flag 2 the answerer is always shown, and uid is set from getUidQlist only when
			// the name is tapped.
			holder.userNameText.setText(currentInfo3.getUser_name());
			holder.zanOrReplyText.setText("回答了该问题");
			if (isEmptyText(currentInfo3.getSupport_())) {
				if (!isEmptyText(currentInfo3.getComment_count())) {
					holder.zanText.setText(currentInfo3.getComment_count()+" 人评论");
				}
				else {
					holder.zanText.setText("");
					holder.zanAndCommentLayout.setVisibility(View.GONE);
				}
				holder.commentText.setText("");
			}
			else {
				holder.zanText.setText(currentInfo3.getSupport_()+" 人赞同");
				if (!isEmptyText(currentInfo3.getComment_count())) {
					holder.commentText.setText(currentInfo3.getComment_count()+" 人评论");
				}
				else {
					holder.commentText.setText("");
				}

			}
			//注册监听器
			holder.userNameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent=new Intent(context, PersionActivity.class);
					currentInfo3.setUid(currentInfo3.getUidQlist());
					currentInfo3.flag="是";
					intent.putExtra("info", currentInfo3);
					context.startActivity(intent);
				}
			});
		}
	}
	private boolean isEmptyText(String text){
		// Case-insensitive: null and the strings "null", "" and "0" count as empty; any other
		// text, including "00" or spaces, counts as present.
		if (text==null||"null".equalsIgnoreCase(text)||"".equalsIgnoreCase(text)||"0".equalsIgnoreCase(text)) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * 显示关注的问题列表
	 * @param holder    holder控制项
	 * @param currentInfo3 Info类
	 * @param flag     1 -所有问题;  2-精华问题<br>
	 * 3-关注问题
	 */
	private void bindFollowItem(ListViewHolder holder,final Info currentInfo3,
								int flag) {
		// Hides the user, vote and content views and shows the reply row with the subject, the
		// reverse of bindAnswerItem's layout.
		holder.userNameAndLayout.setVisibility(View.GONE);
		holder.zanAndCommentLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
		holder.advertAndReplyLayout.setVisibility(View.VISIBLE);
		holder.subjectText.setText(currentInfo3.getSubject());
		holder.advertDivider.setVisibility(View.VISIBLE);
		// flag 1 uses comment_count as the follower figure and content as the answer figure; if
		// the follower figure is absent the answer figure moves to the first slot, so
		// comment_count "0" with content "3" shows "3 回答" alone, and both absent hides the row.
		if (flag==1) {
			if (isEmptyText(currentInfo3.getComment_count())) {
				if (!isEmptyText(currentInfo3.getContent())) {
					holder.advertText.setText(currentInfo3.getContent()+" 回答");
				}
				else {
					holder.advertText.setText("");
					holder.advertAndReplyLayout.setVisibility(View.GONE);
				}
				holder.replyText.setText("");
			}
			else {
				holder.advertText.setText(currentInfo3.getComment_count()+" 人关注");
				if (!isEmptyText(currentInfo3.getContent())) {
					holder.replyText.setText(currentInfo3.getContent()+" 回答");
				}
				else {
					holder.replyText.setText("");
				}
			}
		}else if (flag==3) {
			// These two texts are always overwritten by the branch below, which applies the same
			// rule with fave_count and answer_count: fave_count "null" with answer_count "0" hides
			// the reply row.
			holder.advertText.setText(currentInfo3.getFave_count()+" 人关注");
			holder.replyText.setText(currentInfo3.getAnswer_count()+" 回答");
			if (isEmptyText(currentInfo3.getFave_count())) {
				if (!isEmptyText(currentInfo3.getAnswer_count())) {
					holder.advertText.setText(currentInfo3.getAnswer_count()+" 回答");
				}
				else {
					holder.advertText.setText("");
					holder.advertAndReplyLayout.setVisibility(View.GONE);
				}
				holder.replyText.setText("");
			}
			else {
				holder.advertText.setText(currentInfo3.getFave_count()+" 人关注");
				if (!isEmptyText(currentInfo3.getAnswer_count())) {
					holder.replyText.setText(currentInfo3.getAnswer_count()+" 回答");
				}
				else {
					holder.replyText.setText("");
				}
			}
		}
	}
	@Override
	public void release(){
		//释放资源
		currentInfo3=null;
		// Also clears context, inflater and currentInfo from BaseInfoAdapter, and empties the list
		// before dropping the reference.
		intent=null;
		clickedInfo=null;
		callback=null;
		prefs=null;
		context12=null;
		holder=null;
		context=null;
		inflater=null;
		currentInfo=null;
		if (infoList!=null) {
			infoList.clear();
			infoList=null;
		}
	}
	public void  updateRedDot(){
		// Reloads prefs through context12 when null; any exception, such as a null holder or
		// context12 after release, is caught and leaves the dot as it was.
		try {
			if (prefs==null) {
				prefs=context12.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
			}
			// The force key defaults to 1, so the dot shows whenever that key has never been
			// written; only another stored value lets the time and mode checks decide.
			int ui_mode=prefs.getInt(PrefKeys.KEY_RED_DOT_FORCE, 1);
			if (ui_mode==1) {                                                      //若需要强制显示
				holder.redDot.setVisibility(View.VISIBLE);
			}
			else if (shouldShowRedDot()) {                                         //若应该显示
				// The dot shows only when the mode key equals MODE_SHOW, which is also its
				// default; any other mode value, MODE_HIDE included, hides it.
				if (prefs.getInt(PrefKeys.KEY_RED_DOT_MODE, PrefKeys.MODE_SHOW)==PrefKeys.MODE_SHOW) {        //若需要显示
					holder.redDot.setVisibility(View.VISIBLE);
				}
				else {
					if (prefs.getInt(PrefKeys.KEY_RED_DOT_MODE, PrefKeys.MODE_SHOW)==PrefKeys.MODE_HIDE) {   //  若需要取消显示
						holder.redDot.setVisibility(View.GONE);
					}
					else {
						holder.redDot.setVisibility(View.GONE);
					}
				}
			}
			else {
				holder.redDot.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	public void setSelectedTab(int selectedTabs){
		selectedTab=selectedTabs;
	}
	public boolean shouldShowRedDot(){            //判断是否应该使用订阅提醒按钮
		// A stored time of 0, the default for a missing key, means show. Otherwise the absolute
		// gap to now is compared with 86,400,000 ms, one day: a time saved 10 hours ago gives
		// 36,000,000 and returns false, one saved 25 hours ago returns true, and the absolute
		// value treats a future time the same way.
		long date=prefs.getLong(PrefKeys.KEY_RED_DOT_TIME,0);
		if (date==0) {                                  //若未保存时间
			return true;
		}
		long distance=Math.abs(System.currentTimeMillis()-date);
		if (distance==0) {
			return false;
		}
		else {
			if (distance>=86400000L) {                  //超过一天
				return true;
			}
			else {
				return false;
			}
		}
	}
	public void setCallback(QaaAdapterCallback callbackLfs){
		callback=callbackLfs;
	}
	class ListViewHolder{
		LinearLayout tabNavLayout;
		TextView standardTab;
		TextView bestTab;
		TextView allTab;
		RelativeLayout standardLayout;

		TextView bestText;
		TextView allText;
		TextView redDot;

		LinearLayout userNameAndLayout;
		LinearLayout zanAndCommentLayout;
		LinearLayout advertAndReplyLayout;
		TextView userNameText;
		TextView zanOrReplyText;
		TextView subjectText;
		TextView contentText;

		TextView zanText;
		TextView commentText;
		TextView advertText;
		TextView replyText;

		//分割线
		TextView advertDivider;
		TextView zanDivider;
	}
}
