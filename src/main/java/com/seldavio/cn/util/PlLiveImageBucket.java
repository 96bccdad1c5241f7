/*
 * Serializable holder for a named image group, its image items and a count.
 */
package com.seldavio.cn.util;

import java.io.Serializable;
import java.util.List;

public class PlLiveImageBucket implements Serializable {
	public String bucketName;
	public int count = 0;
	public List<PlLiveImageItem> imageList;

}
