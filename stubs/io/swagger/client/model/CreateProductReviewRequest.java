// Stand-in for io.swagger.client.model.CreateProductReviewRequest of the app maker's generated REST client:
// the body of POST /api/integration/productReview (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CreateProductReviewRequest {

    private String shopifyProductId;
    private String title;
    private String body;
    private Integer rating;
    private String customerName;
    private String customerEmail;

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

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
}
