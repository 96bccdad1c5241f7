package com.seldavio.cn.parse;

import android.content.Context;

import com.zenvabex.app.R;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.WelfareUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {

	/**
	 * 福利详情解析
	 */
	public Info parseWelfareDetail(String mParsetype,String result, Context mContext, WelfareUtil mWelfareUtil, DetailUtil mDetailUtil, int phoneWid) {
		String status_ = "";
		String mine_ = "";
		String id_ = "";  //福利id
		String uid_ = ""; //它的uid
		String title_ = ""; //标题
		String faceImg_ = "";
		String price_ = "";
		String oldPrice_ = ""; //原价
		String minPrice_ = "";
		String buyLink_ = "";
		String content_ = "";
		String postScript_ = "";
		String start_time_ = "";
		String expired_time_ = "";
		String classify_ = "";
		String statusInfo_ = "";
		String cTime_ = "";
		String code_num_ = "";
		String code_used_ = "";
		String comments_ = "";
		String acvalue_ = "";
		String current_time_ = "";
		
		long mobileCTime_ = 0L;
		String lucky_number = ""; //中奖码
		String usersCount ="";    //参与数
		String commentsCount = ""; 
		
		int codeAdminInfo = 1;
		String msgAdminInfo = "";
		int stateAdminInfo = 1;
		
		// 取当前时间的前10位（秒）
		if (String.valueOf(System.currentTimeMillis()).length() > 10) {
			// currentTimeMillis has 13 digits, so its first 10 digits are whole seconds, e.g.
			// 1700000000123 becomes 1700000000.
			mobileCTime_ = Long.valueOf(String.valueOf(System.currentTimeMillis()).substring(0, 10));
		} else if (String.valueOf(System.currentTimeMillis()).length() == 10) {
			mobileCTime_ = System.currentTimeMillis();
		}
		
		Info info = new Info();
		
		List<Info> listLucky = null;
		Info infoLuck = null;
		
		//参与用户
		JSONObject jsObjInfoUsers_ = null;
		String uidUser_ = "";
		String userName_="";
		JSONObject   attachesInfoJson = null; //附件
		
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			// Status "0" or the token-error code returns an Info that carries only the status, and
			// the msg object is never read.
			if ("0".equals(status_) || Config.UID_TOKEN_ERROR_CODE.equals(status_)) {
				info = new Info();
				info.setStatus(status_);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONObject adminInfo_ = msg_.getJSONObject("adminInfo");
				
				codeAdminInfo = adminInfo_.optInt("code");
				// A positive admin code ends parsing early, so the caller gets only the status and
				// the code, with no content or lottery data.
				if (codeAdminInfo > 0) {
					info = new Info();
					info.setStatus(status_);
					info.setCodeAdminInfo(codeAdminInfo);
				} else {
					msgAdminInfo = adminInfo_.optString("msg");
					// Code 0 replaces the server's admin message with the local get_welfare
					// string, and a negative code keeps the server text.
					if (codeAdminInfo == 0) {
						msgAdminInfo = mContext.getString(R.string.get_welfare) ;
					}
					stateAdminInfo = adminInfo_.optInt("state");
					
					
					JSONObject infoJson_ = msg_.getJSONObject("info");
					
					JSONArray usersInfoJson_ = msg_.optJSONArray("users");
						
					lucky_number = infoJson_.optString("lucky_number");
					// optString returns "" rather than null for a missing key, so the empty-string
					// test is the one that matters here.
					if (!"".equals(lucky_number) && lucky_number != null) {
						// getJSONArray throws if lucky_number is set but luckiest is missing, and
						// the whole detail then comes back with status "-2".
						JSONArray luckiestInfoJson_ = infoJson_.getJSONArray("luckiest");
						listLucky = new ArrayList<Info>();
						for (int m = 0; m < luckiestInfoJson_.length(); m++) {
							JSONObject objLucky = luckiestInfoJson_
									.getJSONObject(m);
							String uidLuck = objLucky.optString("uid");
							String nameLuck = objLucky.optString("truename");
							String codeLuck = objLucky.optString("code");
										
							infoLuck = new Info();
							infoLuck.setUid(uidLuck);
							infoLuck.setUser_name(nameLuck);
							infoLuck.setCode_num(codeLuck);
							listLucky.add(infoLuck);
						}
					}
					infoJson_.optJSONArray("atones");
					attachesInfoJson = infoJson_.optJSONObject("attaches");
					mine_ = msg_.optString("mine");
					id_ = infoJson_.optString("id");
					uid_ = infoJson_.optString("uid");
					title_ = infoJson_.optString("title");
					faceImg_ = infoJson_.optString("faceimg");
					price_ = infoJson_.optString("price");
					oldPrice_ = infoJson_.optString("oldprice");
					minPrice_ = infoJson_.optString("minprice");
					buyLink_ = infoJson_.optString("buylink");
					
					content_ = infoJson_.optString("content");
					postScript_ = infoJson_.optString("postscript");
					
					// Only "discount" folds the postscript into the content under a heading, and
					// only "lottery" uses headHtmlLottery. Any other parse type leaves content_ as
					// the raw server text.
					if ("discount".equals(mParsetype)) { //优惠
						content_ = "<div style='padding:0 10px 10px 10px;'>"+content_+"</div>"+
								"<div style='width:100%;height:20px;background:#f0f0f0;text-indent:-200px'>2</div>"+
								"<div class='textCondition' style='padding:6px 10px;font-size:17px;-webkit-box-shadow:0 1px 1px -1px rgba(0,0,0,0.5);'>使用方法</div>"+
								"<div style='padding:10px 10px 0 10px;'>"+postScript_+"</div>";
						
						//图片处理
						content_ = mWelfareUtil.WelfaredetailPicture(content_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
						//换行处理
						content_ = mWelfareUtil.getBoldSpaceEnterText(content_);
						//uid->li跳转
						content_ = mDetailUtil.getWelfareUid(content_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
						//导游使用a标签跳转
						content_ = mDetailUtil.getInterLinkGuide(content_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
						//景点使用a标签跳转
						content_ = mDetailUtil.getInterLink(content_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
						//特殊字符请|tid=$数字|$内容|/tid|处理
						content_ = mDetailUtil.getTidLinkToA(content_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
						//头部换字体<h1>到<font>转变
						content_ = mWelfareUtil.headHtml(content_);
						
					} else if ("lottery".equals(mParsetype)) { //中奖
						//图片处理
						content_ = mWelfareUtil.WelfaredetailPicture(content_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
						//换行处理
						content_ = mWelfareUtil.getBoldSpaceEnterText(content_);
						//uid->li跳转
						content_ = mDetailUtil.getWelfareUid(content_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
						//导游使用a标签跳转
						content_ = mDetailUtil.getInterLinkGuide(content_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
						//景点使用a标签跳转
						content_ = mDetailUtil.getInterLink(content_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
						//特殊字符请|tid=$数字|$内容|/tid|处理
						content_ = mDetailUtil.getTidLinkToA(content_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
						//头部换字体<h1>到<font>转变
						content_ = mWelfareUtil.headHtmlLottery(content_);
					}
					//图片处理
					postScript_ = mWelfareUtil.WelfaredetailPicture(postScript_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
					//换行处理
					postScript_ = mWelfareUtil.getBoldSpaceEnterText(postScript_);
					//uid->li跳转
					postScript_ = mDetailUtil.getDetailUid(postScript_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
					//导游使用a标签跳转
					postScript_ = mDetailUtil.getInterLinkGuide(postScript_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
					//景点使用a标签跳转
					postScript_ = mDetailUtil.getInterLink(postScript_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
					//特殊字符请|tid=$数字|$内容|/tid|处理
					postScript_ = mDetailUtil.getTidLinkToA(postScript_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
					//头部换字体<h1>到<font>转变
					postScript_ = mWelfareUtil.headHtml(postScript_);
					
					start_time_ = infoJson_.optString("start_time");
					expired_time_ = infoJson_.optString("expired_time");
					classify_ = infoJson_.optString("classify");
					statusInfo_ = infoJson_.optString("status");
					cTime_ = infoJson_.optString("cTime");
					code_num_ = infoJson_.optString("code_num");
					code_used_ = infoJson_.optString("code_used");
					comments_ = infoJson_.optString("comments");
					acvalue_ = infoJson_.optString("acvalue");
					current_time_ = infoJson_.optString("current_time");
					
					// Each participant's uid goes into description and the truename into name_1,
					// so readers of the medial list must use those fields.
					List<Medials> medialsList_ = new ArrayList<Medials>();
					if (usersInfoJson_ != null) {
						for (int i=0; i<usersInfoJson_.length(); i++) {
							jsObjInfoUsers_ = usersInfoJson_.getJSONObject(i);
							uidUser_ = jsObjInfoUsers_.optString("uid");
							userName_ = jsObjInfoUsers_.optString("truename");
							
							Medials mMedials = new Medials();
							mMedials.description = uidUser_;
							mMedials.name_1 = userName_;
							medialsList_.add(mMedials);
						}
					}
					
					usersCount = msg_.optString("usersCount");
					commentsCount = msg_.optString("commentsCount");
				
					info = new Info();
					
					// The lucky list is attached only when it has entries, so getListLucky stays
					// unset both when there is no lucky number and when luckiest is empty.
					if (listLucky != null) {
						if (listLucky.size() != 0) {
							info.setListLucky(listLucky);
						}
					}
					info.setUsersCount(usersCount);
					info.setCommentsCount(commentsCount);
					info.setLucky_number(lucky_number);
					info.setMobileCurrentTime(mobileCTime_);
					info.setMedialList(medialsList_);
					info.setMine_(mine_);
					info.setWelfareId(id_);
					info.setUid(uid_);
					info.setTitle(title_);
					info.setFaceImg(faceImg_);
					info.setPrice(price_);
					info.setOldPrice(oldPrice_);
					info.setMinPrice(minPrice_);
					info.setBuyLink(buyLink_);
					info.setContent(content_);
					info.setPostScript(postScript_);
					info.setStart_time(start_time_);
					info.setExpired_time(expired_time_);
					info.setClassify(classify_);
					// This sets the status from info.status, not the top-level response status
					// read above.
					info.setStatus(statusInfo_);
					info.setcTime(cTime_);
					info.setCode_num(code_num_);
					info.setCode_used(code_used_);
					info.setComment(comments_);
					info.setAcvalue(acvalue_);
					info.setCurrent_time(current_time_);
					info.setCodeAdminInfo(codeAdminInfo);
					info.setStateAdminInfo(stateAdminInfo);
					info.setMsgAdminInfo(msgAdminInfo);
				}
			}

		} catch (JSONException e) {
			// Any malformed or missing required field turns the whole result into a status-only
			// Info marked "-2".
			e.printStackTrace();
			info = new Info();
			info.setStatus("-2");
			
		}
		return info;
	}

	
	
	/**
	 * 福利评论
	 */
	public List<Info> parseWelfareComment(String result, Context moContext) {
		String status_ = "";
		String id_ = "";
		String uid_ = "";
		String scenicid = "";
		String commentid_ = "";
		String authorid_ = "";
		String content_ = "";
		String cTime_ = "";
		String username_ = "";
		String medal_level_url = "";
		
		List<Info> commentList = new ArrayList<Info>();
		Info infoComment = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			if ("0".equals(status_) || Config.UID_TOKEN_ERROR_CODE.equals(status_)) {
				infoComment = new Info();
				infoComment.setStatus(status_);
				commentList.add(infoComment);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONArray array_ = msg_.getJSONArray("posts");
				// getJSONArray throws instead of returning null, so a missing posts key goes to
				// the "-2" branch. This check only catches an empty array.
				if (array_ == null || array_.length() ==0) {
					infoComment = new Info();
					infoComment.setStatus(status_);
					commentList.add(infoComment);
				} else {
					for (int i = 0; i < array_.length(); i++) {
						JSONObject obj4 = array_.getJSONObject(i);
						id_ = obj4.optString("id");
						uid_ = obj4.optString("uid");
						scenicid = obj4.optString("scenicid");
						commentid_ = obj4.optString("commentid");
						// The tocommentid value is stored as authorid.
						authorid_ = obj4.optString("tocommentid");
						content_ = obj4.optString("content");
						// The top-level status is replaced by each post's own status, so every
						// entry carries its post status.
						status_ = obj4.optString("status");
						cTime_ = obj4.optString("cTime");
						username_ = obj4.optString("username");
						medal_level_url = obj4.optString("medal");
						
						infoComment = new Info();
						infoComment.setIdString(id_);
						infoComment.setUid(uid_);
						// The Info fields are reused here: scenicid goes into sinabind and
						// commentid into conisbind.
						infoComment.setSinabind(scenicid);
						infoComment.setConisbind(commentid_);
						infoComment.setAuthorid(authorid_);
						infoComment.setContent(content_);
						infoComment.setStatus(status_);
						infoComment.setcTime(cTime_);
						infoComment.setUser_name(username_);
						infoComment.setMedal_level_url(medal_level_url);
						commentList.add(infoComment);
					
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoComment = new Info();
			infoComment.setStatus("-2");
			commentList.add(infoComment);
		}
		
		return commentList;
	}

	
	/**
	 * 返回福利好友列表
	 */
	public List<Info> parseWelfareFriend(String result, Context moContext) {
		String status_ = "";
		String uid_ = "";
		String username_ = "";
		
		int total_ = 0;
		 
		List<Info> listFriend = new ArrayList<Info>();
		Info infoFriend = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			if ("0".equals(status_)) {
				infoFriend = new Info();
				infoFriend.setStatus(status_);
				listFriend.add(infoFriend);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONArray array_ = msg_.getJSONArray("posts");
				total_ = msg_.optInt("total");
				if (array_ == null || array_.length() ==0) {
					infoFriend = new Info();
					infoFriend.setStatus(status_);
					listFriend.add(infoFriend);
				} else {
					for (int i = 0; i < array_.length(); i++) {
						JSONObject obj4 = array_.getJSONObject(i);
						uid_ = obj4.optString("uid");
						username_ = obj4.optString("truename");
						
						infoFriend = new Info();
						infoFriend.setUid(uid_);
						// The list total from msg is copied into every friend entry through
						// setCode.
						infoFriend.setCode(total_);
						infoFriend.setStatus(status_);
						infoFriend.setUser_name(username_);
						listFriend.add(infoFriend);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoFriend = new Info();
			infoFriend.setStatus("-2");
			listFriend.add(infoFriend);
		}
		
		return listFriend;
	}

	
	/**
	 * 检查是否参加福利
	 */
	public Info parseWelfareCheck(String result, WelfareUtil mWelfareUtil, DetailUtil mDetailUtil,
			int phoneWid) {
		String status_ = "";
		String msg_ = "";
		
		String mine_ = "";
		
		//addinfo用到
		JSONObject msgAddInfo = null;
		JSONObject   addInfo = null;
		int codeAddInfo =0;
		
		//adminInfo用到
		JSONObject msgAdminInfo = null;
		int code = 1;
		String msgCheck = "";
		String msgLabel = "";
		int state = 0;
		
		//--info处理
		JSONObject  info = null;
		String postScript_ = "";
		JSONObject   attachesInfoJson = null;
		
		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			
			infoCheck = new Info();
			if ("0".equals(status_) || Config.UID_TOKEN_ERROR_CODE.equals(status_)) {
				msg_ = obj1.optString("msg");
				
				infoCheck.setStatus(status_);
				infoCheck.setMsgAdminInfo(msg_);
			
			} else {
				JSONObject msgJson_ = obj1.getJSONObject("msg");
				mine_ = msgJson_.optString("mine");
				// With no mine value, the addinfo status decides the result. Status 1 expects msg
				// to be an object whose code becomes mine_, and status 0 expects msg as text,
				// stored in msgtoid. Any other addinfo status leaves the Info's status unset.
				if ("".equals(mine_) || mine_ == null) {
					addInfo = msgJson_.optJSONObject("addinfo");
					if (addInfo != null) {
						codeAddInfo = addInfo.optInt("status");
						if (codeAddInfo == 1) {
							msgAddInfo = addInfo.getJSONObject("msg");
							String codeMsg = msgAddInfo.optString("code");
							
							infoCheck.setStatus(status_);
							infoCheck.setCodeAddInfo(codeAddInfo);
							infoCheck.setMine_(codeMsg);
						} else if (codeAddInfo == 0) {
							String msgAdd0 = addInfo.optString("msg");
							
							infoCheck.setStatus(status_);
							infoCheck.setCodeAddInfo(codeAddInfo);
							infoCheck.setMine_("");
							infoCheck.setMsgtoid(msgAdd0);
						}
					}
				} else {
					infoCheck.setStatus(status_);
					infoCheck.setMine_(mine_);
				}
				
				msgAdminInfo = msgJson_.optJSONObject("adminInfo");
				if (msgAdminInfo != null) {
					code = msgAdminInfo.optInt("code");
					state = msgAdminInfo.optInt("state");
					msgCheck = msgAdminInfo.optString("msg");
					msgLabel = msgAdminInfo.optString("label");
					
					infoCheck.setCode(code);
					infoCheck.setStateAdminInfo(state);
					infoCheck.setMsgAdminInfo(msgCheck);
					infoCheck.setMsgfrom(msgLabel);
				}
				
				// This throws if info is missing, which discards the addinfo and adminInfo values
				// already parsed and returns "-2".
				info = msgJson_.getJSONObject("info");
				attachesInfoJson = info.optJSONObject("attaches");
				postScript_ = info.optString("postscript");
				
				// The attachment substitution runs only when attaches exists. The later steps
				// always run, in the same order as in the detail parser.
				if (attachesInfoJson!= null) {
					//正常图片处理
					postScript_ = mWelfareUtil.WelfaredetailPicture(postScript_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
				}
				//换行处理
				postScript_ = mWelfareUtil.getBoldSpaceEnterText(postScript_);
				//uid->li跳转
				postScript_ = mDetailUtil.getDetailUid(postScript_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
				//导游使用a标签跳转
				postScript_ = mDetailUtil.getInterLinkGuide(postScript_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
				//景点使用a标签跳转
				postScript_ = mDetailUtil.getInterLink(postScript_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
				//特殊字符请|tid=$数字|$内容|/tid|处理
				postScript_ = mDetailUtil.getTidLinkToA(postScript_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
				//头部换字体<h1>到<font>转变
				postScript_ = mWelfareUtil.headHtml(postScript_);
				infoCheck.setPostScript(postScript_);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}

	
	/**
	 * 检查是否参加中奖状态
	 */
	public Info parseLotteryCheck(String result) {
		String status_ = "";
		String msg_ = "";
		
		String mine_ = "";
		//adminInfo用到
		JSONObject msgAdminInfo = null;
		int code = 1;
		String msgCheck = "";
		String msgLabel = "";
		int state = 0;
		
		//lucky用到
		JSONObject  info_ = null;
		String lucky_number = ""; //中奖号码
		
		//addinfo用到
		JSONObject   addInfo = null;
		
		String expired_time ="";
		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			
			if ("0".equals(status_) || Config.UID_TOKEN_ERROR_CODE.equals(status_)) {
				msg_ = obj1.optString("msg");
				
				infoCheck = new Info();
				infoCheck.setStatus(status_);
				infoCheck.setMsgAdminInfo(msg_);
			} else {
				JSONObject msgJson_ = null;
				
				msgJson_ = obj1.getJSONObject("msg");
				mine_ = msgJson_.optString("mine");
				infoCheck = new Info();
				
				info_ = msgJson_.getJSONObject("info");
				lucky_number = info_.optString("lucky_number");
				infoCheck.setLucky_number(lucky_number);
				if (!"".equals(lucky_number) && lucky_number != null) {
					// A set lucky_number requires a luckiest array, and a missing one makes the
					// whole result "-2".
					JSONArray luckiest = info_.getJSONArray("luckiest");
					List<Info> listLucky =null;
					listLucky = new ArrayList<Info>();
					for (int m = 0; m < luckiest.length(); m++) {
						JSONObject objLucky = luckiest
								.getJSONObject(m);
						String uidLuck = objLucky.optString("uid");
						String nameLuck = objLucky.optString("truename");
						String codeLuck = objLucky.optString("code");
									
						Info  infoLuck = new Info();
						infoLuck.setUid(uidLuck);
						infoLuck.setUser_name(nameLuck);
						infoLuck.setCode_num(codeLuck);
						listLucky.add(infoLuck);
					}
					// The list is always non-null here, so it is attached even when empty, unlike
					// in the detail parser.
					if (listLucky != null) {
						infoCheck.setListLucky(listLucky);
					}
				}
				
				
				
				if ("".equals(mine_) || mine_ == null) {
					addInfo = msgJson_.optJSONObject("addinfo");
					if (addInfo != null) {
						String status2_= addInfo.optString("status");
						// Unlike in parseWelfareCheck, msg is read here as text and stored in
						// mine_ when addinfo status is "1".
						if ("1".equals(status2_)) {
							String codeMsg = addInfo.optString("msg");
							
							infoCheck.setStatus(status_);
							infoCheck.setMine_(codeMsg);
						} else {
							infoCheck.setStatus(status_);
							infoCheck.setMine_("");
						}
						
					}
				} else {
					infoCheck.setStatus(status_);
					infoCheck.setMine_(mine_);
				}
				
				msgAdminInfo = msgJson_.optJSONObject("adminInfo");
				if (msgAdminInfo != null) {
					code = msgAdminInfo.optInt("code");
					state = msgAdminInfo.optInt("state");
					msgCheck = msgAdminInfo.optString("msg");
					msgLabel = msgAdminInfo.optString("label");
					
					infoCheck.setCode(code);
					infoCheck.setStateAdminInfo(state);
					infoCheck.setMsgAdminInfo(msgCheck);
					infoCheck.setMsgfrom(msgLabel);
				}
				
				// This reads the same info object again, which is already known to exist from the
				// lucky-number step.
				info_ = msgJson_.getJSONObject("info");
				expired_time = info_.optString("expired_time");
				infoCheck.setExpired_time(expired_time);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}


	
	/**
	 * 检查是否参加中秒杀状态
	 */
	public Info parseSecond30(String result) {
		String status_ = "";
		String msg_ = "";

		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			msg_ = obj1.optString("msg");
			
			infoCheck = new Info();
			infoCheck.setStatus(status_);
			// A msg that is an object or array is still stored here as its JSON text, because
			// optString converts it.
			infoCheck.setContent(msg_);
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}	
}
