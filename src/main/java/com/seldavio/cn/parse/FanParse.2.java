package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse
{
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	
	SharedPreferences sp;

	Context context;
	

	String msg = "";


	/**
	 * Returns null after a toast when "userlogin" is absent. Otherwise it returns a fresh Info:
	 * full profile when status is "1", status and error message for any other status. On a
	 * JSONException it returns whatever the inherited info field already held.
	 */
	public Info parseLogin(String response)
	{
		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{

				toastMes(context, "未获取到数据");

				return null;
			}

			// The "status" toasted below is read from the top-level object, not from inside
			// "userlogin".
			JSONObject userLogin = obj.optJSONObject("userlogin");

			if (userLogin == null)
			{
				String errorStatus = obj.optString("status");

				toastMes(context, "登陆失败 error:" + errorStatus);

				return null;
			}
           
			String loginStatus = userLogin.optString("status");
			// Only the literal string "1" counts as success. A missing status reads as "" and
			// falls to the error branch.
			if ("1".equals(loginStatus))
			{

				// Assumes "userinfo" is present whenever status is "1"; optJSONObject gives null
				// otherwise.
				JSONObject userInfo = userLogin.optJSONObject("userinfo");

				String userInfo_uid = userInfo.optString("uid");
				String userInfo_email = userInfo.optString("email");
				String userInfo_username = userInfo.optString("username");
				String userInfo_regdate = userInfo.optString("regdate");
				String userInfo_avatarurl = userInfo.optString("avatarurl");
				String userInfo_newpm = userInfo.optString("newpm");
				String userInfo_newprompt = userInfo.optString("newprompt");
				String userInfo_credits = userInfo.optString("credits");
				String userInfo_groupid = userInfo.optString("groupid");
				String userInfo_grouptitle = userInfo.optString("grouptitle");
				String userInfo_mobileID = userInfo.optString("mobileID");
				String userInfo_activate = userInfo.optString("emailstatus");
				String userInfo_token = userInfo.optString("access_token");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setUserInfo_uid(userInfo_uid);
				info.setUserInfo_email(userInfo_email);
				info.setUserInfo_username(userInfo_username);
				info.setUserInfo_regdate(userInfo_regdate);
				info.setUserInfo_avatarurl(userInfo_avatarurl);
				info.setUserInfo_newpm(userInfo_newpm);
				info.setUserInfo_newprompt(userInfo_newprompt);
				info.setUserInfo_credits(userInfo_credits);
				info.setUserInfo_groupid(userInfo_groupid);
				info.setUserInfo_grouptitle(userInfo_grouptitle);
				info.setUserInfo_mobileID(userInfo_mobileID);
				info.setUserInfo_activate(userInfo_activate);
				info.setUser_token(userInfo_token);

				// Stores the mobile ID on the inherited state as well as in the returned Info.
				setMobileId(userInfo_mobileID);

			}
			else
			{
				String loginErrorMsg = userLogin.optString("errormsg");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setErrorMsg(loginErrorMsg);

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Returns the top-level "status" string, or "" when the response is empty or has no status.
	 * Shares the inherited status_ field with parseMsg, which is reset first.
	 */
	public String parseBind(String response)
	{
		status_ = "";

		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{
				return status_;
			}

			status_ = obj.optString("status");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return status_;
	}
	
	/**
	 * Same contract as parseBind, but reads "msg" into status_.
	 */
	public String parseMsg(String response)
	{
		status_ = "";

		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{
				return status_;
			}

			status_ = obj.optString("msg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return status_;
	}
	
	/**
	 * Social-login variant of parseLogin. On success it also writes the session to
	 * SharedPreferences, so sp must be set before calling. Unlike parseLogin, it never sets the
	 * token on the returned Info; the token lives only in prefs.
	 */
	public Info parseLoginForSinaAndQQ(String response)
	{
		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{

				toastMes(context, "出错啦，重试吧");

				return null;
			}

			JSONObject userLogin = obj.optJSONObject("userlogin");

			if (userLogin == null)
			{
				toastMes(context, "出错啦，重试吧");

				return null;
			}
           
			String loginStatus = userLogin.optString("status");
			if ("1".equals(loginStatus))
			{

				JSONObject userInfo = userLogin.optJSONObject("userinfo");

				String userInfo_uid = userInfo.optString("uid");
				String userInfo_email = userInfo.optString("email");
				String userInfo_username = userInfo.optString("username");
				String userInfo_regdate = userInfo.optString("regdate");
				String userInfo_avatarurl = userInfo.optString("avatarurl");
				String userInfo_newpm = userInfo.optString("newpm");
				String userInfo_pwd = userInfo.optString("pwd");
				String userInfo_newprompt = userInfo.optString("newprompt");
				String userInfo_credits = userInfo.optString("credits");
				String userInfo_groupid = userInfo.optString("groupid");
				String userInfo_grouptitle = userInfo.optString("grouptitle");
				String userInfo_mobileID = userInfo.optString("mobileID");
				String userInfo_activate = userInfo.optString("emailstatus");
				String userInfo_token = userInfo.optString("access_token");
				
				// An empty token leaves any previously stored token in place, so a reply without
				// one does not log the user out.
				if (!("".equals(userInfo_token)) && userInfo_token != null)
				{
					sp.edit().putString(Config.LOGIN_USER_TOKEN, userInfo_token).commit();
				}

				// The same username goes under three keys because different screens read different
				// keys.
				sp.edit().putString("username_for_qqlogin", userInfo_username).commit();
				sp.edit().putString(Config.LOGIN_USERNAME, userInfo_username).commit();
				sp.edit().putString(Config.USER_NAME, userInfo_username).commit();

				// Clearing the normal password and storing the social one marks this session as a
				// social login.
				sp.edit().putString(Config.LOGIN_PASSWORD, "").commit();
				sp.edit().putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, userInfo_pwd).commit();

				sp.edit().putString(Config.EMAIL_ACTIVATE, userInfo_activate).commit();
				

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setUserInfo_uid(userInfo_uid);
				info.setUserInfo_email(userInfo_email);
				info.setUserInfo_username(userInfo_username);
				info.setUserInfo_password(userInfo_pwd);
				info.setUserInfo_regdate(userInfo_regdate);
				info.setUserInfo_avatarurl(userInfo_avatarurl);
				info.setUserInfo_newpm(userInfo_newpm);
				info.setUserInfo_newprompt(userInfo_newprompt);
				info.setUserInfo_credits(userInfo_credits);
				info.setUserInfo_groupid(userInfo_groupid);
				info.setUserInfo_grouptitle(userInfo_grouptitle);
				info.setUserInfo_mobileID(userInfo_mobileID);
				info.setUserInfo_activate(userInfo_activate);

				setMobileId(userInfo_mobileID);

			}
			else
			{
				String loginErrorMsg = userLogin.optString("errormsg");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setErrorMsg(loginErrorMsg);

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}

	
	/**
	 * Returns null when "userinfo" is absent. On a JSONException it returns the inherited info
	 * field unchanged.
	 */
	public Info parseJudgeEmailstatus(String response)
	{
		try
		{
			obj = new JSONObject(response);

			JSONObject userInfo = obj.optJSONObject("userinfo");
			
			if(userInfo == null)
			{
				return null;
			}
			
			String emailStatus = userInfo.optString("emailstatus");
			String email = userInfo.optString("email");
			String password = userInfo.optString("password");

            info = new Info();
			
			info.setUserInfo_activate(emailStatus);
			info.setUserInfo_email(email);
			info.setUserInfo_password(password);
			
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Returns null for an empty response or a missing "spaceinfo". For any status other than "" or
	 * "1", it returns an Info carrying only that status and message.
	 */
	public Info parsePerson(String response)
	{
		Info infoPerson = null;
		
		if("".equals(response) || response == null)
		{
			return infoPerson;
		}
		
		try
		{
			// These locals shadow the inherited obj and msg fields, so this method leaves shared
			// parser state alone.
			JSONObject obj = new JSONObject(response);

			
			String status_ = obj.optString("status");
			String msg = obj.optString("msg");

			// A missing status ("") is treated like success and parsing continues.
			if(!("".equals(status_) || status_ == null || "1".equals(status_)))
			{
				infoPerson = new Info();
				infoPerson.setStatus(status_);
				infoPerson.setMessage(msg);
				
				return infoPerson;
			}

			JSONObject obj_ = obj.optJSONObject("spaceinfo");

			if (obj_ == null)
			{
				return infoPerson;
			}
			else
			{
				String uid_;
				String count_zan_;
				String count_zaned_;
				String count_thread_;
				String count_post_;
				String count_favorite_;
				String count_comment_;
				String gender_;
				String username_;
				String avatar_;
				String fuli_;
				String regdate_;
				String grounptitle_;
				String guidefave_;
				String wdfave_;
				String dzfave_;
				String livefave_;
				String ybfave_;
				String sinanickname;
				String sinaId_;
				String sinabind;
				String acount;
				String qcount;
				String follows;
				String yuebans;
				String lives;
				String count_att;
				String count_follow;


				JSONObject profile_ = obj_.optJSONObject("profile");
				
				// Defaults used when the profile block is missing
				gender_ = "1";
				String resideprovince = "";
				String residecity = "";
				String signature_ = "";
				
				if(profile_ != null)
				{
					gender_ = profile_.optString("gender");
					resideprovince = profile_.optString("resideprovince");
					residecity = profile_.optString("residecity");
					signature_ = profile_.optString("signature");
					
					// Gender falls back to "1" whenever it is empty, so callers always get a
					// value.
					if("".equals(gender_) || gender_ == null)
					{
						gender_ = "1";
					}
					
					// Android's optString turns a JSON null into the text "null", so that text is
					// mapped to "" for display.
					if("null".equalsIgnoreCase(resideprovince) || resideprovince == null)
					{
						resideprovince = "";
					}
					
					if("null".equalsIgnoreCase(residecity) || residecity == null)
					{
						residecity = "";
					}
					
					if("null".equalsIgnoreCase(signature_) || signature_ == null)
					{
						signature_ = "";
					}
				}
				


				uid_ = obj_.optString("uid"); 
				count_zan_ = obj_.optString("count_zan");

				count_zaned_ = obj_.optString("count_zaned");
				count_thread_ = obj_.optString("count_thread");
				count_post_ = obj_.optString("count_post");
				count_favorite_ = obj_.optString("count_favorite");

				count_comment_ = obj_.optString("count_comment");

				username_ = obj_.optString("username");
				avatar_ = obj_.optString("avatar");
				fuli_ = obj_.optString("fuli");

				regdate_ = obj_.optString("regdate");
				grounptitle_ = obj_.optString("grouptitle");
				guidefave_ = obj_.optString("guidefave");

				sinanickname = obj_.optString("sinanickname");
				sinaId_ = obj_.optString("sinaid");
				sinabind = obj_.optString("sinabind");
				
				acount = obj_.optString("acount");
				qcount = obj_.optString("qcount");

				follows = obj_.optString("follows");

				yuebans = obj_.optString("yuebans");

				dzfave_ = obj_.optString("dzfave");
				wdfave_ = obj_.optString("wdfave");
				livefave_ = obj_.optString("livefave");
				ybfave_ = obj_.optString("ybfave");

				lives = obj_.optString("lives");

				count_att = obj_.optString("count_att");
				count_follow = obj_.optString("count_follow");


				
				// Only the partner count is converted to an int; the other counts stay strings. A
				// non-numeric "yuebans" throws NumberFormatException, which the JSONException
				// handler does not catch. For example, "3" becomes 3 and "" becomes 0.
				int yueban2;
				
				if(!(("").equals(yuebans) || yuebans == null))
				{
					yueban2 = Integer.valueOf(yuebans);
				}
				else
				{
					yueban2 = 0;
				}
				
				

				
				infoPerson = new Info();
				// The status is forced to "1" here, even when the server omitted it.
				infoPerson.setStatus("1");
				infoPerson.setWelfareId(fuli_);
				infoPerson.setUserInfo_uid(uid_);
				infoPerson.setCount_zan(count_zan_);
				infoPerson.setCount_zaned(count_zaned_);
				infoPerson.setCount_thread(count_thread_);
				infoPerson.setCount_post(count_post_);
				infoPerson.setCount_favorite(count_favorite_);
				infoPerson.setUser_name(username_);
				infoPerson.setCount_comment(count_comment_);
				infoPerson.setUserInfo_avatarurl(avatar_);
				infoPerson.setRegdate(regdate_);
				infoPerson.setGrouptitle(grounptitle_);
				infoPerson.setDzfave(dzfave_);
				infoPerson.setGuidefave(guidefave_);
				infoPerson.setWdfave(wdfave_);
				infoPerson.setLivefave(livefave_);
				infoPerson.setYbfave(ybfave_);
				infoPerson.setSinanick_name(sinanickname);
				infoPerson.setSinaId(sinaId_);
				infoPerson.setSinabind(sinabind);
				// The avatar goes into both avatar fields, so readers of either getter see the
				// same URL.
				infoPerson.setAvatarurl(avatar_);
				infoPerson.setAcount(acount);
				infoPerson.setQcount(qcount);
				infoPerson.setFollows(follows);
				infoPerson.setPartner_num(yueban2);
				infoPerson.setLive_num(lives);
				infoPerson.setCount_concern(count_att);
				infoPerson.setCount_follow(count_follow);
				infoPerson.setGender(gender_);
				infoPerson.setCityName(residecity);
				infoPerson.setProvince_(resideprovince);
				infoPerson.setSignature_(signature_);
	
				
				
				
				JSONObject obj_medals = obj_.optJSONObject("medals");

				if(!(obj_medals == null))
				{
					List<Info> personallist_info = null;
				    List<Info> countrylist_info = null;

					
					JSONArray personallist_ = obj_medals.optJSONArray("personallist");
					JSONArray countrylist_ = obj_medals.optJSONArray("countrylist");
					JSONObject levellist_ = obj_medals.optJSONObject("levellist");
					
                    String mid;
                    String name;
                    String medalUrl;
                    String description;
                    
                    String title;
                  
                    
					// Each list is attached only when its array is non-empty. For empty or missing
					// medals the getters keep whatever Info defaults to.
					personallist_info = new ArrayList<Info>();
					countrylist_info = new ArrayList<Info>();
					
					if(!(personallist_ == null || personallist_.length() <= 0))
					{
						for(int i = 0; i < personallist_.length(); i++)
						{
							// getJSONObject throws when an element is not an object. That aborts
							// the rest of the medals, but infoPerson, already partly filled, is
							// still returned.
							JSONObject personallist_obj = personallist_.getJSONObject(i);
							
							Info info_ = new Info();
							
							if(!(personallist_obj == null))
							{
								mid = personallist_obj.optString("mid");
								name = personallist_obj.optString("name");
								medalUrl = personallist_obj.optString("medalUrl");
								description = personallist_obj.optString("description");
							
							    info_.setMid(mid);
							    info_.setName(name);
							    info_.setMedal_url(medalUrl);
							    info_.setDescription(description);
							    
							    personallist_info.add(info_);
							}
							
						}
						
						infoPerson.setPersonalListInfo(personallist_info);
					}
					
					if(!(countrylist_ == null || countrylist_.length() <= 0))
					{
						for(int i = 0; i < countrylist_.length(); i++)
						{
							JSONObject countrylist_obj = countrylist_.getJSONObject(i);
							
							Info info_ = new Info();
							
							if(!(countrylist_obj == null))
							{
								mid = countrylist_obj.optString("mid");
								title = countrylist_obj.optString("title");
								medalUrl = countrylist_obj.optString("medalUrl");
							
							    info_.setMid(mid);
							    info_.setTitle(title);
							    info_.setMedal_url(medalUrl);
							  
							    
							    countrylist_info.add(info_);
							}
							
						}
						
						infoPerson.setCountryListInfo(countrylist_info);
					}
					
					// The level medal is written onto infoPerson itself, not into a list.
					if(!(levellist_ == null))
					{
						medalUrl = levellist_.optString("medalUrl");
						description = levellist_.optString("description");
						
						infoPerson.setMedal_url(medalUrl);
					    infoPerson.setDescription(description);
					}
					
				}
			
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return infoPerson;
	}
	
	/**
	 * Returns null unless "userinfo" is present; it then carries only gender and email status.
	 */
	public Info parsePersonNew(String response) 
	{

	
		Info infoNew =  null;
		try
		{
			obj = new JSONObject(response);

			obj_ = obj.optJSONObject("userinfo");

            if(!(obj_ == null))
            {
            	obj_.optString("uid");
                String gender = obj_.optString("gender");
                String emailstatus = obj_.optString("emailstatus");
                
                infoNew = new Info();
                infoNew.setGender(gender);
                infoNew.setUserInfo_activate(emailstatus);
            }
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return infoNew;
	}
	
	/**
	 * Returns null for a missing or empty "threadlist". Otherwise it returns a new list, which
	 * holds the items parsed before the failure if a JSONException occurs.
	 */
	public ArrayList<Info> parseMeFragmentIssue(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("threadlist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					// Assumes every element is an object; a non-object element gives null here.
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					
					String views_ = obj_.optString("views");
					String replies_ = obj_.optString("replies");
					String recommend_add_ = obj_.optString("recommend_add");


					// Thread subjects contain HTML, so they are converted before display.
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);


					 info = new Info();
					 info.setTid(tid_);
					 info.setSubject(subject_);
					 info.setDateline(dateline_);
					 info.setViews(views_);
					 info.setReplies(replies_);
					 info.setRecommend_add(recommend_add_);
				

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}
	

	
	/**
	 * Appends to the caller's list, keeping its earlier pages. A missing or empty array leaves the
	 * list untouched; that is the only end-of-data signal, since nothing is returned.
	 */
	public void  parseMeFragmentIssueLoadmore(String response,ArrayList<Info> listLoadmore)
	{

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("threadlist");



			if (null == array || array.length() == 0)
			{
				return;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
	
					
					String views_ = obj_.optString("views");
					String replies_ = obj_.optString("replies");
					String recommend_add_ = obj_.optString("recommend_add");

									
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);

					
					info = new Info();
					info.setTid(tid_);
					info.setSubject(subject_);
					info.setDateline(dateline_);
					info.setViews(views_);
					info.setReplies(replies_);
					info.setRecommend_add(recommend_add_);
				

		
					 listLoadmore.add(info);
					 info = null;
				

				}

			}

			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Same contract as parseMeFragmentIssue, but for "replylist". Both subject and message are
	 * HTML-converted.
	 */
	public ArrayList<Info> parseMeFragmentReply(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("replylist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					message_ = obj_.optString("message");
					pid_ = obj_.optString("pid");


					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					message_ = new HomepageUtil(context).getHtmlChange(message_);


					 info = new Info();
					 info.setTid(tid_);
					 info.setSubject(subject_);
					 info.setDateline(dateline_);
					 info.setMessage(message_);
					 info.setPid_meview(pid_);
					

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}
	
	

	
	/**
	 * Load-more form of parseMeFragmentReply; it appends to listLoadmore in place.
	 */
	public void  parseMeFragmentReplyLoadmore(String response,ArrayList<Info> listLoadmore)
	{

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("replylist");



			if (null == array || array.length() == 0)
			{
				return;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					message_ = obj_.optString("message");
					pid_ = obj_.optString("pid");

					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					message_ = new HomepageUtil(context).getHtmlChange(message_);

					
					info = new Info();
					info.setTid(tid_);
					info.setSubject(subject_);
					info.setDateline(dateline_);
					info.setMessage(message_);
					info.setPid_meview(pid_);

				

		
					 listLoadmore.add(info);
					 info = null;
				

				}

			}

			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Same contract as parseMeFragmentIssue, but for "favlist". "favid" is read but not kept.
	 */
	public ArrayList<Info> parseMeFragmentCollect(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("favlist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					obj_.optString("favid");
					String id2_   =  obj_.optString("id");
					String title_=obj_.optString("title");
					dateline_=obj_.optString("dateline");


					title_ = new HomepageUtil(context).getHtmlChange(title_);


					 info = new Info();
					 // The favourite's "id" fills both tid and authorid, so callers can use either
					 // field for the target.
					 info.setTid(id2_);
					 info.setAuthorid(id2_);
					 info.setSubject(title_);
					 info.setDateline(dateline_);
				

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}
	
}
