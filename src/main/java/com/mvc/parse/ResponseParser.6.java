package com.mvc.parse;

import android.content.Context;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.FormModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 功能说明:解析服务器返回值（json）的公共类。
 * </pre>
 */
public class ResponseParser
{
	private Context context = null;
	JSONObject jsonobjpending = null;
	JSONObject jsonobjcached = null;
	/**
	 * <pre>
	 * 处理用户动态新鲜事
	 * </pre>
	 */
	public Info parseDynamicList(String jsonobj,EmojiCodec emojiCodec)
	{		
		// Empty or null input returns null. So does a status of "1" with a missing or empty msg
		// array, through the final return.
		if ("".equals(jsonobj) || jsonobj == null)
		{
			return null;
		}
		Info currentinfo = null;
		String status = "";
		try
		{
			JSONObject jsonobjdata = new JSONObject(jsonobj);
			status = jsonobjdata.optString("status");
			currentinfo = new Info();
			// Any status other than "1" returns the status and the msg text with no list.
			if (!"1".equals(status))
			{
				// status 不为 1：返回错误信息
				String msgAdminInfo = jsonobjdata.optString("msg");
				currentinfo.setStatus(status);
				currentinfo.setMsgAdminInfo(msgAdminInfo);
				return currentinfo;
			}
			else
			{
				JSONArray jsonarray = jsonobjdata.optJSONArray("msg");
				if (jsonarray == null)
				{
					return null;
				}
				if (jsonarray.length() > 0)
				{
					// context is dereferenced here, so it must be non-null whenever the list has
					// items.
					String partner_time = context.getString(R.string.partner_time);
					String partner_place = context.getString(R.string.partner_place);
					HomeUtil homeUtil = new HomeUtil(context);
					List<Info> listinfo = new ArrayList<Info>();
					// These locals live outside the loop. Of the per-type values, only
					// live_location, imgCount and subject are reset for each item, so qid,
					// classify, opUid, lat, startTime and the like keep an earlier item's value
					// when this item's type does not set them.
					String uid = "";
					String id = "";
					String type = "";
					String subject = "";
					String content = "";
					String dateline = "";
					String date = "";
					int code = 0;
					String user_name = "";
					String avatarUrl = "";
					String count_concern = "";
					String count_follow = "";
					//tip
					String classify = "";
					String coord_scenicid = "";
					//nearplace
					String live_location = "";
					String lat = "";
					String lng = "";
					String opUid = "";
					String opUser = "";
					String qid = "";
					int imgCount = 0;
					//hotRegion
					String key_addId = "";
					String value_addId = "";
					//partnerInfo
					String startTime = "";
					String backTime = "";
					String partnerCutContent = "";
					String typeBehavior = "";
					String dateOld = "";
					// True only while the current item has a descrip object; the detail setters
					// below run only then.
					boolean findDetail = false;
					for (int i = 0; i < jsonarray.length(); i++)
					{
						// A non-object element throws JSONException, which fails the whole list
						// with status "-2".
						JSONObject jitemp = jsonarray.getJSONObject(i);
						uid = jitemp.optString("uid");
						id = jitemp.optString("id");
						type = jitemp.optString("type");
						subject = emojiCodec.decodeEmojiTags(jitemp.optString("subject"));
						content = emojiCodec.decodeEmojiTags(jitemp.optString("content"));
						dateline = jitemp.optString("dateline");
						date = jitemp.optString("date");
						code = jitemp.optInt("count");
						user_name = jitemp.optString("username");
						avatarUrl = jitemp.optString("avatar");
						count_concern = jitemp.optString("count_att");
						count_follow = jitemp.optString("count_follow");

						Info info = new Info();
						JSONObject jsonobjdes = jitemp.optJSONObject("descrip");
						// 位置与图片总数只由 newlive/zanlive 填写
						live_location = "";
						imgCount = 0;
						if (jsonobjdes != null)
						{
							findDetail = true;
							// optJSONObject returns null when "img" is an array, as
							// newlive/zanlive send it, so this block applies only to an
							// object-shaped img.
							JSONObject jsonobjimg = jsonobjdes.optJSONObject("img");
							if (jsonobjimg != null)
							{
								if (jsonobjimg.length() != 0)
								{
									String img200 = jsonobjimg.optString("200");
									String img600 = jsonobjimg.optString("600");
									String imgOrigin = jsonobjimg.optString("origin");// 原图
									String img200Result = getPicDefaulturl(img200);
									String img600Result = getPicDefaulturl(img600);
									String imgOriginResult = getPicDefaulturl(imgOrigin);
									info.setImg200(img200Result);
									info.setImg600(img600Result);
									info.setImgOrigin(imgOriginResult);
								}
							}
							//newfollow 新关注
							if ("newfollow".equals(type))
							{
								// 新关注不带标题
								subject = "";
								JSONArray jsonarrayhottest = jsonobjdes.optJSONArray("list");
								if (jsonarrayhottest != null)
								{
									if (jsonarrayhottest.length() > 0)
									{
										List<Info> hotRegionList = new ArrayList<Info>();
										// With more than five followers, a leading "等 N 人" entry
										// is added, marked by uid "newfollow". For example, count
										// 8 puts "等 8 人" before the listed users.
										if (code > 5)
										{
											//"等 code 人"
											Info hotinfo = new Info();
											hotinfo.setUid("newfollow");
											hotinfo.setUser_name("等 " + code + " 人");
											hotRegionList.add(hotinfo);
										}
										for (int j = 0; j < jsonarrayhottest.length(); j++)
										{

											JSONObject jsonitem = jsonarrayhottest.optJSONObject(j);
											Iterator iterator = jsonitem.keys();
											while (iterator.hasNext())
											{
												// Each key/value pair of a list entry becomes one
												// user: the key is the uid and the value is the
												// name.
												key_addId = (String) iterator.next();
												value_addId = jsonitem.optString(key_addId);
												Info hotinfo = new Info();
												hotinfo.setUid(key_addId);
												hotinfo.setUser_name(value_addId);
												hotRegionList.add(hotinfo);
											}
										}
										//有数据，则赋值
										if (hotRegionList.size() != 0)
										{
											info.setListLucky(hotRegionList);
										}
									}
								}
							}
							//newquestion 问问回复
							else if ("newquestion".equals(type))
							{

							}
							else if ("newanswer".equals(type))
							{
								qid = jsonobjdes.optString("qid");
							}
							else if ("newlive".equals(type) || "zanlive".equals(type))
							{
								JSONObject jsonobjtag = jsonobjdes.optJSONObject("newtagapp");
								if (jsonobjtag != null)
								{
									Iterator tagIterator = jsonobjtag.keys();
									List<Info> listTag = fillInfoList(tagIterator, jsonobjtag, null, key_addId, value_addId, new ArrayList<Info>(), "newtagapp", "", 0);

									if (listTag != null)
									{
										if (listTag.size() != 0)
										{
											info.setListTag(listTag);
										}
									}
								}
								JSONObject jsonobjaddress = jsonobjdes.optJSONObject("addressid");
								String fid = jsonobjdes.optString("fid");
								if (jsonobjaddress != null)
								{
									List<Info> addressIdList = new ArrayList<Info>();
									List<Info> hotRegionList = fillInfoList(jsonobjaddress.keys(), jsonobjaddress, null, key_addId, value_addId, addressIdList, "addressid", fid, 0);
									if (hotRegionList != null)
									{
										if (hotRegionList.size() != 0)
										{
											info.setLive_hotRegion(hotRegionList);
										}
									}
								}
								JSONArray jsonaimages = jsonobjdes.optJSONArray("img");
								if (jsonaimages != null)
								{
									if (jsonaimages.length() != 0)
									{
										List<Info> listimages = new ArrayList<Info>();
										List<String> images_urls = new ArrayList<String>();
										//是否有顺序信息
										String seriseStr = jsonobjdes.optString("aids");
										// Maps each aid to its position in the aids string.
										// TreeMap keeps the keys in ascending aid order.
										Map<Integer, Integer> indexMap = new TreeMap<>();
										if (!TextUtils.isEmpty(seriseStr)&&!seriseStr.contains("null"))
										{
											//有序列信息
											String[] sList = seriseStr.split("\\,");
											for (int j = 0; j < sList.length; j++)
											{
												// A non-numeric aid throws NumberFormatException,
												// which the JSONException handler below does not
												// catch.
												indexMap.put(Integer.parseInt(sList[j]), j);
											}
										}
										for (int j = 0; j < jsonaimages.length(); j++)
										{
											JSONObject jsonobjimage = jsonaimages.optJSONObject(j);
											if (jsonobjimage != null)
											{
												String img200j = jsonobjimage.optString("200");
												String img600j = jsonobjimage.optString("600");
												String imgOriginj = jsonobjimage.optString("origin");
												images_urls.add(imgOriginj);
												Info infoImgj = new Info();
												infoImgj.setImg200(img200j);
												infoImgj.setImg600(img600j);
												infoImgj.setImgOrigin(imgOriginj);
												listimages.add(infoImgj);
											}
										}
										if(indexMap.size()>0&&indexMap.size()==listimages.size()){
											//可以进行顺序排序
											List<Integer> indexList=values(indexMap);
											List<Info> sortImgList=new ArrayList<>();					
											List<String> sortUrlList=new ArrayList<>();
											//找到下标适合的位置进行插入
											for(int m=0;m<indexList.size();m++){												
												for(int n=0;n<indexList.size();n++){													
													if(m==indexList.get(n)){
														sortImgList.add(listimages.get(n));
														sortUrlList.add(images_urls.get(n));
													}
												}												
											}
											info.setListImg(sortImgList);
											info.setLive_images(sortUrlList);
										}else{
											if (listimages.size() != 0)
											{
												info.setListImg(listimages);
											}
											if (images_urls.size() != 0)
											{
												info.setLive_images(images_urls);
											}											
										}
									}
								}
								live_location = jsonobjdes.optString("address");
								lng = jsonobjdes.optString("lng");
								lat = jsonobjdes.optString("lat");
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
								imgCount = jsonobjdes.optInt("total");
							}
							else if ("newthread".equals(type) || "newarticle".equals(type))
							{
							}
							else if ("newtip".equals(type))
							{
								classify = jsonobjdes.optString("classfy");
								coord_scenicid = jsonobjdes.optString("scenicid");
							}
							//newyueban
							else if ("newyueban".equals(type))
							{
								String destination = jsonobjdes.optString("destination");
								if (!"".equals(destination) && destination != null)
								{
									//将destination中的|替换为空格
									try
									{
										// "a|b|c" becomes "a b c".
										destination = destination.replaceAll("\\|", " ");
									}
									catch (Exception ex)
									{
									}
								}
								startTime = jsonobjdes.optString("starttime");
								backTime = jsonobjdes.optString("backtime");
								// Builds two lines: partner_time + "start~back", then
								// partner_place + destination.
								partnerCutContent = partner_time + startTime + "~" + backTime + "\n" + partner_place + destination;
							}
							//favequestion
							else if ("favequestion".equals(type))
							{
							}
							// zananswer  zanthread  zanarticle  zantip
							else if ("zananswer".equals(type))
							{
								qid = jsonobjdes.optString("qid");								
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							else if ("zanthread".equals(type))
							{
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							//zanarticle
							else if ("zanarticle".equals(type))
							{
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							else if ("zantip".equals(type))
							{
								classify = jsonobjdes.optString("classfy");
								coord_scenicid = jsonobjdes.optString("scenicid");
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
						}
						isKnownType(type);
						typeBehavior = getTypeTitle(type);
						// A missing date falls back to the current time in milliseconds, so the
						// item shows as just now. A non-numeric date makes Long.valueOf throw
						// NumberFormatException.
						if ("".equals(date) || date == null)
						{
							date = "" + System.currentTimeMillis();// 当前毫秒数
						}
						//时间描述
						dateOld = DateUtils.formatTimeAgo(Long.valueOf(date));

						if (findDetail)
						{
							info.setQid_(qid);
							info.setClassify(classify);
							info.setCoord_scenicid(coord_scenicid);
							//partner info
							info.setStartTime(startTime);
							info.setBackTime(backTime);
							info.setPartner_cutcontent(partnerCutContent);
							//赞用户
							info.setZanUid(opUid);
							info.setZanUser(opUser);
							info.setLive_location(live_location);
							info.setLat(lat);
							info.setLng(lng);
							info.setImgCount(imgCount);
						}
						//开始赋值
						avatarUrl = getPicDefaulturl(avatarUrl);
						if (!"".equals(subject) && subject != null)
						{
							subject = homeUtil.decodeHtmlEntities(subject);
						}
						if (!"".equals(content) && content != null)
						{
							content = homeUtil.decodeHtmlEntities(content);
						}
						info.setUid(uid);
						info.setIdString(id);
						info.setType_(type);
						info.setTypeBehavior(typeBehavior);
						info.setSubject(subject);
						info.setContent(content);
						info.setDateline(dateline);
						info.setDateOld(dateOld);

						info.setCode(code);
						info.setUser_name(user_name);
						info.setAvatarurl(avatarUrl);
						info.setCount_concern(count_concern);
						info.setCount_follow(count_follow);							
						// 分享晒单
						if ("showdeal_scoop".equalsIgnoreCase(type)||"showdeal".equalsIgnoreCase(type))
						{
							fillShaiDanModel(info, jitemp, new FormModel(), emojiCodec);
							// Set after fillShaiDanModel and after the setType_ call above, so the
							// share/deal item is always tagged "vhsdadynamic".
							info.setType_("vhsdadynamic");
						}
						listinfo.add(info);
						// subject is cleared because newfollow blanks it; otherwise the blank
						// would carry into nothing, but the next item always reads its own.
						subject = "";
						findDetail = false;
					}//===for end
					currentinfo.setStatus(status);
					currentinfo.setListInfo(listinfo);
					return currentinfo;
				}
			}

		}
		catch (JSONException e)
		{
			//===handle exception
			e.printStackTrace();
			// On malformed JSON the caller gets status "-2" and "parse error" rather than null.
			currentinfo = new Info();
			currentinfo.setStatus("-2");
			currentinfo.setMsgAdminInfo("parse error");
			return currentinfo;
		}
		return null;
	}
	/**
	 * <pre>
	 * 处理用户列表
	 * </pre>
	 */
	public Info parseUserList(String jsonobj)
	{
		// Unlike parseDynamicList, a parse failure here returns null instead of an error Info.
		boolean isEmpty = "".equals(jsonobj);
		Info currentinfo = null;
		if (!isEmpty && jsonobj != null)
		{
			try
			{
				JSONObject jsonobjdata = new JSONObject(jsonobj);
				String status = jsonobjdata.optString("status");
				Info info = new Info();
				if (!"1".equals(status))
				{
					String msgAdminInfo = jsonobjdata.optString("msg");
					info.setStatus(status);
					info.setMsgAdminInfo(msgAdminInfo);
				}
				else
				{
					info.setStatus(status);
					JSONObject jsonobjmsg = jsonobjdata.optJSONObject("msg");
					if (jsonobjmsg == null)
					{
						// Missing msg or an empty list returns null even though the status was
						// "1".
						return null;
					}
					JSONArray jsonarray = jsonobjmsg.optJSONArray("list");
					if (jsonarray == null || jsonarray.length() <= 0)
					{
						return null;
					}
					List<Info> listinfo = new ArrayList<Info>();
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jitemp = jsonarray.getJSONObject(i);
						String uid = jitemp.optString("uid");
						String username = jitemp.optString("username");
						String description = jitemp.optString("descrip");
						String enddate = jitemp.optString("enddate");
						int follow = jitemp.optInt("follow");
						String avatar = jitemp.optString("avatar");
						Info userinfo = new Info();
						userinfo.setUid(uid);
						userinfo.setUser_name(username);
						userinfo.setDescription(description);
						userinfo.setDateline(enddate);
						userinfo.setCode(follow);
						userinfo.setAvatarurl(avatar);
						userinfo.setMedal_level_url(jitemp.optString("medal"));
						listinfo.add(userinfo);
					}
					if (listinfo.size() != 0)
					{
						info.setListInfo(listinfo);
					}
				}
				currentinfo = info;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return currentinfo;
	}
	/**
	 * <pre>
	 * 处理编辑结果
	 * </pre>
	 */
	public Info parseEditResult(String jsonobj)
	{
		Info currentinfo = new Info();
		try
		{
			JSONObject jsonobjdata = new JSONObject(jsonobj);
			String status = jsonobjdata.optString("status");
			String msg = jsonobjdata.optString("msg");
			currentinfo.setStatus(status);
			currentinfo.setMsgAdminInfo(msg);
			// The msg value is stored both as the message and as the aid, since on success the
			// server's msg is read as the new id.
			currentinfo.setAid_(msg);
		}
		catch (JSONException e)
		{
			// On malformed JSON the status stays unset and only the failure message is filled in.
			currentinfo.setMsgAdminInfo("编辑失败!");
		}
		return currentinfo;
	}
}
