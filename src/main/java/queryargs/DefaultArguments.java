package queryargs;

import storefront.ApiModels;

/**
 * The arguments of the product's collections selection (ProductQuery): the first 250.
 */
public final class DefaultArguments implements ApiModels.ArgumentsDefinition {
    public static final DefaultArguments INSTANCE = new DefaultArguments();

    @Override
    public void define(ApiModels.Arguments arguments) {
        arguments.first(250);
    }
}
