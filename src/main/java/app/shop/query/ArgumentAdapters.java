/*
 * Provides a Bundle reader for ExoPlayer's PercentageRating, an installer-package extractor, and a
 * GraphQL selection for a customer's orders that is written into a shared StringBuilder. The five
 * constants are identical stateless instances, so each method behaves the same whichever one it is
 * called on.
 */
package app.shop.query;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.firebase.FirebaseCommonRegistrar;
import com.belrito.base.view.TouchImageView;

import java.util.HashSet;

import libversion.LibraryVersionComponents;

public final class ArgumentAdapters implements Bundleable.Creator, LibraryVersionComponents.VersionExtractor, TouchImageView.ImageListener,
        storefront.ApiModels.NodeDefinition {
    public static final ArgumentAdapters RATING_CREATOR = new ArgumentAdapters();
    public static final ArgumentAdapters PARAMETERS_SERIALIZER = new ArgumentAdapters();
    public static final ArgumentAdapters INSTALLER_EXTRACTOR = new ArgumentAdapters();
    public static final ArgumentAdapters IMAGE_LISTENER = new ArgumentAdapters();
    public static final ArgumentAdapters CUSTOMER_ORDERS_QUERY = new ArgumentAdapters();

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        // Returns the package name of the app that installed this one, passed through
        // FirebaseCommonRegistrar.safeValue, or an empty string when the platform reports no
        // installer.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // the stored rating type has to match this rating
        com.google.android.exoplayer2.util.Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1);
        // Key "1" holds the percentage and the -1.0 default marks it absent, giving an unset
        // rating, while a stored 50.0 gives PercentageRating(50.0); a bundle without key "0" reads
        // -1 and fails the check above with IllegalArgumentException.
        float percent = bundle.getFloat(Integer.toString(1, 36), -1.0F);
        return percent == -1.0F ? new com.google.android.exoplayer2.PercentageRating() : new com.google.android.exoplayer2.PercentageRating(percent);
    }

    @Override
    public void define(storefront.ApiModels.NodeSelection customer) {
        customer.addField("id");
        customer.addField("orders");
        StringBuilder sb = customer.builder;
        // Each argument name goes into this set once; adding the same name twice throws
        // RuntimeException.
        HashSet<String> specifiedArguments = new HashSet<>();
        Boolean reverse = Boolean.TRUE;
        int noArgumentsAfterFirst = 0;
        // 1 while no argument has been written, so the next one opens the list
        int noArgumentsYet;
        if (reverse != null) {
            if (!specifiedArguments.add("reverse")) {
                throw new RuntimeException("Already specified argument reverse");
            }
            // The first argument written opens the parenthesis; later ones are preceded by a comma
            // instead.
            sb.append('(');
            sb.append("reverse");
            sb.append(':');
            customer.builder.append(reverse);
            noArgumentsYet = 0;
        } else {
            noArgumentsYet = 1;
        }
        Integer first = 250;
        if (first != null) {
            if (!specifiedArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            if (noArgumentsYet != 0) {
                sb.append('(');
            } else {
                sb.append(',');
                noArgumentsAfterFirst = noArgumentsYet;
            }
            sb.append("first");
            sb.append(':');
            customer.builder.append(first);
            noArgumentsYet = noArgumentsAfterFirst;
        }
        // With reverse true and first 250 the arguments come out as (reverse:true,first:250); the
        // closing parenthesis is added only when at least one argument was written.
        if (noArgumentsYet == 0) {
            sb.append(')');
        }
        // Orders are read as a connection: each edge gives its cursor plus the order node, whose
        // fields OrderNodeQuery fills in, and the last brace closes orders.
        customer.builder.append('{');
        StringBuilder ordersSb = customer.builder;
        ordersSb.append("edges");
        ordersSb.append('{');
        ordersSb.append("cursor");
        h2.OrderNodeQuery orderNode = h2.OrderNodeQuery.ORDER_NODE;
        ordersSb.append(',');
        ordersSb.append("node");
        ordersSb.append('{');
        orderNode.appendOrderFields(new storefront.ApiModels.OrderQueryBuilder(ordersSb));
        ordersSb.append('}').append('}');
        customer.builder.append('}');
    }
}
