/*
 * Plain data holder for one item: a nullable Long id plus thirty-six text fields covering titles,
 * links, tags, timestamps, counters, media size and price. Values are stored through the
 * all-argument constructor, or through the no-argument constructor followed by setters, and are
 * read back through getters. No method validates, parses, converts or derives anything, so each
 * field holds exactly what the caller last stored. Instances share no state with each other.
 */
package unnamed;

public class CityEntity {

    /**
     * Boxed Long rather than long, so it can be null; the no-argument constructor leaves it null
     * until setId is called.
     */
    private Long id;

    private String title;

    private String author;

    private String coverUrl;

    private String shareUrl;

    private String detailUrl;

    private String source;

    private String summary;

    private String thumbUrl;

    /**
     * Like the other size fields, thumbHeight is kept as text, so any arithmetic needs the caller
     * to parse it, and non-numeric text is accepted here without complaint.
     */
    private String thumbHeight;

    private String tagName;

    private String tagId;

    /**
     * createTime and updateTime are free-form strings; this class enforces no format and no
     * ordering between them.
     */
    private String createTime;

    private String updateTime;

    private String status;

    private String category;

    private String categoryId;

    private String subtitle;

    private String duration;

    /**
     * Counters are stored as text, so comparing two of them with String.compareTo orders them
     * lexically: "9" sorts after "10".
     */
    private String playCount;

    private String likeCount;

    private String type;

    private String commentCount;

    private String label;

    /**
     * width, height and ratio are independent fields; setting width or height does not recompute
     * ratio, so keeping them consistent is up to the caller.
     */
    private String width;

    private String height;

    private String ratio;

    /**
     * price and priceText are not linked; changing one leaves the other as it was.
     */
    private String price;

    private String priceText;

    private String badge;

    private String region;

    private String language;

    private String format;

    private String quality;

    private String url;

    /**
     * url and localUrl are stored separately, and no getter falls back from one to the other when
     * one is null.
     */
    private String localUrl;

    private String cacheKey;

    /**
     * Arguments are assigned in field declaration order. Since every parameter except id is a
     * String, swapping two adjacent arguments still compiles and silently stores values in the
     * wrong fields. Nulls are stored as given.
     */
    public CityEntity(Long id, String title, String author, String coverUrl, String shareUrl, String detailUrl, String source, String summary, String thumbUrl, String thumbHeight, String tagName, String tagId, String createTime, String updateTime, String status, String category, String categoryId, String subtitle, String duration, String playCount, String likeCount, String type, String commentCount, String label, String width, String height, String ratio, String price, String priceText, String badge, String region, String language, String format, String quality, String url, String localUrl, String cacheKey) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.coverUrl = coverUrl;
        this.shareUrl = shareUrl;
        this.detailUrl = detailUrl;
        this.source = source;
        this.summary = summary;
        this.thumbUrl = thumbUrl;
        this.thumbHeight = thumbHeight;
        this.tagName = tagName;
        this.tagId = tagId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.status = status;
        this.category = category;
        this.categoryId = categoryId;
        this.subtitle = subtitle;
        this.duration = duration;
        this.playCount = playCount;
        this.likeCount = likeCount;
        this.type = type;
        this.commentCount = commentCount;
        this.label = label;
        this.width = width;
        this.height = height;
        this.ratio = ratio;
        this.price = price;
        this.priceText = priceText;
        this.badge = badge;
        this.region = region;
        this.language = language;
        this.format = format;
        this.quality = quality;
        this.url = url;
        this.localUrl = localUrl;
        this.cacheKey = cacheKey;
    }

    /**
     * Getters return the stored reference directly, or null when the field was never set.
     */
    public String getPriceText() {
        return priceText;
    }

    public String getSummary() {
        return summary;
    }

    public String getDuration() {
        return duration;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getThumbHeight() {
        return thumbHeight;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getRatio() {
        return ratio;
    }

    public String getPlayCount() {
        return playCount;
    }

    /**
     * Setters accept any value, null included, with no checks and no notification to other
     * objects.
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getBadge() {
        return badge;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRegion() {
        return region;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLanguage() {
        return language;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFormat() {
        return format;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns null for an object built with the no-argument constructor whose setId was never
     * called; unboxing that result into a long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getQuality() {
        return quality;
    }

    public String getSource() {
        return source;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbHeight(String thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    /**
     * Leaves every field at its default of null until the matching setter is called.
     */
    public CityEntity() {
    }
}
