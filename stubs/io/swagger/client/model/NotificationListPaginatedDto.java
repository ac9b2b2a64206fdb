// Stand-in for io.swagger.client.model.NotificationListPaginatedDto of the app maker's generated REST client:
// a page of GET /api/notification (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class NotificationListPaginatedDto {

    private List<NotificationListResult> results;
    private Integer page;
    private Integer pageSize;
    private Integer totalCount;

    public List<NotificationListResult> getResults() {
        return results;
    }

    public void setResults(List<NotificationListResult> results) {
        this.results = results;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
