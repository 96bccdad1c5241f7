package com.seldavio.cn.parse;
import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.QaaUtil;
import com.seldavio.cn.util.WelfareUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse
{
	String status = "";
	
	// 问答详情
		public Info parseQaaQuestion(String resultString, QaaUtil mQaaUtil, int phoneWid, DetailUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil)
		{
			Info infoQuestion = null;
			int count = 0;
			String t_TagHref = Config.SAILA;
			String t_lasai = Config.LASAI;
			String recommend_add = "";
			String recommend_add_ = "";
			String t_key = "";
			String t_value = "";
			try
			{
				JSONObject obj = new JSONObject(resultString);
				// optInt returns 0 when status is missing or not numeric, so any such response
				// takes the error branch with status "0".
				String t_status = obj.optInt("status") + "";
				if(!"1".equals(t_status))
				{
					String msg = obj.optString("msg");
					infoQuestion = new Info();
					infoQuestion.setStatus("0");
					infoQuestion.setMsgAdminInfo(msg);
				}
				else if("1".equals(t_status))
				{
					// getJSONObject and getJSONArray throw when msg, qinfo or ainfo is missing.
					// That lands in the catch below, which returns status "-2".
					JSONObject msg = obj.getJSONObject("msg");
					JSONObject qinfo = msg.getJSONObject("qinfo");
					JSONArray ainfo_list = msg.getJSONArray("ainfo");

					infoQuestion = new Info();
					String qid = qinfo.optString("qid");
					String uid = qinfo.optString("uid");
					String subject = qinfo.optString("subject");
					subject = mFanEmojiUtil.changeEmojiToHex(subject);//表情符号
					String content = qinfo.optString("content");
					content = mFanEmojiUtil.changeEmojiToHex(content);//表情符号
					String dateline = qinfo.optString("dateline");
					String lasttime = qinfo.optString("lasttime");
					String answer_count = qinfo.optString("answer_count");
					String fave_count = qinfo.optString("fave_count");
					String comment_count = qinfo.optString("comment_count");
					String ques_status = qinfo.optString("status");
					String redirect = qinfo.optString("redirect");
					String u_uid = qinfo.optString("u_uid");
					String u_dateline = qinfo.optString("u_dateline");
					String views = qinfo.optString("views");
					String from = qinfo.optString("from");
					String same_time = qinfo.optString("same_time");
					String same_ids = qinfo.optString("same_ids");
					String init_time = qinfo.optString("init_time");
					String from_id = qinfo.optString("fromq");
					String isfave = qinfo.optString("isfave");
					String isanswer = qinfo.optString("isanswer");
					String user_name = qinfo.optString("username");
					String avatarurl = qinfo.optString("avatarurl");
					
					JSONObject taginfo = qinfo.optJSONObject("taginfo");
					JSONObject attaches = qinfo.optJSONObject("attaches");// 问题中的图片
					
					if (taginfo != null )
					{
						Iterator<String> it = taginfo.keys();
						recommend_add_ = "";
						recommend_add = "";
						while (it.hasNext())
						{
							count = 1;
							t_key = it.next();
							t_value = taginfo.optString(t_key);

							// The tag keys are joined with a leading "-". For example, keys 12 and
							// 34 give "-12-34", not "12-34".
							recommend_add = recommend_add + "-" + t_key;
							// Both key and value are HTML-escaped before they go into the anchor,
							// so tag text cannot break out of the href or span markup.
							recommend_add_ = recommend_add_ + "<a class= 'headGambit' href='" + t_TagHref + "headgambit" + t_lasai + "http:" + TextUtils.htmlEncode(t_key) + "'> " + "<span>" + TextUtils.htmlEncode(t_value) + "</span></a>";
						}
						
						// The wrapper div is added only when at least one tag produced a link, so
						// a question without tags passes an empty string to the head builder.
						if(!"".equals(recommend_add_) && recommend_add_ != null )
						{
							recommend_add_ = "<div>" + recommend_add_ + "</div>";
						}
					}
					
					// Attachment placeholders are replaced before the question head is built,
					// because the head wraps the already-rewritten content.
					content = mQaaUtil.qaaQuestionPicture(content, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), phoneWid, attaches);// 问题用的图片
					
					content = JuneUtil.spaceAndEnterQaaQuestionHead(mQaaUtil.getQaaQuestionHead(recommend_add_, subject, content, mDetailUtil, mQaaUtil) );
					

					// count becomes 1 only inside the tag loop. It stays 0 when taginfo is absent
					// or has no keys, and callers read code 1 as "has tags".
					infoQuestion.setCode(count);// 用来判断是否有问答标签(即是否有recommend_add)
					infoQuestion.setQid_(qid);// 此字段为问题的id号
					// t_value still holds the value from the final loop pass, so only the last tag
					// the iterator returned is kept. JSONObject key order is not guaranteed, so
					// "last" is not a fixed tag.
					infoQuestion.setQaaTagName(t_value);// 取最后一个标签
					infoQuestion.setUid(uid);// 发贴人id号
					infoQuestion.setSubject(subject);// 标题
					infoQuestion.setContent(content);// 内容
					// A lasttime that is non-empty and not "0" replaces dateline, so the displayed
					// time is the last activity rather than the creation time.
					if(lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime))
					{dateline = lasttime;}
					infoQuestion.setDateline(dateline);// 发贴时间
					infoQuestion.setAnswer_count(answer_count);// 回答数
					infoQuestion.setFave_count(fave_count);// 收藏数
					infoQuestion.setComment_count(comment_count);// 评论数
					infoQuestion.setStatusInfo(ques_status);// 问题状态
					infoQuestion.setRedirect_(redirect);// 重定向调用
					infoQuestion.setU_uid(u_uid);// 最后回答人id
					infoQuestion.setU_dateline(u_dateline);// 最后回答时间
					infoQuestion.setViews(views);// 浏览数
					infoQuestion.setFrom_(from);// 来自哪里
					infoQuestion.setSame_time(same_time);
					infoQuestion.setSame_ids(same_ids);
					infoQuestion.setInit_time(init_time);
					infoQuestion.setFrom_id(from_id);
					infoQuestion.setIsFav(isfave);// 收藏与否
					infoQuestion.setIsZan(isanswer);// 赞与否
					infoQuestion.setUser_name(user_name);// 提问的用户名
					infoQuestion.setAvatarurl(avatarurl);// 提问人的头像
					infoQuestion.setRecommend_add(recommend_add);// 各标签id,以"-"连接

					List<Info> listQuestion = new ArrayList<Info>();

					if (ainfo_list != null && ainfo_list.length() != 0)
					{
						for (int i = 0; i < ainfo_list.length(); i++)
						{
							JSONObject jo_ = ainfo_list.getJSONObject(i);
							String qid_CC = jo_.optString("aid");
							String tag_qid = jo_.optString("qid");
							String u_uid_CC = jo_.optString("uid");
							String ques_content = jo_.optString("content");
							ques_content = mFanEmojiUtil.changeEmojiToHex(ques_content);//表情符号
							String ques_dateline = jo_.optString("dateline");
							String ques_lasttime = jo_.optString("lasttime");
							String ques_support = jo_.optString("support");// 支持数量与顶一样
							String ques_oppose = jo_.optString("oppose");
							String ques_unhelp = jo_.optString("unhelp");
							String ques_comment_count = jo_.optString("comment_count");
							// This reuses ques_status, but qinfo's status was already stored on
							// the question above, so overwriting it here does not change the
							// question.
							ques_status = jo_.optString("status");
							String ques_u_uid = jo_.optString("u_uid");
							String ques_u_dateline = jo_.optString("u_dateline");
							String ques_from = jo_.optString("from");
							String ques_last_zan_uid = jo_.optString("last_zan_uid");
							String ques_last_zan_ip = jo_.optString("last_zan_ip");
							String zan_top3 = jo_.optString("zan_top3");

							int ques_supported = jo_.optInt("supported");
							int ques_opposeed = jo_.optInt("opposeed");

							String ques_user_name = jo_.optString("username");
							String ques_avatarurl = jo_.optString("avatarurl");
							String ques_medal_level_url = jo_.optString("medal");

							ques_content = mDetailUtil.getQaaLink(ques_content, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);// 处理内容中的问答链接
							
							Info infoQuestionlist = new Info();
							
							if(ques_lasttime != null && !"".equals(ques_lasttime) && !"0".equals(ques_lasttime))
							{ques_dateline = ques_lasttime;}
							infoQuestionlist.setDateline(ques_dateline);// 发贴时间
							
							infoQuestionlist.setAid_(qid_CC);// 回答id
							infoQuestionlist.setQid_(tag_qid);
							infoQuestionlist.setUid(u_uid_CC);// 回答人id
							infoQuestionlist.setSubject(subject);// 发贴标题
							infoQuestionlist.setContent(ques_content);// 发贴内容
							infoQuestionlist.setSupport_(ques_support);// 支持数量
							infoQuestionlist.setOppose_(ques_oppose);// 反对数量
							infoQuestionlist.setUnhelp_(ques_unhelp);// 顶/踩数量
							infoQuestionlist.setComment_count(ques_comment_count);// 评论数
							infoQuestionlist.setStatus(ques_status);// 回答状态
							infoQuestionlist.setU_uid(ques_u_uid);// 最终回答者的uid
							infoQuestionlist.setU_dateline(ques_u_dateline);
							infoQuestionlist.setFrom_(ques_from);// 来自哪里
							infoQuestionlist.setLastZanUid(ques_last_zan_uid);// 最后一个点赞的id
							infoQuestionlist.setLastZanIp(ques_last_zan_ip);// 最后点赞的ip
							infoQuestionlist.setZan_top3(zan_top3);// 前三名点赞的id
							infoQuestionlist.setSupported_(ques_supported);// 是否点赞
							infoQuestionlist.setOpposeed_(ques_opposeed);// 是否踩了
							infoQuestionlist.setUser_name(ques_user_name);// 发贴人的名称
							infoQuestionlist.setAvatarurl(ques_avatarurl);// 发贴人的头像
							infoQuestionlist.setMedal_level_url(ques_medal_level_url);
							listQuestion.add(infoQuestionlist);
						}
						infoQuestion.setListInfo(listQuestion);
						infoQuestion.setStatus("1");
					}
					else
					{
						// 没有回答时放入占位项
						Info errInfo = new Info();
						errInfo.setCode(10);
						errInfo.setPlaceCode(0);
						listQuestion.add(errInfo);
						
						infoQuestion.setStatus("3");
						infoQuestion.setListInfo(listQuestion);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoQuestion = new Info();
				infoQuestion.setStatus("-2");
				
			}
			return infoQuestion;
		}
		
		
		//没有标题的问题详情解析,即加载更多中只有回答
		public Info parseQaaQuestionLoadmore(List<Info> listQuestion,String resultString, QaaUtil mQaaUtil, int phoneWid, DetailUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil)
		{
			Info infoQuestion = null;
			
			try
			{
				JSONObject obj = new JSONObject(resultString);
				int status = obj.optInt("status"); // 此处为1表示正确的，否则为错的
				if (status == 0)
				{infoQuestion = null;}
				else if (status == 1)
				{
					JSONObject msg = obj.getJSONObject("msg");

					JSONArray ainfo_list = msg.getJSONArray("ainfo");

					infoQuestion = new Info();

					// ainfo_list cannot be null here, because getJSONArray throws instead, so only
					// the empty case returns null.
					if (ainfo_list == null || ainfo_list.length() == 0)
					{
						infoQuestion = null;
					}
					else
					{
						for (int i = 0; i < ainfo_list.length(); i++)
						{
							JSONObject jo_ = ainfo_list.getJSONObject(i);
							String qid_CC = jo_.optString("aid");
							String tag_qid = jo_.optString("qid");
							String u_uid_CC = jo_.optString("uid");
							String ques_content = jo_.optString("content");
							ques_content = mFanEmojiUtil.changeEmojiToHex(ques_content);//表情符号
							String ques_dateline = jo_.optString("dateline");
							String ques_support = jo_.optString("support");// 支持数量与顶一样
							String ques_oppose = jo_.optString("oppose");
							String ques_unhelp = jo_.optString("unhelp");
							String ques_comment_count = jo_.optString("comment_count");
							String ques_status = jo_.optString("status");
							String ques_u_uid = jo_.optString("u_uid");
							String ques_u_dateline = jo_.optString("u_dateline");
							String ques_from = jo_.optString("from");
							String ques_last_zan_uid = jo_.optString("last_zan_uid");
							String ques_last_zan_ip = jo_.optString("last_zan_ip");
							String zan_top3 = jo_.optString("zan_top3");

							int ques_supported = jo_.optInt("supported");
							int ques_opposeed = jo_.optInt("opposeed");

							String ques_user_name = jo_.optString("username");
							String ques_avatarurl = jo_.optString("avatarurl");

							ques_content = mDetailUtil.getQaaLink(ques_content, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);// 处理内容中的问答链接

							Info infoQuestionlist = new Info();
							infoQuestionlist.setAid_(qid_CC);// 回答id
							infoQuestionlist.setQid_(tag_qid);
							infoQuestionlist.setUid(u_uid_CC);// 回答人id
							// Answers loaded in later pages take their subject from the subject_
							// field rather than from this response.
							infoQuestionlist.setSubject(subject_);// 发贴标题
							infoQuestionlist.setContent(ques_content);// 发贴内容
							infoQuestionlist.setDateline(ques_dateline);// 发贴时间
							infoQuestionlist.setSupport_(ques_support);// 支持数量
							infoQuestionlist.setOppose_(ques_oppose);// 反对数量
							infoQuestionlist.setUnhelp_(ques_unhelp);// 顶/踩数量
							infoQuestionlist.setComment_count(ques_comment_count);// 评论数
							infoQuestionlist.setStatus(ques_status);// 回答状态
							infoQuestionlist.setU_uid(ques_u_uid);// 最终回答者的uid
							infoQuestionlist.setU_dateline(ques_u_dateline);
							infoQuestionlist.setFrom_(ques_from);// 来自哪里
							infoQuestionlist.setLastZanUid(ques_last_zan_uid);// 最后一个点赞的id
							infoQuestionlist.setLastZanIp(ques_last_zan_ip);// 最后点赞的ip
							infoQuestionlist.setZan_top3(zan_top3);// 前三名点赞的id
							infoQuestionlist.setSupported_(ques_supported);// 是否点赞
							infoQuestionlist.setOpposeed_(ques_opposeed);// 是否踩了
							infoQuestionlist.setUser_name(ques_user_name);// 发贴人的名称
							infoQuestionlist.setAvatarurl(ques_avatarurl);// 发贴人的头像
							listQuestion.add(infoQuestionlist);
						}
						infoQuestion.setStatus("1");
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoQuestion = new Info();
				infoQuestion.setStatus("-2");
			}
			return infoQuestion;
		}
		
		//问题详情中的邀请回答
		public Info parseQuestionInviteRecommend(String resultString)
		{
			String t_status = "";
			String code = "";
			String medal_level = "";
			Info infoRecommend = null;
			
			try
			{
				JSONObject obj = new JSONObject(resultString);

				int status = obj.optInt("status");
				t_status = status + "";
				String msg = obj.optString("msg");

				infoRecommend = new Info();

				if ("1".equals(t_status))
				{
					JSONObject msgJo = obj.getJSONObject("msg");
					JSONObject msgInfo = msgJo.getJSONObject("invited");
					JSONArray s_valueArr = msgJo.getJSONArray("ulist");

					List<Info> list_ryt = new ArrayList<Info>();
					// getJSONObject never yields null, so this branch is reached only for an empty
					// invited object. It sets code "3".
					if (msgInfo == null || msgInfo.length() == 0)
					{
						code = "3";
						
						Info infoList_ry = new Info();
						infoList_ry.setCode(0);
						list_ryt.add(infoList_ry);
					}
					else
					{
						Iterator<String> it = msgInfo.keys();
						while (it.hasNext())
						{
							String t_key = it.next();
							JSONObject jw_ = msgInfo.getJSONObject(t_key);

							String uid_ = jw_.optString("uid");
							String username_ = jw_.optString("username");
							String avatarurl_ = jw_.optString("avatar");

							Info infoIt = new Info();
							infoIt.setUid(uid_);
							infoIt.setUser_name(username_);
							infoIt.setAvatarurl(avatarurl_);
							infoIt.setCode(1);
							list_ryt.add(infoIt);
						}
						
						Info infoList_ry = new Info();
						infoList_ry.setCode(0);
						list_ryt.add(infoList_ry);
						
						code = "1";// 有list 集合
					}

					// Without recommendations, the status is the invite code: "1" if anyone was
					// invited, "3" if not. With recommendations, it is always "1".
					if (s_valueArr.length() == 0) // 没有推荐的list
					{
						infoRecommend.setStatus(code);
					}
					else if (s_valueArr.length() != 0)// 有推荐的list
					{
						for (int i = 0; i < s_valueArr.length(); i++)
						{
							JSONObject jjoo_ = s_valueArr.getJSONObject(i);

							String uid_ = jjoo_.optString("uid");
							String support_ = jjoo_.optString("support");
							String acount_ = jjoo_.optString("acount");
							String tagid_ = jjoo_.optString("tagid");
							String name_ = jjoo_.optString("username");
							String avatar_ = jjoo_.optString("avatar");
							medal_level = jjoo_.optString("medal");

							Info infoU = new Info();
							infoU.setUid(uid_);
							infoU.setSupport_(support_);
							// The recommended user's answer count ("acount") is stored in the
							// count_comment slot.
							infoU.setCount_comment(acount_);
							infoU.setTagId(tagid_);
							infoU.setUser_name(name_);
							infoU.setAvatarurl(avatar_);
							infoU.setMedal_level_url(medal_level);
							
							infoU.setCode(2);

							list_ryt.add(infoU);
						}
						infoRecommend.setStatus("1");
					}
					infoRecommend.setListInfo(list_ryt);
				}
				else
				{
					infoRecommend.setStatus(t_status);
					infoRecommend.setMsgAdminInfo(msg);
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoRecommend = new Info();
				infoRecommend.setStatus("-2");
			}
			return infoRecommend;
		}
		
		//问答回答的详情
		public Info parseAnswer(String s,WelfareUtil mWelfareUtil,int phoneWid,FanEmojiUtil mFanEmojiUtil)
		{
			String t_status = "";
			JSONObject attaches = null;
			String avatarurl = "";
			String support = "";
			String supported = "";
			String opposeed = "";
			String comment_count = "";
			String from = "";
			String dateline = "";
			String lasttime = "";
			String username = "";
			String faved = "";
			String qid = "";
			String aid = "";
			String content = "";
			String user_id = "";
			String follow = "";
			String signature_ = "";
			String timeDate = "", timeDescrip = "",levellist = "";
			String subject = "";
			
			
			String mid  = "";
			String title_medal  = "";
			String medalUrl  = "";
			Info info_;
			List<Info> countrylist_info = new ArrayList<Info>();

			try
			{
				// obj and obj_ are fields of the class, so concurrent calls on one FanParse
				// instance share them.
				obj = new JSONObject(s);
				obj_ = obj.optJSONObject("msg");
				t_status = obj.optString("status");
				if ("1".equals(t_status))
				{
					attaches = obj_.optJSONObject("attaches");
					avatarurl = obj_.optString("avatarurl");
					support = obj_.optString("support");
					supported = obj_.optString("supported");
					opposeed = obj_.optString("opposeed");
					obj_.optString("oppose");
					comment_count = obj_.optString("comment_count");
					from = obj_.optString("from");
					dateline = obj_.optString("dateline");
					lasttime  = obj_.optString("lasttime");
					follow = obj_.optString("follow");
					subject = obj_.optString("subject");
					
					if(lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime))
					{
						// When the answer was edited, the shown time becomes lasttime and the
						// label becomes "更新于" only if lasttime is numerically later than a
						// non-empty dateline. For example, dateline 1000 and lasttime 1200 give
						// "更新于"; otherwise lasttime is still used but labelled "发布于".
						if(!TextUtils.isEmpty(dateline) && Integer.valueOf(lasttime)>Integer.valueOf(dateline))
						{
							timeDescrip  = "更新于 ";
							dateline = lasttime;
						}
						else
						{
							timeDescrip  = "发布于 ";
							dateline = lasttime;
						}
					}
					else
					{
						timeDescrip  = "发布于 ";
					}
					
					// A dateline of "0" or one that cannot be parsed as a long is shown as "刚刚"
					// instead of a relative time.
					if(!"0".equals(dateline))
					{
						try
						{
							timeDate = ChangTime.FromNowTime(Long.parseLong(dateline));
						}
						catch(Exception e)
						{
							timeDate = "刚刚";
						}
					}
					else
					{
						timeDate = "刚刚";
					}
					
					
					obj_.optString("u_dateline");
					username = obj_.optString("username");
					faved = obj_.optString("faved");
					qid = obj_.optString("qid");
					aid = obj_.optString("aid");
					content = obj_.optString("content");
					user_id = obj_.optString("uid");
					signature_ = obj_.optString("signature");
					
					
					// 勋章
					JSONObject medal_obj = obj_.optJSONObject("medal");
					
					if(medal_obj != null)
					{
						levellist = medal_obj.optString("levellist");
						Print.LogPrint("levellist--->"+levellist);
						JSONArray countrylist = medal_obj.optJSONArray("countrylist");
						if(countrylist != null)
						{
							if(countrylist.length() > 0)
							{
								// Entries that are not objects are skipped, so countrylist_info
								// may be shorter than the array.
								for(int j = 0; j < countrylist.length() ; j ++)
								{
									JSONObject countrylist_obj = countrylist.optJSONObject(j);
									if(countrylist_obj != null)
									{
										mid = countrylist_obj.optString("mid");
										title_medal = countrylist_obj.optString("title");
										medalUrl = countrylist_obj.optString("medalUrl");
										info_ = new Info();
										info_.setMid(mid);
										info_.setTitle(title_medal);
										info_.setMedal_url(medalUrl);
										countrylist_info.add(info_);
									}
								}
							}
						}
					}
					
				}
				else if ("0".equals(t_status))
				{
					return null;
				}
				
				// Pictures are substituted only when both attachments and content are present. An
				// empty content is left as is.
				if (attaches != null && attaches.length() != 0)
				{
					if (content == null || "".equals(content))
					{
						;
					}
					else
					{
						content = mWelfareUtil.WelfaredetailPicture(content, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), phoneWid, attaches, 2);
					}
				}
				
				// Emoji conversion runs after the picture substitution, on the final content
				// string.
				content = mFanEmojiUtil.changeEmojiToHex(content);//表情符号
				// The "from" code maps 3 to the Android client, 1 to the mobile web, and 2 to the
				// iPhone client. Any other value, including empty, gets the site default.
				if("3".equals(from)) {
					status_ = "来自示例社区Android客户端";
				} else if("1".equals(from)) {
					status_ = "来自示例社区手机网页";
				} else if("2".equals(from)) {
					status_ = "来自示例社区iPhone客户端";
				} else {
					status_ = "来自community.example";
				}
				
				// Any non-empty faved other than "0" counts as already collected.
				if(!"0".equals(faved)  && faved != null && !"".equals(faved))
					{faved = "已收藏";}
				else 
					{faved = "收藏";}
				
				Info info = new Info();
				info.setAvatarurl(avatarurl);
				info.setFrom_id(status_);
				info.setDateline(dateline);
				info.setUser_name(username);
				info.setCollect(faved);
				info.setSupport(support);
				info.setSupported(supported);
				info.setOpposed(opposeed);
				info.setComment_count(comment_count);
				info.setQid_(qid);
				info.setAid_(aid);
				info.setContent(content);
				info.setUid(user_id);
				info.setIsFollow(follow);
				info.setSignature_(signature_);
				info.setSubject(subject);//标题
				// The description joins the time label, the relative time and the source line with
				// an HTML line break. For example: "发布于 " + "刚刚" + "<br/>" + the source line.
				info.setDescription(timeDescrip + timeDate + "<br/>" + status_);
				info.setMedal_level_url(levellist);
				info.setCountryListInfo(countrylist_info);
				return info;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}


}
