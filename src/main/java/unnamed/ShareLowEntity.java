/*
 * A plain mutable bean: an empty constructor and a getter and setter for each field. It has no
 * checks and no defaults beyond Java's own.
 */
package unnamed;

/**
 * greenDAO entity of the low-price share queue (see com.mvc.db.greendao.ShareLowEntityDao): one pending
 * share with its text, picture and live tags, keyed by time.
 */
public class ShareLowEntity {
    /**
     * A boxed Long, so it reads null until setTime runs, unlike code, which starts at 0.
     */
    private Long time;
    private String uid;
    private String content;
    private String image;
    private String picName;
    private String liveTags;
    /**
     * A primitive int that reads 0 when never set, while status is a String and reads null.
     */
    private int code;
    private String status;

    /**
     * Leaves every field at its default: time and the String fields are null and code is 0.
     */
    public ShareLowEntity() {
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getLiveTags() {
        return liveTags;
    }

    public void setLiveTags(String liveTags) {
        this.liveTags = liveTags;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
