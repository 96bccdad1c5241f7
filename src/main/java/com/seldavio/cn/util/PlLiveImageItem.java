/*
 * Serializable holder for one image's id, thumbnail path, full path and selection flag.
 */
package com.seldavio.cn.util;

import java.io.Serializable;

public class PlLiveImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	
	public boolean isSelected = false; 
}
