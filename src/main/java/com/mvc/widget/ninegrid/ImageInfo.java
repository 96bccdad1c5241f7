/*
 * Holds one picture's data as plain fields, each with a getter and a setter, and nothing checks
 * the values. It is Serializable, so the whole object can be written out at once. Until set,
 * strings are empty rather than null, numbers are 0 and flags are false.
 */
package com.mvc.widget.ninegrid;

import java.io.Serializable;

/**
 * One picture of a nine-grid or preview: its thumbnail and original URLs, where it was opened from (live id, fid, list source), and the on-screen bounds of the thumbnail for the opening animation.
 */
public class ImageInfo implements Serializable {

    /**
     * The URL that NineGridView loads into each cell during layout.
     */
    private String thumbnailUrl = "";
    /**
     * The full-size picture's URL; the grid itself only ever draws thumbnails.
     */
    private String originUrl = "";
    /**
     * Width and height of the grid cell, filled in by NineGridViewClickAdapter just before the
     * preview opens.
     */
    private int imageViewWidth;
    private int imageViewHeight;
    /**
     * The cell position comes from getLocationInWindow. NineGridViewClickAdapter stores Y less the
     * status bar height it was given, so a cell at window Y 500 with a status bar of 60 is stored
     * as 440.
     */
    private int imageViewX;
    private int imageViewY;
    /**
     * These strings start empty, but the setters accept null and store it as given.
     */
    private String live_id = "";
    private String fid = "";
    private int position;
    private int topCount;
    private int codeFromWhere;
    private String discoveryChannelName = "";
    private boolean newLiveList;
    private boolean liveDetail;
    private boolean liveDetailFromPush;
    private boolean chatDetail;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public void setImageViewWidth(int imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public int getImageViewX() {
        return imageViewX;
    }

    public void setImageViewX(int imageViewX) {
        this.imageViewX = imageViewX;
    }

    public int getImageViewY() {
        return imageViewY;
    }

    public void setImageViewY(int imageViewY) {
        this.imageViewY = imageViewY;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getCodeFromWhere() {
        return codeFromWhere;
    }

    public void setCodeFromWhere(int codeFromWhere) {
        this.codeFromWhere = codeFromWhere;
    }

    public String getDiscoveryChannelName() {
        return discoveryChannelName;
    }

    public void setDiscoveryChannelName(String discoveryChannelName) {
        this.discoveryChannelName = discoveryChannelName;
    }

    public boolean isNewLiveList() {
        return newLiveList;
    }

    public void setNewLiveList(boolean newLiveList) {
        this.newLiveList = newLiveList;
    }

    public boolean isLiveDetail() {
        return liveDetail;
    }

    public void setLiveDetail(boolean liveDetail) {
        this.liveDetail = liveDetail;
    }

    public boolean isLiveDetailFromPush() {
        return liveDetailFromPush;
    }

    public void setLiveDetailFromPush(boolean liveDetailFromPush) {
        this.liveDetailFromPush = liveDetailFromPush;
    }

    public boolean isChatDetail() {
        return chatDetail;
    }

    public void setChatDetail(boolean chatDetail) {
        this.chatDetail = chatDetail;
    }
}
