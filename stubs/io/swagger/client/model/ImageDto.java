// Stand-in for io.swagger.client.model.ImageDto of the app maker's generated REST client:
// an image with its aspect ratio (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class ImageDto {

    private String url;
    private Double ratio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }
}
