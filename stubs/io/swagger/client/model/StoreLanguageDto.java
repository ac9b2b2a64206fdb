// Stand-in for io.swagger.client.model.StoreLanguageDto of the app maker's generated REST client:
// a language of the shop (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class StoreLanguageDto {

    private String code;
    private String name;
    private Boolean active;
    private Boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(Boolean defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}
