// Stand-in for io.swagger.client.model.PdpRichTextResponseDto of the app maker's generated REST client:
// the answer of GET /api/integration/pdpRichText (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class PdpRichTextResponseDto {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
