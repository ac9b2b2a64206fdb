// Stand-in for io.swagger.client.model.ShowcaseDto of the app maker's generated REST client:
// a showcase (home page) of GET /api/showcasesV3 (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class ShowcaseDto {

    private String id;
    private String name;
    private Boolean main;
    private List<ShowcaseSectionDto> sections;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShowcaseSectionDto> getSections() {
        return sections;
    }

    public void setSections(List<ShowcaseSectionDto> sections) {
        this.sections = sections;
    }
}
