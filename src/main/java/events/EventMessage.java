package events;

import org.json.JSONObject;

import storefront.ApiModels;

/**
 * Event: a search answer (the JSON of the search service, or the predictive search result); both null
 * for an empty query.
 */
public class EventMessage {

    public JSONObject json;
    public ApiModels.PredictiveResult predictiveResult;
}
