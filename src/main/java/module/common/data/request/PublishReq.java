/*
 * Mutable holder for six strings, title, content, cover URL, media URL, type id and city code,
 * plus an int type, each with a getter/setter pair.
 */
package module.common.data.request;

public class PublishReq {
    private String title;
    private String content;
    /**
     * The URL fields are plain strings; no format is checked here.
     */
    private String coverUrl;
    private String mediaUrl;
    private String typeId;
    private String cityCode;
    /**
     * Defaults to 0 until setType is called; all string fields default to null.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
