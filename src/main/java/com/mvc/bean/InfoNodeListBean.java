/*
 * Holds one paged listing response. The root keeps a status string and a msg node, whose paging
 * values and id are plain strings kept next to a list of entries, each with an id, a name and a
 * webname. The classes only store and return references. Any paging arithmetic or status check
 * happens in callers, which must parse the strings first and handle a null list when the key is
 * absent.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

//节点列表bean

public class InfoNodeListBean implements Serializable{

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

	public static class MsgBean implements Serializable {
		/**
		 * Paging values stay as text, so comparing page with pagecount means parsing both first; a
		 * plain string comparison would put "10" before "9".
		 */
		private String pagecount;
		private String limit;
		private String page;
		private String start;
		private String count;
		private String id;
		private List<ListBean> list;

		public String getPagecount() {
			return pagecount;
		}

		public String getLimit() {
			return limit;
		}

		public String getPage() {
			return page;
		}

		public String getStart() {
			return start;
		}

		public String getCount() {
			return count;
		}

		public String getId() {
			return id;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setPagecount(String pagecount) {
			this.pagecount = pagecount;
		}

		public void setLimit(String limit) {
			this.limit = limit;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean implements Serializable {

			private String id;
			private String name;
			private String webname;


			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getWebname() {
				return webname;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setWebname(String webname) {
				this.webname = webname;
			}
		}
	}
}
