// Stand-in for io.swagger.client.model.ProductReview of the app maker's generated REST client:
// a product review (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

/**
 * No equals, hashCode or toString is defined, unlike swagger-codegen models, so reviews compare by
 * identity and print as the class name and hash.
 */
public class ProductReview {

    private String id;
    private String shopifyProductId;
    private String title;
    private String body;
    private Integer rating;
    private String customerName;
    private String createdAt;
    private Integer upVotes;
    private Integer downVotes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUpVotes() {
        return upVotes;
    }

    public void setUpVotes(Integer upVotes) {
        this.upVotes = upVotes;
    }

    public Integer getDownVotes() {
        return downVotes;
    }

    public void setDownVotes(Integer downVotes) {
        this.downVotes = downVotes;
    }
}
