// Stand-in for io.swagger.client.model.DiscountCode of the app maker's generated REST client:
// a discount code offered by the shop (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class DiscountCode {

    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
