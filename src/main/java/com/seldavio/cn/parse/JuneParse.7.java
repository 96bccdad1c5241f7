package com.seldavio.cn.parse;
import com.seldavio.cn.info.Info;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {
	JSONObject obj = null;
	JSONObject obj_ = null;

	public Info parseConcernListLoadmore(String str, List<Info> list) {
		Info info = null;
		// The empty-string test comes first, which is fine because "".equals(null) is false. Null
		// or empty input returns null without parsing.
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				// Any status other than "1" returns an Info holding only the status and the raw
				// "msg" text. No entries are added to the list in that case.
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					// Even with status "1", a missing "msg" object returns null, the same result
					// as an unparseable reply.
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							// Entries are appended to the caller's list, not a fresh one. If a
							// later element is not an object, getJSONObject throws and null is
							// returned, but the entries already added stay in the list.
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								// optInt gives 0 when "follow" is absent or not numeric.
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析粉丝列表
	public Info parseFansList(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info != null) {
						JSONArray obj_array = obj_info.optJSONArray("list");
						if (obj_array != null && obj_array.length() > 0) {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								// This reads the key "statu", while parseFansListLoadmore reads
								// "status" for the same setter.
								int status2_ = obj_.optInt("statu");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setCodeAddInfo(status2_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
							// 不能为0
							if (list.size() != 0) {
								info.setListInfo(list);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 获得各种粉丝列表的不一样的页数状态
	public Info parseFansListLoadmore(String str, List<Info> list) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								int status2_ = obj_.optInt("status");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setCodeAddInfo(status2_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析所有取消关注比赛的状态
	// @取消关注
	public Info parseConcernCancel(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 获得关注的数目和被关注的数目
	public Info parseCFNum(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject oj = new JSONObject(str);
				JSONObject mm = oj.optJSONObject("msg");
				if (mm == null) {
					info = null;
				} else {
					// 关注者
					String count_follow = mm.optString("count_follow");
					// 被关注者
					String count_att = mm.optString("count_att");
					info = new Info();
					// The follow count goes into follows and the attention count into content.
					info.setFollows(count_follow);
					info.setContent(count_att);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 我是否关注了该人
	public String parseConcernOrNot(String str) {
		String status_ = "0"; // 表示没有关注
		if ("".equals(str) || str == null) {
			status_ = "0";
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				status_ = obj.optString("status");

			} catch (JSONException e) {
				e.printStackTrace();
				status_ = "0";
			}
			if ("".equals(status_) || status_ == null) {
				status_ = "0";
			}
		}
		return status_;
	}

	// 热门推荐用户解析
	public Info parseDynamicRecommendData(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String des_ = obj_.optString("descrip");
								// The entry's date comes from "enddate", not "date" as in the
								// other lists.
								String date_ = obj_.optString("enddate");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDescription(des_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
							// 不能为0
							if (list.size() != 0) {
								info.setListInfo(list);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	/**
	 * "meta" is required. Without it getJSONObject throws and null is returned. The other
	 * top-level keys are optional.
	 */
	public Info parseFourSquare(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				String name_ = "";// 地点名称

				JSONObject obj = new JSONObject(str);

				info = new Info();
				JSONObject metaObject = obj.getJSONObject("meta");

				String status_ = metaObject.optString("code");
				String erroType_ = metaObject.optString("errorType");
				String erroDetail_ = metaObject.optString("errorDetail");
				String requestId_ = metaObject.optString("requestId");
				if (requestId_ == null) {
					requestId_ = "";
				}
				if (erroType_ == null) {
					erroType_ = "";
				}
				if (erroDetail_ == null) {
					erroDetail_ = "";
				}
				info.setStatus(status_);
				info.setType_(erroType_);
				info.setMsgAdminInfo(erroDetail_);
				info.setIdString(requestId_);
				JSONObject resposeObject = obj.optJSONObject("response");
				// With no response or venues, the Info holds only the meta fields and no list.
				if (resposeObject != null && resposeObject.length() != 0) {
					JSONArray venuesArray = resposeObject
							.optJSONArray("venues");
					if (venuesArray != null && venuesArray.length() != 0) {
						String id_ = "";
						List<Info> listInfo_ = new ArrayList<Info>();
						for (int i = 0; i < venuesArray.length(); i++) {
							// This is reset for every venue, so a venue without "location" gets an
							// empty address instead of the previous venue's.
							String address_ = "";// 根据经济纬度，找出来的具体的地址
							JSONObject obj_ = venuesArray.getJSONObject(i);
							// id_ and name_ outlive the loop but are overwritten for every venue,
							// so each Info gets its own values.
							id_ = obj_.optString("id");
							name_ = obj_.optString("name");
							// 根据经济纬度到城市
							JSONObject locationObject = obj_
									.optJSONObject("location");
							if (locationObject != null) {
								// 具体的地址，没有时依次用城市、州、国家代替
								address_ = locationObject.optString("address");
								locationObject.optString("cc");
								String city_ = locationObject.optString("city");
								String state_ = locationObject
										.optString("state");
								String country_ = locationObject
										.optString("country");

								// The fallback order is address, then city, then state, then
								// country. If all are empty the address stays "".
								if ("".equals(address_) || address_ == null) {
									if (!"".equals(city_)
											&& city_ != null) {
										address_ = city_;
									} else if (!"".equals(state_)
											&& state_ != null) {
										address_ = state_;
									} else if (!"".equals(country_)
											&& country_ != null) {
										address_ = country_;
									}
								}
							}

							Info infoArray = new Info();
							infoArray.setNameList(name_);
							infoArray.setNameAddressList(address_);
							infoArray.setIdString(id_);
							listInfo_.add(infoArray);
						}
						info.setListInfo(listInfo_);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析country
	public Info parseFourSquareCountry(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				String countryName_ = "";
				JSONObject obj = new JSONObject(str);
				info = new Info();
				JSONObject metaObject = obj.getJSONObject("meta");

				String status_ = metaObject.optString("code");
				String erroType_ = metaObject.optString("errorType");
				String erroDetail_ = metaObject.optString("errorDetail");
				String requestId_ = metaObject.optString("requestId");
				if (requestId_ == null) {
					requestId_ = "";
				}
				if (erroType_ == null) {
					erroType_ = "";
				}
				if (erroDetail_ == null) {
					erroDetail_ = "";
				}
				info.setStatus(status_);
				info.setType_(erroType_);
				info.setMsgAdminInfo(erroDetail_);
				info.setIdString(requestId_);
				JSONObject resposeObject = obj.optJSONObject("response");
				if (resposeObject != null && resposeObject.length() != 0) {
					JSONArray venuesArray = resposeObject
							.optJSONArray("venues");
					if (venuesArray != null && venuesArray.length() != 0) {
						JSONObject obj_ = venuesArray.getJSONObject(0);
						// 根据经济纬度到国家
						JSONObject locationObject = obj_
								.optJSONObject("location");
						// The country falls back to "" when it is absent.
						String country_ = locationObject.optString("country");
						countryName_ = country_;
						info.setAreaName(countryName_);
					}
				}
			} catch (JSONException e) {
				// Unlike parseFourSquare, a parse failure after the Info is created does not reset
				// it to null. The caller may get an Info with only some fields filled.
				e.printStackTrace();
			}
		}
		return info;
	}

	// 赛事墙点赞
	public Info parseLiveListZan(String result) {
		// This always returns a non-null Info. Null or unparseable input, which is caught by the
		// broad Exception handler, yields a blank Info with no status set.
		Info info = new Info();
		try {
			JSONObject object = new JSONObject(result);
			String status_ = object.optString("status");
			String msg_ = object.optString("msg");
			if ("".equals(status_) || status_ == null) {
				// An absent status becomes "0" and an absent msg becomes a single space, so
				// neither is ever an empty string.
				status_ = "0";
			}
			if ("".equals(msg_) || msg_ == null) {
				msg_ = " ";
			}
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
		} catch (Exception e) {
			// 解析失败时返回空的 Info
		}
		return info;
	}

	// 返回赛事墙发的状态
	public Info parseIssueOrDrafts(String str) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				// Only the constructor can throw here, so a parse failure leaves info null.
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				String bbs_ = obj.optString("bbs");
				String cg_ = obj.optString("cg");

				info = new Info();
				info.setStatus(status_);
				// "bbs" is stored as the message and "cg" as the drafts code.
				info.setMsgAdminInfo(bbs_);
				info.setCodeDrafts(cg_);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}
}
