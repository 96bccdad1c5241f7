/*
 * Holds one decoded response as a tree of plain Java objects. The root keeps a status string and a
 * msg node. The msg node carries a classify value, a counts node and four item lists: wenda,
 * yueban, toplist and live. A fifth list, wenzhang, sits inside the counts node instead. The Gson
 * annotations show the tree is filled by Gson, which matches JSON keys to field names and uses
 * @SerializedName for the numeric image keys that cannot be Java identifiers. No method does more
 * than store or return a reference, so every rule about content lives in the JSON and in callers.
 */
package com.mvc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InfoNodeListAllBean implements Serializable{

	/**
	 * Top-level payload. Gson leaves it null when the response has no msg key, so callers must
	 * check it before walking down to the lists.
	 */
	private MsgBean msg;
	/**
	 * Kept as raw text and never interpreted here, so any success test is a string comparison done
	 * by callers.
	 */
	private String status;

	public void setMsg(MsgBean msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MsgBean getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Body of the response. Each list field is bound from a JSON array of objects of the matching
	 * item type. A key absent from the JSON leaves its list null rather than empty, so callers
	 * must handle both null and zero-length lists.
	 */
	public static class MsgBean implements Serializable {

		/**
		 * Raw classify value for the whole response. Each item type also carries its own classify
		 * string, and nothing here checks that they agree.
		 */
		private String classify;

		/**
		 * Holds the counts plus the wenzhang list, which is reached as msg.classifyNum.wenzhang
		 * rather than directly under msg like the other four lists.
		 */
		private ClassifyNumBean classifyNum;

		/**
		 * Items decoded as WendaBean; their descrip objects use the DescripBeanXXX shape, with a
		 * qid and a single image keyed 124.
		 */
		private List<WendaBean> wenda;

		/**
		 * Items decoded as YuebanBean, whose descrip holds place and time strings instead of
		 * images.
		 */
		private List<YuebanBean> yueban;

		/**
		 * Items decoded as ToplistBean, whose descrip image is keyed 580, 220 and origin.
		 */
		private List<ToplistBean> toplist;

		/**
		 * Items decoded as LiveBean. Unlike the other lists, each item's descrip holds a list of
		 * images and two string maps.
		 */
		private List<LiveBean> live;

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public void setClassifyNum(ClassifyNumBean classifyNum) {
			this.classifyNum = classifyNum;
		}

		public void setWenda(List<WendaBean> wenda) {
			this.wenda = wenda;
		}

		public void setYueban(List<YuebanBean> yueban) {
			this.yueban = yueban;
		}

		public void setToplist(List<ToplistBean> toplist) {
			this.toplist = toplist;
		}

		public void setLive(List<LiveBean> live) {
			this.live = live;
		}

		public String getClassify() {
			return classify;
		}

		public ClassifyNumBean getClassifyNum() {
			return classifyNum;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes made through it are seen by every
		 * holder of this bean; the same holds for every list and map getter in this tree.
		 */
		public List<WendaBean> getWenda() {
			return wenda;
		}

		public List<YuebanBean> getYueban() {
			return yueban;
		}

		public List<ToplistBean> getToplist() {
			return toplist;
		}

		public List<LiveBean> getLive() {
			return live;
		}

		/**
		 * Counts arrive as strings, for example "12". A caller needing a number must parse them,
		 * and Integer.parseInt throws on null or on non-numeric text.
		 */
		public static class ClassifyNumBean implements Serializable {
			private String id;
			private String yueban_count;
			private String live_count;
			private String question_count;

			/**
			 * The only list nested inside the counts node; a caller that reads msg alone will not
			 * find it.
			 */
			private List<WenzhangBean> wenzhang;

			public void setId(String id) {
				this.id = id;
			}

			public void setYueban_count(String yueban_count) {
				this.yueban_count = yueban_count;
			}

			public void setLive_count(String live_count) {
				this.live_count = live_count;
			}

			public void setQuestion_count(String question_count) {
				this.question_count = question_count;
			}

			public void setWenzhang(List<WenzhangBean> wenzhang) {
				this.wenzhang = wenzhang;
			}

			public String getId() {
				return id;
			}

			public String getYueban_count() {
				return yueban_count;
			}

			public String getLive_count() {
				return live_count;
			}

			public String getQuestion_count() {
				return question_count;
			}

			public List<WenzhangBean> getWenzhang() {
				return wenzhang;
			}

			/**
			 * One entry of the wenzhang list.
			 */
			public static class WenzhangBean implements Serializable {
				private String uid;
				private String avatar;
				private String username;
				private String logid;
				private String classify;

				/**
				 * Decoded from a JSON object whose img is itself a single object. If the response
				 * sends img as an array, Gson throws a JsonSyntaxException and the whole document
				 * fails to bind.
				 */
				private DescripBean descrip;
				/**
				 * onecount and twocount are both kept as text and are neither checked nor combined
				 * here.
				 */
				private String onecount;
				private String twocount;
				private String subject;
				private String onename;
				private String twoname;
				private String status;
				private String url;

				public void setUid(String uid) {
					this.uid = uid;
				}

				public void setAvatar(String avatar) {
					this.avatar = avatar;
				}

				public void setUsername(String username) {
					this.username = username;
				}

				public void setLogid(String logid) {
					this.logid = logid;
				}

				public void setClassify(String classify) {
					this.classify = classify;
				}

				public void setDescrip(DescripBean descrip) {
					this.descrip = descrip;
				}

				public void setOnecount(String onecount) {
					this.onecount = onecount;
				}

				public void setTwocount(String twocount) {
					this.twocount = twocount;
				}

				public void setSubject(String subject) {
					this.subject = subject;
				}

				public void setOnename(String onename) {
					this.onename = onename;
				}

				public void setTwoname(String twoname) {
					this.twoname = twoname;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public String getUid() {
					return uid;
				}

				public String getAvatar() {
					return avatar;
				}

				public String getUsername() {
					return username;
				}

				public String getLogid() {
					return logid;
				}

				public String getClassify() {
					return classify;
				}

				public DescripBean getDescrip() {
					return descrip;
				}

				public String getOnecount() {
					return onecount;
				}

				public String getTwocount() {
					return twocount;
				}

				public String getSubject() {
					return subject;
				}

				public String getOnename() {
					return onename;
				}

				public String getTwoname() {
					return twoname;
				}

				public String getStatus() {
					return status;
				}

				public String getUrl() {
					return url;
				}

				/**
				 * This type is distinct from LiveBean.DescripBean despite the shared simple name.
				 * Code outside these classes must qualify which one it means.
				 */
				public static class DescripBean implements Serializable {

					private ImgBean img;

					public void setImg(ImgBean img) {
						this.img = img;
					}

					public ImgBean getImg() {
						return img;
					}

					/**
					 * Holds one string per image key: two numeric size keys plus origin.
					 */
					public static class ImgBean implements Serializable {
						@SerializedName("600")
						private String _$600;
						@SerializedName("220")
						private String _$220;
						private String origin;

						/**
						 * Accessor names follow the field names, so the underscore and dollar sign
						 * appear in caller code too.
						 */
						public void set_$600(String _$600) {
							this._$600 = _$600;
						}

						public void set_$220(String _$220) {
							this._$220 = _$220;
						}

						public void setOrigin(String origin) {
							this.origin = origin;
						}

						public String get_$600() {
							return _$600;
						}

						public String get_$220() {
							return _$220;
						}

						public String getOrigin() {
							return origin;
						}
					}
				}
			}
		}

		/**
		 * Has the same base fields as the other item types, plus medal, content and iszan. Every
		 * value, flags included, is a string, so callers compare text rather than test a boolean.
		 */
		public static class WendaBean implements Serializable {
			private String status;
			private String uid;
			private String avatar;
			private String username;
			private String logid;
			private String classify;

			/**
			 * DescripBeanXXX is the only descrip shape with a qid, and its img is a single object
			 * with one size key.
			 */
			private DescripBeanXXX descrip;
			private String medal;
			private String onecount;
			private String twocount;
			private String subject;
			private String onename;
			private String twoname;
			private String url;
			private String content;
			private String iszan;

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public void setLogid(String logid) {
				this.logid = logid;
			}

			public void setClassify(String classify) {
				this.classify = classify;
			}

			public void setDescrip(DescripBeanXXX descrip) {
				this.descrip = descrip;
			}

			public void setMedal(String medal) {
				this.medal = medal;
			}

			public void setOnecount(String onecount) {
				this.onecount = onecount;
			}

			public void setTwocount(String twocount) {
				this.twocount = twocount;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public void setOnename(String onename) {
				this.onename = onename;
			}

			public void setTwoname(String twoname) {
				this.twoname = twoname;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setIszan(String iszan) {
				this.iszan = iszan;
			}

			public String getStatus() {
				return status;
			}

			public String getUid() {
				return uid;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getUsername() {
				return username;
			}

			public String getLogid() {
				return logid;
			}

			public String getClassify() {
				return classify;
			}

			public DescripBeanXXX getDescrip() {
				return descrip;
			}

			public String getMedal() {
				return medal;
			}

			public String getOnecount() {
				return onecount;
			}

			public String getTwocount() {
				return twocount;
			}

			public String getSubject() {
				return subject;
			}

			public String getOnename() {
				return onename;
			}

			public String getTwoname() {
				return twoname;
			}

			public String getUrl() {
				return url;
			}

			public String getContent() {
				return content;
			}

			public String getIszan() {
				return iszan;
			}

			public static class DescripBeanXXX implements Serializable {
				private String qid;

				private ImgBeanXX img;

				public void setQid(String qid) {
					this.qid = qid;
				}

				public void setImg(ImgBeanXX img) {
					this.img = img;
				}

				public String getQid() {
					return qid;
				}

				public ImgBeanXX getImg() {
					return img;
				}

				public static class ImgBeanXX implements Serializable {
					/**
					 * Binds the JSON key 124. As with the other image types, the annotation
					 * decides which key is read, not the field name.
					 */
					@SerializedName("124")
					private String _$124;

					public void set_$124(String _$124) {
						this._$124 = _$124;
					}

					public String get_$124() {
						return _$124;
					}
				}
			}
		}

		/**
		 * Has no status or url field. Gson skips keys that have no matching field, so those values
		 * are dropped if the server sends them.
		 */
		public static class ToplistBean implements Serializable {
			private String uid;
			private String logid;
			private String classify;
			private String medal;

			/**
			 * DescripBeanXX carries only an img object, with no qid or place data.
			 */
			private DescripBeanXX descrip;
			private String avatar;
			private String onecount;
			private String twocount;
			private String subject;
			private String onename;
			private String twoname;
			private String username;

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setLogid(String logid) {
				this.logid = logid;
			}

			public void setClassify(String classify) {
				this.classify = classify;
			}

			public void setMedal(String medal) {
				this.medal = medal;
			}

			public void setDescrip(DescripBeanXX descrip) {
				this.descrip = descrip;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setOnecount(String onecount) {
				this.onecount = onecount;
			}

			public void setTwocount(String twocount) {
				this.twocount = twocount;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public void setOnename(String onename) {
				this.onename = onename;
			}

			public void setTwoname(String twoname) {
				this.twoname = twoname;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public String getUid() {
				return uid;
			}

			public String getLogid() {
				return logid;
			}

			public String getClassify() {
				return classify;
			}

			public String getMedal() {
				return medal;
			}

			public DescripBeanXX getDescrip() {
				return descrip;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getOnecount() {
				return onecount;
			}

			public String getTwocount() {
				return twocount;
			}

			public String getSubject() {
				return subject;
			}

			public String getOnename() {
				return onename;
			}

			public String getTwoname() {
				return twoname;
			}

			public String getUsername() {
				return username;
			}

			public static class DescripBeanXX implements Serializable {

				private ImgBeanX img;

				public void setImg(ImgBeanX img) {
					this.img = img;
				}

				public ImgBeanX getImg() {
					return img;
				}

				public static class ImgBeanX implements Serializable {
					/**
					 * These fields are declared in a different order from the other image types.
					 * Gson binds by key, so declaration order has no effect.
					 */
					@SerializedName("580")
					private String _$580;
					private String origin;
					@SerializedName("220")
					private String _$220;

					public void set_$580(String _$580) {
						this._$580 = _$580;
					}

					public void setOrigin(String origin) {
						this.origin = origin;
					}

					public void set_$220(String _$220) {
						this._$220 = _$220;
					}

					public String get_$580() {
						return _$580;
					}

					public String getOrigin() {
						return origin;
					}

					public String get_$220() {
						return _$220;
					}
				}
			}
		}

		/**
		 * Has onecount but no twocount. It adds startplace, gid and dateline at item level, while
		 * the rest of the trip data sits in descrip.
		 */
		public static class YuebanBean implements Serializable {
			private String status;
			private String uid;
			private String avatar;
			private String username;
			private String logid;
			private String classify;
			/**
			 * DescripBeanX keeps destination, starttime and backtime as raw strings with no date
			 * parsing. To order or compare trips, callers must parse them in whatever format the
			 * server sends.
			 */
			private DescripBeanX descrip;
			private String medal;
			private String onecount;
			private String startplace;
			private String subject;
			private String onename;
			private String gid;
			/**
			 * Raw text, not converted to any date type here.
			 */
			private String dateline;
			private String content;

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public void setLogid(String logid) {
				this.logid = logid;
			}

			public void setClassify(String classify) {
				this.classify = classify;
			}

			public void setDescrip(DescripBeanX descrip) {
				this.descrip = descrip;
			}

			public void setMedal(String medal) {
				this.medal = medal;
			}

			public void setOnecount(String onecount) {
				this.onecount = onecount;
			}

			public void setStartplace(String startplace) {
				this.startplace = startplace;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public void setOnename(String onename) {
				this.onename = onename;
			}

			public void setGid(String gid) {
				this.gid = gid;
			}

			public void setDateline(String dateline) {
				this.dateline = dateline;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getStatus() {
				return status;
			}

			public String getUid() {
				return uid;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getUsername() {
				return username;
			}

			public String getLogid() {
				return logid;
			}

			public String getClassify() {
				return classify;
			}

			public DescripBeanX getDescrip() {
				return descrip;
			}

			public String getMedal() {
				return medal;
			}

			public String getOnecount() {
				return onecount;
			}

			public String getStartplace() {
				return startplace;
			}

			public String getSubject() {
				return subject;
			}

			public String getOnename() {
				return onename;
			}

			public String getGid() {
				return gid;
			}

			public String getDateline() {
				return dateline;
			}

			public String getContent() {
				return content;
			}

			public static class DescripBeanX implements Serializable {
				private String destination;
				private String starttime;
				private String backtime;

				public void setDestination(String destination) {
					this.destination = destination;
				}

				public void setStarttime(String starttime) {
					this.starttime = starttime;
				}

				public void setBacktime(String backtime) {
					this.backtime = backtime;
				}

				public String getDestination() {
					return destination;
				}

				public String getStarttime() {
					return starttime;
				}

				public String getBacktime() {
					return backtime;
				}
			}
		}

		public static class LiveBean implements Serializable {
			private String status;
			private String uid;
			private String avatar;
			private String username;
			private String logid;
			private String classify;

			/**
			 * Inside LiveBean the simple name DescripBean resolves to the nested
			 * LiveBean.DescripBean member in scope, not the wenzhang one.
			 */
			private DescripBean descrip;
			private String medal;
			private String onecount;
			private String url;
			/**
			 * iscollects and iszan are flag strings, and nothing here maps them to booleans.
			 */
			private String iscollects;
			private String iszan;
			private String twocount;
			private String subject;

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public void setLogid(String logid) {
				this.logid = logid;
			}

			public void setClassify(String classify) {
				this.classify = classify;
			}

			public void setDescrip(DescripBean descrip) {
				this.descrip = descrip;
			}

			public void setIscollects(String iscollects) {
				this.iscollects = iscollects;
			}

			public void setIszan(String iszan) {
				this.iszan = iszan;
			}

			public void setMedal(String medal) {
				this.medal = medal;
			}

			public void setOnecount(String onecount) {
				this.onecount = onecount;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setTwocount(String twocount) {
				this.twocount = twocount;
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public String getStatus() {
				return status;
			}

			public String getUid() {
				return uid;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getUsername() {
				return username;
			}

			public String getLogid() {
				return logid;
			}

			public String getClassify() {
				return classify;
			}

			public DescripBean getDescrip() {
				return descrip;
			}

			public String getMedal() {
				return medal;
			}

			public String getOnecount() {
				return onecount;
			}

			public String getUrl() {
				return url;
			}

			public String getTwocount() {
				return twocount;
			}

			public String getSubject() {
				return subject;
			}

			public String getIscollects() {
				return iscollects;
			}

			public String getIszan() {
				return iszan;
			}

			/**
			 * Differs in shape from the wenzhang DescripBean. Here img is a JSON array of ImgBean
			 * objects, and tag and addressid are JSON objects read as string-to-string maps.
			 */
			public static class DescripBean implements Serializable {
				private String fid;
				/**
				 * lat and lng stay as text. A caller building coordinates must parse both, for
				 * example with Double.parseDouble on each, and handle null.
				 */
				private String lat;
				private String lng;
				private String address;
				/**
				 * Raw total string. It is not checked against the size of img.
				 */
				private String total;
				/**
				 * Null when the key is absent. An empty JSON array gives an empty list instead.
				 */
				private List<ImgBean> img;
				/**
				 * Each key of the JSON object becomes one entry. A value that is itself an object
				 * or an array does not fit a String and makes binding fail.
				 */
				private Map<String, String> tag;
				/**
				 * Bound the same way as tag, but kept as a separate map.
				 */
				private Map<String, String> addressid;

				public void setFid(String fid) {
					this.fid = fid;
				}

				public void setLat(String lat) {
					this.lat = lat;
				}

				public void setLng(String lng) {
					this.lng = lng;
				}

				public void setAddress(String address) {
					this.address = address;
				}

				public void setTotal(String total) {
					this.total = total;
				}

				public void setImg(List<ImgBean> img) {
					this.img = img;
				}

				public void setTag(Map<String, String> tag) {
					this.tag = tag;
				}

				public void setAddressid(Map<String, String> addressid) {
					this.addressid = addressid;
				}

				public String getFid() {
					return fid;
				}

				public String getLat() {
					return lat;
				}

				public String getLng() {
					return lng;
				}

				public String getAddress() {
					return address;
				}

				public String getTotal() {
					return total;
				}

				public List<ImgBean> getImg() {
					return img;
				}

				public Map<String, String> getTag() {
					return tag;
				}

				public Map<String, String> getAddressid() {
					return addressid;
				}

				/**
				 * Unlike the wenzhang ImgBean, the size keys here are 600 and 200.
				 */
				public static class ImgBean implements Serializable {
					/**
					 * The annotation binds the numeric key to this field because a Java identifier
					 * cannot be 600. Renaming the field is harmless as long as the annotation
					 * stays.
					 */
					@SerializedName("600")
					private String _$600;
					private String origin;
					@SerializedName("200")
					private String _$200;

					public void set_$600(String _$600) {
						this._$600 = _$600;
					}

					public void setOrigin(String origin) {
						this.origin = origin;
					}

					public void set_$200(String _$200) {
						this._$200 = _$200;
					}

					public String get_$600() {
						return _$600;
					}

					public String getOrigin() {
						return origin;
					}

					public String get_$200() {
						return _$200;
					}
				}
			}
		}
	}
}
