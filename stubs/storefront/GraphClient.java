// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, GraphClient): makes query and
// mutation calls for the shop's storefront. The storefront here is the in-process replacement
// storefront.server.StorefrontServer, so no request leaves the process.
package storefront;

import storefront.server.StorefrontServer;

public class GraphClient {
    private final String shopDomain;
    private final String accessToken;
    private StorefrontServer server;

    public GraphClient(String shopDomain, String accessToken) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
    }

    public GraphClient() {
        this(null, null);
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getAccessToken() {
        return accessToken;
    }

    synchronized StorefrontServer server() {
        if (server == null) {
            server = StorefrontServer.get();
        }
        return server;
    }

    public QueryCall query(ApiModels.GraphQuery query) {
        return new QueryCall(this, query);
    }

    public QueryCall mutate(ApiModels.MutationBuilder mutation) {
        return new QueryCall(this, mutation);
    }

    public QueryCall createCall(ApiModels.GraphQuery query) {
        return query(query);
    }

    public QueryCall mutateGraph(ApiModels.MutationBuilder mutation) {
        return mutate(mutation);
    }
}
