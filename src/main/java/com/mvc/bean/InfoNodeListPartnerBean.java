/*
 * Holds one paged listing of partner entries. The root keeps a status string and a msg node with
 * pagecount, classify, count and a list of flat entries. Each entry keeps post fields, three
 * per-platform view counters and trip fields side by side, all as strings. The classes only store
 * and return references, so parsing, totals and null handling fall to callers.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

//节点列表bean
public class InfoNodeListPartnerBean implements Serializable {

	private MsgBean msg;
	private String status;

	public MsgBean getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setMsg(MsgBean msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public static class MsgBean implements Serializable{

		/**
		 * pagecount and count are text. A caller must parse them before using them as loop bounds,
		 * and a missing key leaves them null.
		 */
		private String pagecount;
		/**
		 * A single classify value for the whole page; the entries carry no classify field of their
		 * own.
		 */
		private String classify;
		private String count;
		/**
		 * Null when the key is absent, and empty when the server sends an empty array. Callers
		 * should treat both as having no entries.
		 */
		private List<ListBean> list;

		public String getPagecount() {
			return pagecount;
		}

		public String getClassify() {
			return classify;
		}

		public String getCount() {
			return count;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setPagecount(String pagecount) {
			this.pagecount = pagecount;
		}

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		/**
		 * Unlike YuebanBean in InfoNodeListAllBean, which nests destination, starttime and
		 * backtime under descrip, this entry keeps all trip fields at its top level. They
		 * therefore bind only from keys on the entry object itself.
		 */
		public static class ListBean implements Serializable{

			private String id;
			private String avatar;
			private String username;
			private String dateline;
			/**
			 * cutcontent and description are separate strings; neither is computed from the other
			 * here.
			 */
			private String cutcontent;
			/**
			 * init_time and dateline are separate raw strings, and neither is converted to a date
			 * here.
			 */
			private String init_time;
			private String fid;
			private String gid;
			private String comment_count;
			/**
			 * Views are split by platform with no total field. A caller wanting one figure must
			 * parse and add all three (for example, 5, 3 and 2 give 10) and must decide how to
			 * count a null or missing one.
			 */
			private String views_android;
			private String uid;
			private String views_ios;
			private String views_web;
			private String gender;
			/**
			 * from is a legal Java identifier, so the JSON key of the same name binds without an
			 * annotation.
			 */
			private String from;
			private String status;
			private String description;
			private String destination;
			private String startplace;
			private String backtime;
			private String starttime;



			public String getId() {
				return id;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getUsername() {
				return username;
			}

			public String getDateline() {
				return dateline;
			}

			public String getCutcontent() {
				return cutcontent;
			}

			public String getInit_time() {
				return init_time;
			}

			public String getFid() {
				return fid;
			}

			public String getComment_count() {
				return comment_count;
			}

			public String getViews_android() {
				return views_android;
			}

			public String getUid() {
				return uid;
			}

			public String getViews_ios() {
				return views_ios;
			}

			public String getViews_web() {
				return views_web;
			}

			public String getGid() {
				return gid;
			}


			public String getDescription() {
				return description;
			}

			public String getGender() {
				return gender;
			}

			public String getFrom() {
				return from;
			}

			public String getStatus() {
				return status;
			}

			public String getDestination() {
				return destination;
			}

			public String getStartplace() {
				return startplace;
			}

			public String getBacktime() {
				return backtime;
			}

			public String getStarttime() {
				return starttime;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setUsername(String username) {
				this.username = username;
			}


			public void setDateline(String dateline) {
				this.dateline = dateline;
			}

			public void setCutcontent(String cutcontent) {
				this.cutcontent = cutcontent;
			}

			public void setInit_time(String init_time) {
				this.init_time = init_time;
			}

			public void setFid(String fid) {
				this.fid = fid;
			}

			public void setComment_count(String comment_count) {
				this.comment_count = comment_count;
			}

			public void setViews_android(String views_android) {
				this.views_android = views_android;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public void setViews_ios(String views_ios) {
				this.views_ios = views_ios;
			}

			public void setViews_web(String views_web) {
				this.views_web = views_web;
			}

			public void setGid(String gid) {
				this.gid = gid;
			}


			public void setDescription(String description) {
				this.description = description;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}

			public void setFrom(String from) {
				this.from = from;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setDestination(String destination) {
				this.destination = destination;
			}

			public void setStartplace(String startplace) {
				this.startplace = startplace;
			}

			public void setBacktime(String backtime) {
				this.backtime = backtime;
			}

			public void setStarttime(String starttime) {
				this.starttime = starttime;
			}
		}
	}
}
