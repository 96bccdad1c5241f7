package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlLiveCommentAdapter;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener, the list scroll listener and the share callback, and drives all UI
 * updates through the handlers below, so every view change happens on the main thread.
 */
@SuppressLint({ "NewApi", "InflateParams", "ShowToast" }) 
public class PlLiveScanDetailActivity extends BaseActivity implements
											View.OnClickListener,
											AbsListView.OnScrollListener,ShareWidget.DetailShare {
	
	private Saila sv_detail;
	private ListView lv_live_comment;
	private LinearLayout ll_top;
	private LinearLayout ll_bottom;
	private LinearLayout ll_each_live_comment;
	private PlLiveCommentAdapter commentAdapter;
	private EditText et_live_comment;
	private ImageView iv_zan ;
	private ImageView iv_fave;
	private TextView tv_zan;
	private TextView tv_comment;
	private TextView tv_iv_votting;
	private TextView tv_live_count;
	private TextView tv_live_zaned_count;
	private TextView tv_live_detail_zan_hint;
	private TextView tv_live_detail_follow_hint;
	private RelativeLayout relativeLayout_live_beenConcerned;
	private RelativeLayout relativeLayout_live_concern;
	
	// Users who liked this live, newest first. Like and unlike put the current user at index 0 at
	// once and take them out again if the request fails.
	private List<Info> zanedUserList;
	
	
	private TextView more_comment,more_line;
	
	// Compared with the logged-in uid to decide whether the viewer owns this live. The owner sees
	// no follow buttons and no like hint.
	private String live_uid = "";
	private String live_id = "";
	private Info info = null;
	private Info infoComment = null;
	private Info infoRefreshNums = null;
	private Info infoComment_ = null ;
	private Info parseInfo = null;
	
	private String content = "";
	private String publish_uid = "";
	private Dialog comment_dialog = null;
	private Dialog mInformReasonsDialog = null;
	
	private int page = 1;
	private String comment_id = "";
	private String replyUser = "";
	// Holds the result of toLoginActvity. A value of 0 means the user is not logged in, and the
	// reply action stops there.
	private int codeItem = 0;
	private String flag = "";
	private List<Info> listComent = new ArrayList<Info>();
	private int zan = 0;
	
	private String pageCount = "";
	
	private boolean showComment = false;
	// Page count reported by the server when loading more comments. Paging stops when nowP reaches
	// this value.
	private int count1 = 0;
	private int nowP = 0;
	private int comment = 0;
	
	
	private Info infoAddComment;
	private String reply_touid = "";
	
	// When true, the refresh in message 1 keeps the current adapter and dialog and only updates
	// the counts.
	private boolean withCache = false;
	
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	
	private String concernOrNot="0";//concernOrNot 值为0时，表示没有关注。值为1时，表示有关注
	private Info infoCC =null;
	
	// The first refresh scrolls the list to position 1, past the header. Later refreshes scroll to
	// position 0.
	boolean firstTime = true;
	// Minimum gap, in milliseconds, between two accepted clicks; compared against lastClickTime.
	final int MIN_CLICK_DELAY_TIME = 1000;
	long lastClickTime = 0L;

	public PlLiveScanDetailActivity() {
	}

	/***
	 * 评论
	 */
	AdapterView.OnItemClickListener commentItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Position 0 is the list header, not a comment. Item positions are therefore one ahead
			// of the indices in getListInfo.
			if (position == 0) {
				return;
			}
			if(infoComment.getListInfo()!=null){
				infoComment_ = infoComment.getListInfo().get(position - 1);
				infoComment_.setLive_id(live_id) ;
				publish_uid = infoComment_.getUid();
				// Replies and reports need a logged-in user, so the dialog only opens when the
				// login check returns non-zero.
				codeItem = toLoginActvity(codeItem);
				if (codeItem == 0) {
					return;
				}
				showReplyReport(PlLiveScanDetailActivity.this,infoComment_);
			}else{
				toastMes("该评论不存在");
			}
		}
	};
	
	TextWatcher mTextWatcher = new TextWatcher() {

        @SuppressLint("NewApi")
		@Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
            // The send label is gray while the box is empty and turns blue once there is text to
            // send.
            if ("".equals(arg0) || arg0 == null || et_live_comment.length() == 0) {
                tv_iv_votting.setTextColor(getResources().getColor(
						R.color.destination_999999));
            } else {
                tv_iv_votting.setTextColor(getResources().getColor(
						R.color.blue_top));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };
    
    // Set to "1" after the like hint has been moved up once, so repeated 2000 messages do not keep
    // shifting it.
    String flagHint = "";
	@SuppressLint("NewApi") Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Result of the first load. It dismisses the loading dialog, shows the comments and
			// counts, and hides the page when the status is not "1".
			if(msg.what == 0){
				
				// Asks for the one-time upward shift of the like hint, handled under 2000.
				handler.sendEmptyMessage(2000);
				
				// The hint preference is read again inside the uid check. The hint is only for
				// viewers who are not the owner, and only while the preference is still true.
				if(sp.getBoolean("live_have_hint", true)){
					getUid();
					if(uid==null || !uid.equals(live_uid)){
						if(sp.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				if(dialog!=null){
					dialog.dismiss();
				}
				
				listComent = infoComment.getListInfo();
				if(listComent!=null && listComent.size()!=0){
					ll_each_live_comment.setVisibility(View.VISIBLE);
				}else{
					ll_each_live_comment.setVisibility(View.GONE);
				}
				if ("1".equals(infoComment.getStatus())) {
					newLive();
					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
					lv_live_comment.setAdapter(commentAdapter);
                    tv_comment.setText(infoComment.getComment_count());
					tv_live_count.setText(infoComment.getComment_count());
					// The hint in the input box invites the first comment only while the count
					// reads exactly "0".
					if("0".equals(tv_comment.getText().toString())){
						et_live_comment.setHint("赶快来抢第一条评论吧");
					}else{
						et_live_comment.setHint("浏览精彩内容，别忘评论哦");
					}
					commentAdapter.notifyDataSetChanged();
					more_comment.setVisibility(View.VISIBLE);
        			more_line.setVisibility(View.VISIBLE);
				} else {
                    if (!"".equals(infoComment.getMsgAdminInfo())
                            && infoComment.getMsgAdminInfo() != null) {
                        toastMes(infoComment.getMsgAdminInfo());
                    }
                    sv_detail.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
                }
				
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
				
				// Refreshes the follow buttons now that the owner and follow state are known.
				handlerNum.sendEmptyMessage(2);
				
				showZanedUserHorScroll(infoComment.getZan_list());
				
			}else if(msg.what == 1){
				
				handler.sendEmptyMessage(2000);
				
				if(sp.getBoolean("live_have_hint", true)){
					getUid();
					if(uid==null || !uid.equals(live_uid)){
						if(sp.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				firstTime = false;
        		more_comment.setVisibility(View.GONE);
    			more_line.setVisibility(View.GONE);
    			
    			if(withCache==false){
    				if(dialog!=null){
    	    			dialog.dismiss();
    	    		}
    			}
    			
    			listComent = infoComment.getListInfo();
    			if(listComent!=null && listComent.size()!=0){
    				ll_each_live_comment.setVisibility(View.VISIBLE);
    			}else{
    				ll_each_live_comment.setVisibility(View.GONE);
    			}
    			if ("1".equals(infoComment.getStatus())) {
    				newLive();
    				if(infoComment.getListInfo()!=null){
    					if(withCache==false){
    						listComent = infoComment.getListInfo();
        					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
        	    			lv_live_comment.setAdapter(commentAdapter);
        	    			commentAdapter.notifyDataSetChanged();
        	    			// The list stays hidden while the new adapter is attached and is shown
        	    			// again further down, after the data is in place.
        	    			lv_live_comment.setVisibility(View.GONE);
    					}
    					tv_comment.setText(infoComment.getComment_count());
						tv_live_count.setText(infoComment.getComment_count());
    				}else{
    					commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, null, comment_dialog);
    	    			lv_live_comment.setAdapter(commentAdapter);
    	    			tv_comment.setText(infoComment.getComment_count());
						tv_live_count.setText(infoComment.getComment_count());
    				}
                    if("0".equals(tv_comment.getText().toString())){
                        et_live_comment.setHint("赶快来抢第一条评论吧");
					}else{
                        et_live_comment.setHint("浏览精彩内容，别忘评论哦");
					}

				} else {
					
					sv_detail.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
                }
				lv_live_comment.setVisibility(View.VISIBLE);
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
                if(firstTime){
                    firstTime = false;
					// setSelection can throw if the list has fewer rows than expected, so the
					// failure is ignored and the list keeps its position.
					try{
						lv_live_comment.setSelection(1);
					}catch (Exception e){

					}
                }else{
					try{
						lv_live_comment.setSelection(0);
					}catch (Exception e){

					}
                }
				sv_detail.setVisibility(View.VISIBLE);

                handlerNum.sendEmptyMessage(2);
				
				showZanedUserHorScroll(infoComment.getZan_list());
				
			}else if(msg.what == 2){
				comment = 0;
                if(dialog!=null){
                    dialog.dismiss();
                }
				if(info!=null){
					if ("1".equals(info.getStatus())) {
						if(!"".equals(tv_live_count.getText().toString())){
							tv_live_count.setText(String.valueOf(Integer.parseInt(tv_live_count.getText().toString())+1));
						}else{
							tv_live_count.setText("1");
						}
						tv_comment.setText(tv_live_count.getText().toString());
						et_live_comment.setText("");
						if("0".equals(tv_comment.getText().toString())){
							et_live_comment.setHint("赶快来抢第一条评论吧");
						}else{
							et_live_comment.setHint("浏览精彩内容，别忘评论哦");
						}
						// For the first comment the list is simply fetched again. Otherwise a
						// local entry dated "刚刚" is also appended so the new comment appears at
						// once.
						if(("1".equals(tv_live_count.getText().toString()) || tv_live_count.getText().toString() == "1")){
							getDataFromNet();
						}else{
						    getDataFromNet();
							infoAddComment = new Info();
							infoAddComment.setAvatarurl(imageUrl);
							infoAddComment.setUser_name(userName);
							infoAddComment.setUid(uid);
							infoAddComment.setDateline("刚刚");
							infoAddComment.setContent(content);
							// The server's message field is stored as the new comment's id, which
							// later replies and deletes may use.
							infoAddComment.setIdString(info.getMsgAdminInfo());
							infoAddComment.setTo_user_name(replyUser);
							infoAddComment.setTo_comment_id(comment_id);
							infoAddComment.setTouid(reply_touid);
							listComent.add(infoAddComment);
							if(commentAdapter!=null){
								commentAdapter.notifyDataSetChanged();
							}else{
								commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, null);
								lv_live_comment.setAdapter(commentAdapter);
								commentAdapter.notifyDataSetChanged();
							}
						
							// The reply target is cleared so the next comment is not sent as a
							// reply to the same person.
							replyUser = "";
							comment_id = "";
							reply_touid = "";
						}
					} else {
						if (!"".equals(info.getMsgAdminInfo())
								&& info.getMsgAdminInfo() != null) {
							toastMes(info.getMsgAdminInfo());
						}
					}
				}
			}else if(msg.what == 31){
				// 点赞
				Info infoNewZanedUser = new Info();
				infoNewZanedUser.setUid(uid);
				infoNewZanedUser.setUser_name(userName);
				infoNewZanedUser.setAvatarurl(imageUrl);
				zanedUserList.add(0, infoNewZanedUser);
				showZanedUserHorScroll(zanedUserList);
				Print.LogPrint("PlLiveScanDetail--->点赞，点亮图标前..."+tv_zan.getText().toString());
				iv_zan.setImageResource(R.drawable.live_zaned);
				iv_zan.setTag(1);
				tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "")+1));
				tv_live_zaned_count.setText(getTextViewText(tv_zan));
				tv_zan.setTextColor(getResources().getColor(R.color.location));
				Print.LogPrint("PlLiveScanDetail--->点赞，点亮图标后..."+tv_zan.getText().toString());
			}else if (msg.what == 3) {
				// 点赞,赞网络请求
				if(parseInfo==null){
					if(zanedUserList!=null && zanedUserList.size()>0){
						for (int i = 0; i < zanedUserList.size(); i++) {
							if(uid.equals(zanedUserList.get(i).getUid())){
								zanedUserList.remove(i);
								// The break ends the loop right after the removal, so only the
								// first matching entry is removed and i-- has no effect.
								i--;
								break;
							}
						}
						showZanedUserHorScroll(zanedUserList);
					}
					Print.LogPrint("PlLiveScanDetail--->点赞，返回值为null，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zan);
					iv_zan.setTag(0);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.futi_gray));
					zan = 0;
					Print.LogPrint("PlLiveScanDetail--->点赞，返回值为null，后..."+tv_zan.getText().toString());
					return;
				}
				if ("1".equals(parseInfo.getStatus())) {
					zan = 1;
				} else if ("0".equals(parseInfo.getStatus())) {
					if(zanedUserList!=null && zanedUserList.size()>0){
						for (int i = 0; i < zanedUserList.size(); i++) {
							if(uid.equals(zanedUserList.get(i).getUid())){
								zanedUserList.remove(i);
								i--;
								break;
							}
						}
						showZanedUserHorScroll(zanedUserList);
					}
					Print.LogPrint("PlLiveScanDetail--->点赞，失败，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zan);
					iv_zan.setTag(0);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.futi_gray));
					toastMes(parseInfo.getMsgAdminInfo());
					zan = 0;
					Print.LogPrint("PlLiveScanDetail--->点赞，失败，后..."+tv_zan.getText().toString());
				}
			}else if(msg.what == 32){
				//取消点赞
				if(zanedUserList!=null && zanedUserList.size()>0){
					for (int i = 0; i < zanedUserList.size(); i++) {
						if(uid.equals(zanedUserList.get(i).getUid())){
							zanedUserList.remove(i);
							i--;
							break;
						}
					}
					showZanedUserHorScroll(zanedUserList);
				}
				Print.LogPrint("PlLiveScanDetail--->取消点赞前..."+tv_zan.getText().toString());
				iv_zan.setImageResource(R.drawable.live_zan);
				iv_zan.setTag(0);
				tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") - 1));
				tv_live_zaned_count.setText(getTextViewText(tv_zan));
				tv_zan.setTextColor(getResources().getColor(
						R.color.futi_gray));
				Print.LogPrint("PlLiveScanDetail--->取消点赞后..."+tv_zan.getText().toString());
			}else if (msg.what == 33) {
				// 取消点赞,赞网络请求
				if(parseInfo==null){
				    Info infoNewZanedUser = new Info();
					infoNewZanedUser.setUid(uid);
					infoNewZanedUser.setUser_name(userName);
					infoNewZanedUser.setAvatarurl(imageUrl);
					zanedUserList.add(0, infoNewZanedUser);
					showZanedUserHorScroll(zanedUserList);
					Print.LogPrint("PlLiveScanDetail--->取消点赞，返回值为null，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zaned);
					iv_zan.setTag(1);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") + 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(
							R.color.location));
					zan = 1;
					Print.LogPrint("PlLiveScanDetail--->取消点赞，返回值为null，后..."+tv_zan.getText().toString());
					return;
				}
				if ("1".equals(parseInfo.getStatus())) {
					zan = 0;
				} else if ("0".equals(parseInfo.getStatus())) {
					Info infoNewZanedUser = new Info();
					infoNewZanedUser.setUid(uid);
					infoNewZanedUser.setUser_name(userName);
					infoNewZanedUser.setAvatarurl(imageUrl);
					zanedUserList.add(0, infoNewZanedUser);
					showZanedUserHorScroll(zanedUserList);
					Print.LogPrint("PlLiveScanDetail--->取消点赞失败，前..."+tv_zan.getText().toString());
					iv_zan.setImageResource(R.drawable.live_zaned);
					iv_zan.setTag(1);
					tv_zan.setText(String.valueOf(Integer.parseInt(getTextViewNum(tv_zan) + "") + 1));
					tv_live_zaned_count.setText(getTextViewText(tv_zan));
					tv_zan.setTextColor(getResources().getColor(R.color.location));
					toastMes(parseInfo.getMsgAdminInfo());
					zan = 1;
					Print.LogPrint("PlLiveScanDetail--->取消点赞失败，后..."+tv_zan.getText().toString());
				}
			} else if(msg.what == 41){
				iv_fave.setImageResource(R.drawable.live_collected);
				iv_fave.setTag(1);
			}else if (msg.what == 4) {
				// 收藏
				if (parseInfo != null) {
					if ("1".equals(parseInfo.getStatus())) {
						// State 1 means the live was collected and state 3 means collecting was
						// cancelled. Any other state only shows the server's message.
						if(parseInfo.getStateAdminInfo()==1){
							iv_fave.setImageResource(R.drawable.live_collected);
							iv_fave.setTag(1);
							toastMes(parseInfo.getMsgAdminInfo());
						}else if(parseInfo.getStateAdminInfo()==3){
							iv_fave.setImageResource(R.drawable.live_collect);
							iv_fave.setTag(0);
							toastMes(parseInfo.getMsgAdminInfo());
						}else{
							toastMes(parseInfo.getMsgAdminInfo());
						}
					}
				}
			} else if (msg.what == 5) {
				more_comment.setVisibility(View.GONE);
    			more_line.setVisibility(View.GONE);
    			if(parseInfo!=null && parseInfo.getListInfo()!=null){
    				listComent = parseInfo.getListInfo();
    				if(commentAdapter!=null){
    					commentAdapter.notifyDataSetChanged();
    				}
    				sv_detail.removeFootView();
    				sv_detail.setRefreshing(false);
    			}else{
    				
    				sv_detail.removeFootView();
    				sv_detail.setRefreshing(false);
    				sv_detail.canBeLoadingMore(false);
    			}
			} else if (msg.what == 6) {
				// 无操作
			} else if (msg.what == 7) {
				// 举报
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				// The raw value 3000 is passed as the toast duration.
				Toast.makeText(PlLiveScanDetailActivity.this, parseInfo.getMsgAdminInfo(), 3000).show();
			}else if(msg.what == 8){
				//删除直播
                if("1".equals(parseInfo.getStatus())){
                	// Result code 1 tells the calling screen that the live was deleted.
                	setResult(1);
                    finish();
                    showComment = false;
                }
                toastMes(parseInfo.getMsgAdminInfo());
			}else if(msg.what == 9){
				//删除评论
                if("1".equals(parseInfo.getStatus())){
                    getDataFromNet();
                }
                toastMes(parseInfo.getMsgAdminInfo());
			}else if(msg.what == 10){
				//加载更多评论
                if("1".equals(infoComment.getStatus())){
                    listComent = infoComment.getListInfo();
                    pageCount = infoComment.getCount_comment();
                    if(pageCount!=null){
                        count1 = Integer.parseInt(pageCount);
                    }
                    LoadAllComment(2);
                }
                sv_detail.removeFootView();
                sv_detail.setRefreshing(false);
			}else if(msg.what == 11){
				//给listveiw加适配器
                if("1".equals(infoComment.getStatus())){
                    listComent = parseInfo.getListInfo();
                }

                if(nowP == count1){
                    // page is moved to the last page so that later load-more calls start after
                    // everything already shown.
                    page = count1;
                    commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
                    lv_live_comment.setAdapter(commentAdapter);
                    commentAdapter.notifyDataSetChanged();
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    

                    more_comment.setVisibility(View.GONE);
                    more_line.setVisibility(View.GONE);
                }else{
                    nowP++;
                    LoadAllComment(nowP);
                }
			}else if(msg.what ==100){
				//重新获取数据
				getDataFromNet();
			}else if(msg.what == 2010){
				forDataBackToList();
			}else if(msg.what == 1010){
				
				if(sp.getBoolean("live_have_hint", true)){
					getUid();
					if(uid==null || !uid.equals(live_uid)){
						if(sp.getBoolean("live_have_hint", true)){
							tv_live_detail_zan_hint.setVisibility(View.VISIBLE);
						}
					}
				}
				
				if(dialog!=null){
					dialog.dismiss();
				}
				sv_detail.setVisibility(View.VISIBLE);
				
				
				judgeLogin();
				if(infoRefreshNums!=null){
					listComent = infoRefreshNums.getListInfo();
					if(listComent!=null && listComent.size()!=0){
						ll_each_live_comment.setVisibility(View.VISIBLE);
					}else{
						ll_each_live_comment.setVisibility(View.GONE);
					}
					if(infoRefreshNums!=null){
						infoComment = infoRefreshNums;
						
                        if(infoRefreshNums.getIsZan()!=null){
                        	// isZan must be numeric here. A null value leaves zan as it was.
                        	zan = Integer.valueOf(infoRefreshNums.getIsZan());
                        }
                    		
                        if(!"".equals(infoRefreshNums.getZan())
                                && infoRefreshNums.getZan() != null){
                        	tv_zan.setText(infoRefreshNums.getZan());
                        	tv_live_zaned_count.setText(infoRefreshNums.getZan());
                        }else{
                        	tv_zan.setText("0");
                        	tv_live_zaned_count.setText("0");
                        }
                        if(!"".equals(infoRefreshNums.getComment_count())
                                && infoRefreshNums.getComment_count() != null){
                        	tv_comment.setText(infoRefreshNums.getComment_count());
                        }else{
                        	tv_comment.setText("0");
                        }
                        if("0".equals(tv_comment.getText().toString())){
                            et_live_comment.setHint("赶快来抢第一条评论吧");
						}else{
                            et_live_comment.setHint("浏览精彩内容，别忘评论哦");
						}
                        
                        if ("1".equals(infoRefreshNums.getIsFav())) {
							iv_fave.setImageResource(R.drawable.live_collected);
                			iv_fave.setTag(1);
                			// The follow hint is shown at most once, and never while the like hint
                			// is visible, on your own live, or when already following. The
                			// preference is set to false at once so it does not show again.
                			if(sp.getBoolean("live_have_follow_hint", true) 
                					&& tv_live_detail_zan_hint.getVisibility()==View.GONE){
							 if((uid==null || !uid.equals(live_uid)) && "0".equals(concernOrNot)){
                            	tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
                            	sp.edit().putBoolean("live_have_follow_hint", false).commit();
							  }
							}
						} else {
							iv_fave.setImageResource(R.drawable.live_collect);
                			iv_fave.setTag(0);
						}
						if ("1".equals(infoRefreshNums.getIsZan())) {
							iv_zan.setImageResource(R.drawable.live_zaned);
							iv_zan.setTag(1);
							tv_zan.setTextColor(getResources().getColor(R.color.location));
							// A viewer who has already liked does not need the like hint, so it is
							// hidden. This can then make room for the follow hint below.
							if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
								tv_live_detail_zan_hint.setVisibility(View.GONE);
							}
							if(sp.getBoolean("live_have_follow_hint", true) 
									&& tv_live_detail_zan_hint.getVisibility()==View.GONE){
								 if((uid==null || !uid.equals(live_uid)) && "0".equals(concernOrNot)){
	                            	tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
	                            	sp.edit().putBoolean("live_have_follow_hint", false).commit();
								 }
								}
						} else {
							iv_zan.setImageResource(R.drawable.live_zan);
							iv_zan.setTag(0);
							tv_zan.setTextColor(getResources().getColor(R.color.futi_gray));
						}
						
						if (infoRefreshNums !=null && infoRefreshNums.getListInfo() != null) {
							listComent = infoRefreshNums.getListInfo();
							Log.i("result2", " infoRefreshNums  1** "+listComent.size());
							commentAdapter = new PlLiveCommentAdapter(PlLiveScanDetailActivity.this, listComent, comment_dialog);
							lv_live_comment.setAdapter(commentAdapter);
							commentAdapter.notifyDataSetChanged();
							tv_comment.setText(infoRefreshNums.getComment_count());
							if("0".equals(tv_comment.getText().toString())){
								et_live_comment.setHint("赶快来抢第一条评论吧");
							}else{
								et_live_comment.setHint("浏览精彩内容，别忘评论哦");
							}
							tv_live_count.setText(infoRefreshNums.getComment_count());
						}else{
							// With no comment list from the server, the current list is emptied in
							// place so the existing adapter shows nothing.
							if(listComent!=null){
								listComent.clear() ;
							}
							if(infoRefreshNums.getListInfo()==null){
								Log.i("result2", " infoRefreshNums 2** ");
							}
							if(commentAdapter!=null){
								commentAdapter.notifyDataSetChanged();
							}
							tv_comment.setText(infoRefreshNums.getComment_count());
							if("0".equals(tv_comment.getText().toString())){
								et_live_comment.setHint("赶快来抢第一条评论吧");
							}else{
								et_live_comment.setHint("浏览精彩内容，别忘评论哦");
							}
                            tv_live_count.setText(infoRefreshNums.getComment_count());
						}
						
						handlerNum.sendEmptyMessage(2);
						
						showZanedUserHorScroll(infoRefreshNums.getZan_list());
						
					}
				}
			}else if(msg.what == 2000){
				
				float bottom = tv_live_detail_zan_hint.getY();
				int temp = (int) (40.0F*sp.getFloat("dm_density", 0.0F)) ;
				if("1".equals(flagHint)){
					tv_live_detail_zan_hint.setY(bottom);
				}else{
					tv_live_detail_zan_hint.setY(bottom-temp);
					flagHint = "1";
				}
			}
		}

	};
	
	// Scrolls past the header to the first comment, but only after ll_top has been laid out with a
	// real height.
	private Runnable mScrollView = new Runnable() {

        @Override
        public void run() {
            int off = ll_top.getHeight();
            if(off>0){
                try{
                	lv_live_comment.setSelection(1); 
                }catch (Exception e){
                }
            }
            showComment = false;
        }
    };
	

    // Message 1 marks this live's cache entry, keyed "live"+live_id, with status 1. Message 0
    // clears that status.
    Handler handleSyn = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what==1){
    			mFanSynchronizationWriteCache.setMasterWithOne("live"+live_id, 1);
    		}else if(msg.what == 0){
    			mFanSynchronizationWriteCache.removeMasterNeedStatus("live"+live_id);
    		}
    	}
    };
	
	Info zanUserInfo = new Info();
	AdapterView.OnItemClickListener zanedUserClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			zanUserInfo = (Info) parent.getItemAtPosition(position) ;
			if(zanUserInfo!=null){
				Print.LogPrint("zanedUserClickListener--->跳转...DynamicPersionPageActivity");
				Intent intent = new Intent();
				intent.setClass(PlLiveScanDetailActivity.this,DynamicPersionPageActivity.class);
				// The "是" flag is set on the shared Info before it is passed to the profile
				// screen, so it stays on zanUserInfo.
				zanUserInfo.flag = "是" ;
				intent.putExtra("info", zanUserInfo);
				startActivity(intent);
			}else{
				Print.LogPrint("zanedUserClickListener--->zanUserInfo == null");
			}
		}
	};
	
	Handler handlerNum = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The owner sees neither the follow button nor the followed button. Other viewers see
			// exactly one, depending on concernOrNot.
			if(msg.what == 2){
				if(uid == null || !uid.equals(live_uid)){
					if("1".equals(concernOrNot)){
						relativeLayout_live_beenConcerned.setVisibility(View.VISIBLE);
						relativeLayout_live_concern.setVisibility(View.GONE);
					}else{
						relativeLayout_live_beenConcerned.setVisibility(View.GONE);
						relativeLayout_live_concern.setVisibility(View.VISIBLE);
					}
				}else{
					relativeLayout_live_beenConcerned.setVisibility(View.GONE);
					relativeLayout_live_concern.setVisibility(View.GONE);
				}
			}else if(msg.what == 3){
				// The follow state was flipped before the request. A null result or a status other
				// than "1" flips it back and redraws the buttons.
				if(infoCC == null){
					if("1".equals(concernOrNot)){
						concernOrNot = "0";
					}else if("0".equals(concernOrNot)){
						concernOrNot = "1";
					}
					handlerNum.sendEmptyMessage(2);
                    return;
				}else{
					String status = infoCC.getStatus();
					if(!"1".equals(status)){
                    	if ("1".equals(concernOrNot)) {
                    		 concernOrNot = "0";
                         }else if("0".equals(concernOrNot)){
                        	 concernOrNot = "1";
                         }
                        handlerNum.sendEmptyMessage(2);
                        toastMes(infoCC.getMsgAdminInfo());
                    }
				}
			}
			
		}
	};
	
	
}
