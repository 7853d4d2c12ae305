/*
 * Carries one message's identifier, logo, merchant name and description as strings, with plain
 * accessors.
 */
package module.common.data.entiry;

public class Message {
    private String id;
    private String logo;
    private String merchantName;
    /**
     * description is free text with no length or null check; setDescription stores whatever it is
     * given.
     */
    private String description;

    /**
     * The explicit no-argument constructor does nothing, so every field is null until set.
     */
    public Message() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
