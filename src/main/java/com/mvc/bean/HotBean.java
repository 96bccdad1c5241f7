/*
 * Holds a parsed reply of the form in the comment below. It implements Serializable, so it can
 * travel in an Intent or a Bundle.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

//热门节点bean: {status, msg:[{id, name}]}

public class HotBean implements Serializable {

	private String status;
	private List<ListBean> msg;

	public String getStatus() {
		return status;
	}

	public List<ListBean> getMsg() {
		return msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsg(List<ListBean> msg) {
		this.msg = msg;
	}

	/**
	 * Also Serializable, because writing a HotBean writes its list items, and a non-serializable
	 * item would throw NotSerializableException.
	 */
	public static class ListBean implements Serializable {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
