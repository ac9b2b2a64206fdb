// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, com.shopify.buy3.Storefront, API
// version 2024-04): the query and mutation builders (GraphQuery, ApiRequest and the selection builders, on the
// GraphQL support library's Query), the input objects and enums they write, the definition interfaces the app's
// queries implement, and the typed response objects read from the storefront's answers (QueryRoot, Checkout,
// Product, Customer ..., on the support library's AbstractResponse, with ID ids).
// Several names of one role (as the app's files spell them) are subclasses of the role's class, so every
// response object, built as the most derived name, is an instance of each of them.
package storefront;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public final class ApiModels {
    private ApiModels() {
    }

    // ================================================================ operations

    /** Writes "query [directives] { ... }" with the fields the definition selects. */
    public static GraphQuery buildQuery(List<?> directives, QueryDefinition definition) {
        StringBuilder sb = new StringBuilder("query");
        appendDirectives(sb, directives);
        sb.append(" {");
        GraphQuery query = new GraphQuery(sb);
        definition.buildQuery(query);
        sb.append('}');
        return query;
    }

    public static GraphQuery query(QueryDefinition definition) {
        return buildQuery(Collections.emptyList(), definition);
    }

    public static GraphQuery query(List<?> directives, QueryDefinition definition) {
        return buildQuery(directives, definition);
    }

    /** Writes "mutation [directives] { ... }" with the fields the definition selects. */
    public static ApiRequest buildRequest(List<?> directives, MutationDefinition definition) {
        StringBuilder sb = new StringBuilder("mutation");
        appendDirectives(sb, directives);
        sb.append(" {");
        ApiRequest mutation = new ApiRequest(sb);
        definition.buildMutation(mutation);
        sb.append('}');
        return mutation;
    }

    public static ApiRequest mutation(MutationDefinition definition) {
        return buildRequest(Collections.emptyList(), definition);
    }

    public static ApiRequest mutation(List<?> directives, MutationDefinition definition) {
        return buildRequest(directives, definition);
    }

    private static void appendDirectives(StringBuilder sb, List<?> directives) {
        if (directives != null) {
            for (Object directive : directives) {
                sb.append(' ').append(directive);
            }
        }
    }

    // ================================================================ definitions

    /**
     * What a query selects on the query root. Implementations override one of the methods; each of them
     * leads to the others, so the builder may call any.
     */
    public interface QueryDefinition {
        default void buildQuery(GraphQuery query) {
            appendQuery(query);
        }

        default void appendQuery(GraphQuery query) {
            writeQuery(query);
        }

        default void writeQuery(GraphQuery query) {
            buildQuery(query);
        }
    }

    public interface RootQueryDefinition extends QueryDefinition {
    }

    public interface QueryAppender extends QueryDefinition {
    }

    /** What a mutation selects on the mutation root; as QueryDefinition, any method leads to the one implemented. */
    public interface MutationDefinition {
        default void buildMutation(MutationQuery mutation) {
            appendRecoverMutation(mutation);
        }

        default void appendRecoverMutation(MutationBuilder mutation) {
            define((ApiRequest) mutation);
        }

        default void define(ApiRequest mutation) {
            write(mutation);
        }

        default void write(ApiRequest mutation) {
            appendQuery(mutation);
        }

        default void appendQuery(ApiRequest mutation) {
            buildMutation(mutation);
        }
    }

    public interface GraphWritable extends MutationDefinition {
    }

    /** A definition used for a query or for a mutation. */
    public interface QueryWriter extends QueryDefinition, MutationDefinition {
    }

    public interface GraphQueryContributor extends QueryDefinition {
        void appendShopFields(GraphQuery query);

        @Override
        default void buildQuery(GraphQuery query) {
            appendShopFields(query);
        }
    }

    /** What is selected on a node found by id: the fragments on its possible types. */
    public interface NodeDefinition {
        default void define(NodeSelection node) {
            appendFragments((FragmentSet) node);
        }

        default void appendFragments(FragmentSet fragments) {
            define(fragments);
        }
    }

    public interface FragmentContributor extends NodeDefinition {
    }

    public interface ShopQueryContributor extends FragmentContributor {
    }

    /** The arguments of a field. */
    public interface ArgumentsDefinition {
        void define(Arguments arguments);
    }

    /** What is selected on a connection (edges{node{...}}, pageInfo). */
    public interface ConnectionDefinition {
        void define(ConnectionSelection connection);
    }

    /** What is selected on a media node. */
    public interface MediaDefinition {
        void define(MediaFields media);
    }

    /** What is selected on a checkout. */
    public interface CheckoutDefinition {
        void define(CheckoutSelection checkout);
    }

    /** What is selected on a product. */
    public interface ProductQueryDefinition {
        void define(ProductFields fields);

        default void append(ProductFields fields) {
            define(fields);
        }
    }

    /** What is selected on a product variant. */
    public interface VariantFieldsContributor {
        void appendVariantFields(VariantFieldsBuilder fields);

        default void define(VariantFieldsBuilder fields) {
            appendVariantFields(fields);
        }
    }

    /** What is selected on an order. */
    public interface OrderFieldsContributor {
        void appendOrderFields(OrderQueryBuilder fields);
    }

    /** What is selected on a product connection. */
    public interface PageFieldsContributor {
        void appendPageFields(PageBuilder fields);
    }

    public interface SelectionWritable extends NodeDefinition {
        void writeSelection(SelectionWriter writer);

        @Override
        default void define(NodeSelection node) {
            writeSelection((SelectionWriter) node);
        }
    }

    // ================================================================ builders

    /**
     * The base of every query, mutation and selection builder: builders write GraphQL text into one shared
     * StringBuilder (the Query's, under each name the callers use); a field is separated from what the text ends
     * with, as callers also write into it.
     */
    public static class Writer<T extends Writer<T>> extends Query<T> {
        public final StringBuilder builder;
        public final StringBuilder query;
        public final StringBuilder out;

        public Writer(StringBuilder builder) {
            super(builder);
            this.builder = builder;
            this.query = builder;
            this.out = builder;
        }

        /** Writes a field name, separated from a previous field by a comma. */
        @Override
        public void startField(String name) {
            separate(builder);
            builder.append(name);
        }

        @SuppressWarnings("unchecked")
        public T addField(String name) {
            startField(name);
            return (T) this;
        }

        public T startOperation(String name) {
            return addField(name);
        }

        public T field(String name) {
            return addField(name);
        }

        public T selectField(String name) {
            return addField(name);
        }

        public T beginMutation(String name) {
            return addField(name);
        }

        /** Writes the "url" field that ends an image selection. */
        public T end() {
            return addField("url");
        }

        /** Writes "... on Type {" for a fragment on an interface or union. */
        @Override
        public void startInlineFragment(String typeName) {
            separate(builder);
            builder.append("... on ").append(typeName).append('{');
        }

        /** Writes the "url" field of an image. */
        public T addUrlField() {
            return addField("url");
        }

        static void separate(StringBuilder sb) {
            if (sb.length() == 0) {
                return;
            }
            char last = sb.charAt(sb.length() - 1);
            if (last != '{' && last != '(' && last != ',' && last != ' ' && last != '[' && last != ':') {
                sb.append(',');
            }
        }

        /** Writes any input value: strings and ids quoted, inputs and enums as GraphQL, lists in brackets. */
        public static void appendInput(StringBuilder sb, Object value) {
            if (value instanceof Input) {
                value = ((Input<?>) value).getValue();
            }
            if (value == null) {
                sb.append("null");
            } else if (value instanceof String || value instanceof ID) {
                appendQuotedString(sb, value.toString());
            } else if (value instanceof InputObject) {
                ((InputObject) value).appendTo(sb);
            } else if (value instanceof Iterable) {
                sb.append('[');
                String separator = "";
                for (Object item : (Iterable<?>) value) {
                    sb.append(separator);
                    appendInput(sb, item);
                    separator = ",";
                }
                sb.append(']');
            } else {
                sb.append(value);
            }
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }

    /** The query root of a query: writes its fields and arguments. */
    public static class GraphQuery extends Writer<GraphQuery> {
        public GraphQuery(StringBuilder builder) {
            super(builder);
        }

        /** node(id:"..."){__typename,id,...} */
        public GraphQuery node(ID id, NodeDefinition definition) {
            startField("node");
            builder.append("(id:");
            appendInput(builder, id);
            builder.append("){__typename,id");
            definition.define(new SelectionWriter(builder));
            builder.append('}');
            return this;
        }

        /** nodes(ids:[...]){__typename,id,...} */
        public GraphQuery nodes(List<? extends ID> ids, NodeDefinition definition) {
            startField("nodes");
            builder.append("(ids:[");
            String separator = "";
            for (ID id : ids) {
                builder.append(separator);
                appendQuotedString(builder, id.toString());
                separator = ",";
            }
            builder.append("]){__typename,id");
            definition.define(new SelectionWriter(builder));
            builder.append('}');
            return this;
        }

        /** node(id:"...") for an id given as text. */
        public GraphQuery lookup(String id, NodeDefinition definition) {
            return node(new ID(id), definition);
        }

        /** customer(customerAccessToken:"..."){__typename,...}: the customer a token belongs to. */
        public GraphQuery query(String customerAccessToken, NodeDefinition definition) {
            startField("customer");
            builder.append("(customerAccessToken:");
            appendQuotedString(builder, customerAccessToken);
            builder.append("){__typename");
            definition.define(new SelectionWriter(builder));
            builder.append('}');
            return this;
        }

        /** The arguments of the field just written. */
        public class ArgsWriter extends Arguments {
            public ArgsWriter(StringBuilder builder) {
                super(builder);
            }
        }
    }

    /** The mutation root of a mutation: writes its fields and arguments. */
    public static class MutationBuilder extends Writer<MutationBuilder> {
        public MutationBuilder(StringBuilder builder) {
            super(builder);
        }
    }

    public static class MutationQuery extends MutationBuilder {
        public MutationQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ApiRequest extends MutationQuery {
        public ApiRequest(StringBuilder builder) {
            super(builder);
        }
    }

    /**
     * The argument list of a field: the first argument opens "(", later ones are separated by ",". The
     * caller closes the list with ")" when {@link #empty} is false.
     */
    public static class Arguments {
        public final StringBuilder builder;
        /** True until an argument is written; isFirst is the same flag under the other callers' name. */
        public boolean empty = true;
        public boolean isFirst = true;

        public Arguments(StringBuilder builder) {
            this.builder = builder;
        }

        public void addArgument(String name) {
            builder.append(empty ? '(' : ',');
            empty = false;
            isFirst = false;
            builder.append(name).append(':');
        }

        public void add(String name) {
            addArgument(name);
        }

        public Arguments first(Integer value) {
            if (value != null) {
                addArgument("first");
                builder.append(value);
            }
            return this;
        }

        public Arguments last(Integer value) {
            if (value != null) {
                addArgument("last");
                builder.append(value);
            }
            return this;
        }

        public Arguments after(String value) {
            if (value != null) {
                addArgument("after");
                Query.appendQuotedString(builder, value);
            }
            return this;
        }

        public Arguments before(String value) {
            if (value != null) {
                addArgument("before");
                Query.appendQuotedString(builder, value);
            }
            return this;
        }

        public Arguments reverse(Boolean value) {
            if (value != null) {
                addArgument("reverse");
                builder.append(value);
            }
            return this;
        }

        public Arguments sortKey(Object value) {
            if (value != null) {
                addArgument("sortKey");
                builder.append(value);
            }
            return this;
        }

        public Arguments query(String value) {
            if (value != null) {
                addArgument("query");
                Query.appendQuotedString(builder, value);
            }
            return this;
        }

        public Arguments filters(List<?> value) {
            if (value != null) {
                addArgument("filters");
                Writer.appendInput(builder, value);
            }
            return this;
        }

        /** An image's transform argument. */
        public Arguments addTransform(ImageTransform value) {
            if (value != null) {
                addArgument("transform");
                value.appendTo(builder);
            }
            return this;
        }

        public Arguments transform(ImageTransform value) {
            return addTransform(value);
        }
    }

    /** A selection builder on one object type. */
    public static class Selection<T extends Selection<T>> extends Writer<T> {
        public Selection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class NodeSelection extends Selection<NodeSelection> {
        public NodeSelection(StringBuilder builder) {
            super(builder);
        }

        /** Opens "... on Type{" (closed by the caller). */
        public NodeSelection openBlock(String typeName) {
            startInlineFragment(typeName);
            return this;
        }

        /** Writes "... on Checkout{...}" with the checkout fields the definition selects. */
        public NodeSelection onCheckout(CheckoutDefinition definition) {
            startInlineFragment("Checkout");
            definition.define(new CheckoutSelection(builder));
            builder.append('}');
            return this;
        }

        /** Writes "... on Product{...}" with the product fields the definition selects. */
        public NodeSelection addFragment(ProductQueryDefinition definition) {
            startInlineFragment("Product");
            definition.define(new ProductFields(builder));
            builder.append('}');
            return this;
        }
    }

    public static class FragmentSet extends NodeSelection {
        public FragmentSet(StringBuilder builder) {
            super(builder);
        }
    }

    public static class SelectionWriter extends FragmentSet {
        public SelectionWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of a blog. */
    public static class BlogQuery extends Selection<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
        }

        public class ArticlesArguments extends Arguments {
            public ArticlesArguments(StringBuilder builder) {
                super(builder);
            }
        }
    }

    public static class BlogSelection extends BlogQuery {
        public BlogSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class FieldsWriter extends BlogQuery {
        public FieldsWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ArticleSelection extends Selection<ArticleSelection> {
        public ArticleSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ArticleQuery extends ArticleSelection {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of a page. */
    public static class PageSelection extends Selection<PageSelection> {
        public PageSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ImageFields extends Selection<ImageFields> {
        public ImageFields(StringBuilder builder) {
            super(builder);
        }

        /** The image fields read with an image: url, altText, width and height. */
        public ImageFields addDefaultFields() {
            startField("url");
            startField("altText");
            startField("width");
            startField("height");
            return this;
        }

        public class Arguments extends ApiModels.Arguments {
            public Arguments(StringBuilder builder) {
                super(builder);
            }
        }
    }

    public static class ImageSelection extends ImageFields {
        public ImageSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ImageQuery extends ImageFields {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        /** Selects the image's url. */
        public ImageQuery enableAll() {
            addUrlField();
            return this;
        }
    }

    public static class CollectionSelection extends Selection<CollectionSelection> {
        public CollectionSelection(StringBuilder builder) {
            super(builder);
        }

        public class ProductsArguments extends Arguments {
            public ProductsArguments(StringBuilder builder) {
                super(builder);
            }
        }
    }

    public static class CollectionQuery extends Selection<CollectionQuery> {
        public CollectionQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of a product connection (edges, nodes, pageInfo, filters). */
    public static class PageBuilder extends Selection<PageBuilder> {
        public PageBuilder(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductConnectionSelection extends PageBuilder {
        public ProductConnectionSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ApiWriter extends PageBuilder {
        public ApiWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of a checkout. */
    public static class CheckoutSelection extends Selection<CheckoutSelection> {
        public CheckoutSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CheckoutWriter extends CheckoutSelection {
        public CheckoutWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CheckoutFieldsWriter extends CheckoutSelection {
        public CheckoutFieldsWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CheckoutQuery extends CheckoutSelection {
        public CheckoutQuery(StringBuilder builder) {
            super(builder);
        }
    }


    public static class PaymentQuery extends Selection<PaymentQuery> {
        public PaymentQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class AddressFields extends Selection<AddressFields> {
        public AddressFields(StringBuilder builder) {
            super(builder);
        }

        /** The field every address selection starts with: its id. */
        public AddressFields addDefaultFields() {
            startField("id");
            return this;
        }
    }

    public static class ProductFields extends Selection<ProductFields> {
        public ProductFields(StringBuilder builder) {
            super(builder);
        }

        /** Writes the product's collections(args){...}: a page of the collections it belongs to. */
        public ProductFields addSubquery(ArgumentsDefinition arguments, ConnectionDefinition definition) {
            startField("collections");
            Arguments args = new Arguments(builder);
            arguments.define(args);
            if (!args.empty) {
                builder.append(')');
            }
            builder.append('{');
            definition.define(new ConnectionSelection(builder));
            builder.append('}');
            return this;
        }
    }

    /** The selection of a connection: edges, node, cursor, pageInfo. */
    public static class ConnectionSelection extends Selection<ConnectionSelection> {
        public ConnectionSelection(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFieldWriter extends ProductFields {
        public ProductFieldWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class VariantFieldsBuilder extends Selection<VariantFieldsBuilder> {
        public VariantFieldsBuilder(StringBuilder builder) {
            super(builder);
        }
    }

    public static class VariantFields extends VariantFieldsBuilder {
        public VariantFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class MetafieldFields extends Selection<MetafieldFields> {
        public MetafieldFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class OptionFields extends Selection<OptionFields> {
        public OptionFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class MediaFields extends Selection<MediaFields> {
        public MediaFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ShopFields extends Selection<ShopFields> {
        public ShopFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class OrderQueryBuilder extends Selection<OrderQueryBuilder> {
        public OrderQueryBuilder(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of an order's fields. */
    public static class ObjectWriter extends Selection<ObjectWriter> {
        public ObjectWriter(StringBuilder builder) {
            super(builder);
        }
    }

    // ================================================================ inputs

    /** An input object written as GraphQL: {name:value,...}, leaving out fields that are not given. */
    public abstract static class InputObject {
        protected abstract void fields(Map<String, Object> out);

        public void appendTo(StringBuilder sb) {
            Map<String, Object> values = new java.util.LinkedHashMap<>();
            fields(values);
            sb.append('{');
            String separator = "";
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object value = e.getValue();
                if (value instanceof Input && !((Input<?>) value).isDefined()) {
                    continue;
                }
                if (value == null) {
                    continue;
                }
                sb.append(separator).append(e.getKey()).append(':');
                Writer.appendInput(sb, value);
                separator = ",";
            }
            sb.append('}');
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            appendTo(sb);
            return sb.toString();
        }
    }

    public static class CheckoutInput extends InputObject {
        public String firstName;
        public String lastName;
        public String company;
        public String address1;
        public String address2;
        public String city;
        public String province;
        public String country;
        public String zip;
        public String phone;

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("firstName", firstName);
            out.put("lastName", lastName);
            out.put("company", company);
            out.put("address1", address1);
            out.put("address2", address2);
            out.put("city", city);
            out.put("province", province);
            out.put("country", country);
            out.put("zip", zip);
            out.put("phone", phone);
        }
    }

    /** A mailing address (MailingAddressInput). */
    public static class MailingAddressInput extends CheckoutInput {
        public MailingAddressInput setAddress1(String value) {
            address1 = value;
            return this;
        }

        public MailingAddressInput setAddress2(String value) {
            address2 = value;
            return this;
        }

        public MailingAddressInput setCity(String value) {
            city = value;
            return this;
        }

        public MailingAddressInput setCompany(String value) {
            company = value;
            return this;
        }

        public MailingAddressInput setCountry(String value) {
            country = value;
            return this;
        }

        public MailingAddressInput setFirstName(String value) {
            firstName = value;
            return this;
        }

        public MailingAddressInput setLastName(String value) {
            lastName = value;
            return this;
        }

        public MailingAddressInput setPhone(String value) {
            phone = value;
            return this;
        }

        public MailingAddressInput setProvince(String value) {
            province = value;
            return this;
        }

        public MailingAddressInput setZip(String value) {
            zip = value;
            return this;
        }
    }

    /** A customer's changed details (CustomerUpdateInput). */
    public static class AddressRequestBody extends InputObject {
        public Input<String> firstName = Input.undefined();
        public Input<String> lastName = Input.undefined();
        public Input<String> email = Input.undefined();
        public Input<String> phone = Input.undefined();
        public Input<String> password = Input.undefined();
        public Input<Boolean> acceptsMarketing = Input.undefined();

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("firstName", firstName);
            out.put("lastName", lastName);
            out.put("email", email);
            out.put("phone", phone);
            out.put("password", password);
            out.put("acceptsMarketing", acceptsMarketing);
        }
    }

    /** A line of a checkout (CheckoutLineItemInput). */
    public static class LineItemInput extends InputObject {
        public final int quantity;
        public final ID variantId;
        public Input<List<AttributeInput>> customAttributes = Input.undefined();

        public LineItemInput(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("quantity", quantity);
            out.put("variantId", variantId);
            out.put("customAttributes", customAttributes);
        }
    }

    public static class AttributeInput extends InputObject {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("key", key);
            out.put("value", value);
        }
    }

    /** A new checkout's lines and buyer identity (CheckoutCreateInput). */
    public static class CheckoutLineItemsInput extends InputObject {
        public Input<CheckoutAttributes> attributes = Input.undefined();
        public Input<List<LineItemInput>> lineItems = Input.undefined();
        public Input<String> email = Input.undefined();
        public Input<String> note = Input.undefined();
        public Input<MailingAddressInput> shippingAddress = Input.undefined();

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("buyerIdentity", attributes);
            out.put("lineItems", lineItems);
            out.put("email", email);
            out.put("note", note);
            out.put("shippingAddress", shippingAddress);
        }
    }

    /** The buyer's country (CheckoutBuyerIdentityInput). */
    public static class CheckoutAttributes extends InputObject {
        public final CountryCode countryCode;

        public CheckoutAttributes(CountryCode countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("countryCode", countryCode == null ? null : new EnumText(countryCode.toString()));
        }
    }

    /** A customer's e-mail and password (CustomerAccessTokenCreateInput). */
    public static class CustomerLoginInput extends InputObject {
        public final String email;
        public final String password;

        public CustomerLoginInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("email", email);
            out.put("password", password);
        }
    }

    public static class MoneyInput extends InputObject {
        public String amount;
        public Object currencyCode;

        public MoneyInput() {
        }

        public MoneyInput(String amount, Object currencyCode) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("amount", amount);
            out.put("currencyCode", currencyCode == null ? null : new EnumText(currencyCode.toString()));
        }
    }

    /** A card payment (CreditCardPaymentInputV2): amount, idempotency key, billing address, vault id, test flag. */
    public static class PaymentInput extends InputObject {
        public MoneyInput amount;
        public String idempotencyKey;
        public MailingAddressInput billingAddress;
        public Object vaultId;
        public Input<Boolean> testInfo = Input.undefined();

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("paymentAmount", amount);
            out.put("idempotencyKey", idempotencyKey);
            out.put("billingAddress", billingAddress);
            out.put("vaultId", vaultId == null ? null : vaultId.toString());
            out.put("test", testInfo);
        }
    }

    public static class CompletionInput extends PaymentInput {
    }

    public static class MetafieldIdentifier extends InputObject {
        public String namespace;
        public String key;

        public MetafieldIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        public MetafieldIdentifier(String key) {
            this.key = key;
        }

        public MetafieldIdentifier setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("namespace", namespace);
            out.put("key", key);
        }
    }

    public static class ImageTransform extends InputObject {
        public Integer maxWidth;
        public Integer maxHeight;
        public Boolean crop;
        public Integer scale;

        @Override
        protected void fields(Map<String, Object> out) {
            // The crop field is never written, so a transform with crop set is sent without it,
            // unlike the library's ImageTransformInput, which writes its crop (a CropRegion value)
            // whenever one is set.
            out.put("maxWidth", maxWidth);
            out.put("maxHeight", maxHeight);
            out.put("scale", scale);
        }
    }

    /** One product filter (ProductFilter); each field is left out unless given. */
    public static class ProductFilter extends InputObject {
        public Input<Boolean> available = Input.undefined();
        public Input<VariantOptionFilter> variantOption = Input.undefined();
        public Input<String> productType = Input.undefined();
        public Input<String> productVendor = Input.undefined();
        public Input<PriceRangeFilter> price = Input.undefined();
        public Input<MetafieldFilter> productMetafield = Input.undefined();
        public Input<MetafieldFilter> variantMetafield = Input.undefined();
        public Input<String> tag = Input.undefined();

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("available", available);
            out.put("variantOption", variantOption);
            out.put("productType", productType);
            out.put("productVendor", productVendor);
            out.put("price", price);
            out.put("productMetafield", productMetafield);
            out.put("variantMetafield", variantMetafield);
            out.put("tag", tag);
        }
    }

    public static class PriceRangeFilter extends InputObject {
        public Input<Double> min = Input.undefined();
        public Input<Double> max = Input.undefined();

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("min", min);
            out.put("max", max);
        }
    }

    public static class VariantOptionFilter extends InputObject {
        public final String name;
        public final String value;

        public VariantOptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("name", name);
            out.put("value", value);
        }
    }

    public static class MetafieldFilter extends InputObject {
        public final String namespace;
        public final String key;
        public final String value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }

        @Override
        protected void fields(Map<String, Object> out) {
            out.put("namespace", namespace);
            out.put("key", key);
            out.put("value", value);
        }
    }

    /** An enum value written without quotes. */
    static final class EnumText {
        private final String name;

        EnumText(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // ================================================================ enums

    /** Sort keys of a collection's products (ProductCollectionSortKeys). */
    public enum ProductSortKey {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE, UNKNOWN_VALUE;

        public static ProductSortKey fromGraphQl(String value) {
            return enumValue(ProductSortKey.class, value, UNKNOWN_VALUE);
        }
    }

    /** Sort keys of the shop's products (ProductSortKeys). */
    public enum SortKey {
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR, UNKNOWN_VALUE;

        public static SortKey fromGraphQl(String value) {
            return enumValue(SortKey.class, value, UNKNOWN_VALUE);
        }
    }

    /** Sort keys of a search (SearchSortKeys). */
    public enum SearchSortKey {
        PRICE, RELEVANCE, UNKNOWN_VALUE;

        public static SearchSortKey fromGraphQl(String value) {
            return enumValue(SearchSortKey.class, value, UNKNOWN_VALUE);
        }
    }

    public enum ArticleSortKeys {
        AUTHOR, BLOG_TITLE, ID, PUBLISHED_AT, RELEVANCE, TITLE, UPDATED_AT, UNKNOWN_VALUE;

        public static ArticleSortKeys fromGraphQl(String value) {
            return enumValue(ArticleSortKeys.class, value, UNKNOWN_VALUE);
        }
    }

    /** What a search looks for (SearchType, PredictiveSearchType). */
    public enum SearchType {
        ARTICLE, COLLECTION, PAGE, PRODUCT, QUERY, UNKNOWN_VALUE;

        public static SearchType fromGraphQl(String value) {
            return enumValue(SearchType.class, value, UNKNOWN_VALUE);
        }
    }

    /** Which product fields a predictive search looks in (SearchableField). */
    public enum SearchField {
        AUTHOR, BODY, PRODUCT_TYPE, TAG, TITLE, VARIANTS_BARCODE, VARIANTS_SKU, VARIANTS_TITLE, VENDOR, UNKNOWN_VALUE;

        public static SearchField fromGraphQl(String value) {
            return enumValue(SearchField.class, value, UNKNOWN_VALUE);
        }
    }

    /** A country code (CountryCode): the ISO 3166 code as the storefront writes it. */
    public static final class CountryCode {
        private final String code;

        private CountryCode(String code) {
            this.code = code;
        }

        /**
         * Any text becomes a code here, upper-cased, so "de" gives DE and an unknown code is kept
         * as written; the library's CountryCode is an enum whose fromGraphQl gives UNKNOWN_VALUE
         * for a code it does not know.
         */
        public static CountryCode fromGraphQl(String value) {
            return value == null ? null : new CountryCode(value.toUpperCase(Locale.ROOT));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CountryCode && ((CountryCode) o).code.equals(code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public String toString() {
            return code;
        }
    }

    private static <E extends Enum<E>> E enumValue(Class<E> type, String value, E unknown) {
        if (value == null) {
            return null;
        }
        try {
            // The text is upper-cased before the lookup, so "price" gives PRICE here, unlike the
            // library's generated fromGraphQl, which matches the exact text and gives
            // UNKNOWN_VALUE for "price".
            return Enum.valueOf(type, value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return unknown;
        }
    }

    // ================================================================ responses

    private static final Map<String, Supplier<Node>> TYPES = new HashMap<>();

    static {
        TYPES.put("QueryRoot", RootQuery::new);
        TYPES.put("Mutation", MutationData::new);
        TYPES.put("Shop", ApiObject::new);
        TYPES.put("Product", ProductNode::new);
        TYPES.put("ProductVariant", VariantNode::new);
        TYPES.put("ProductOption", ProductOption::new);
        TYPES.put("SelectedOption", SelectedOption::new);
        TYPES.put("Image", Image::new);
        TYPES.put("MediaImage", MediaImage::new);
        TYPES.put("Video", Video::new);
        TYPES.put("VideoSource", VideoSource::new);
        TYPES.put("Metafield", Metafield::new);
        TYPES.put("MoneyV2", Money::new);
        TYPES.put("ProductPriceRange", PriceRange::new);
        TYPES.put("Collection", ResultHolder::new);
        TYPES.put("Page", PageEdge::new);
        TYPES.put("Blog", ConnectionPage::new);
        TYPES.put("Article", ArticleNode::new);
        TYPES.put("ArticleAuthor", ArticleAuthor::new);
        TYPES.put("Checkout", Checkout::new);
        TYPES.put("CheckoutLineItem", VariantRow::new);
        TYPES.put("CheckoutLineItemEdge", CartLineItem::new);
        TYPES.put("AvailableShippingRates", AvailableShippingRates::new);
        TYPES.put("ShippingRate", ShippingOption::new);
        TYPES.put("AppliedGiftCard", GiftCardNode::new);
        TYPES.put("Payment", PaymentResult::new);
        TYPES.put("Customer", Customer::new);
        TYPES.put("CustomerAccessToken", CustomerAccessToken::new);
        TYPES.put("MailingAddress", CustomerAddress::new);
        TYPES.put("Order", OrderModel::new);
        TYPES.put("OrderLineItem", OrderLineItem::new);
        TYPES.put("OrderLineItemEdge", OrderField::new);
        TYPES.put("OrderLineItemConnection", OrderLineItemConnection::new);
        TYPES.put("OrderEdge", OrderItem::new);
        TYPES.put("PageInfo", PageInfo::new);
        TYPES.put("ProductConnection", ProductConnection::new);
        TYPES.put("ProductEdge", ProductEdge::new);
        TYPES.put("CollectionConnection", CollectionConnection::new);
        TYPES.put("CollectionEdge", CollectionEdge::new);
        TYPES.put("SearchResultItemConnection", SearchConnection::new);
        TYPES.put("OrderConnection", OrderConnection::new);
        TYPES.put("UserError", UserError::new);
        TYPES.put("CheckoutUserError", CheckoutUserError::new);
        TYPES.put("CustomerUserError", CustomerUserError::new);
        TYPES.put("Filter", Filter::new);
        TYPES.put("FilterValue", FilterValue::new);
        TYPES.put("PredictiveSearchResult", PredictiveResult::new);
        TYPES.put("Attribute", Attribute::new);
    }

    /**
     * Reads one value of the storefront's answer: objects become the response class of their __typename
     * (connections, edges and payloads without a class of their own share the generic ones), lists are read
     * item by item, object ids become ID (deletedCustomerAddressId is a String in the API).
     */
    @SuppressWarnings("unchecked")
    public static Object wrap(String key, Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            String type = (String) map.get("__typename");
            Supplier<Node> factory = type == null ? null : TYPES.get(type);
            Node object;
            if (factory != null) {
                object = factory.get();
            } else if (type != null && type.endsWith("Connection")) {
                object = new Connection();
            } else if (type != null && type.endsWith("Edge")) {
                object = new Edge();
            } else if (type != null && type.endsWith("Payload")) {
                object = new CustomerUpdatePayload();
            } else {
                object = new Node();
            }
            for (Map.Entry<String, Object> e : map.entrySet()) {
                object.responseData.put(e.getKey(), wrap(e.getKey(), e.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(wrap(key, item));
            }
            return list;
        }
        if (value instanceof String && key != null && (key.equals("shipsToCountries") || key.equals("countryCode"))) {
            return CountryCode.fromGraphQl((String) value);
        }
        if (value instanceof String && key != null && (key.equals("id") || key.endsWith("Id"))
                && !key.equals("deletedCustomerAddressId") && ((String) value).startsWith("gid://")) {
            return new ID((String) value);
        }
        if (value instanceof Long && (Long) value <= Integer.MAX_VALUE && (Long) value >= Integer.MIN_VALUE) {
            return ((Long) value).intValue();
        }
        return value;
    }

    /** Any object the storefront can find by id (Node), and the base of the other response objects. */
    public static class Node extends AbstractResponse<Node> {
        /** The response fields, under each name the callers use. */
        public final Map<String, Object> fields = responseData;
        public final Map<String, Object> values = responseData;
        public final Map<String, Object> cache = responseData;

        public Object getField(String key) {
            return get(key);
        }

        /** The response key under which a field is kept. */
        @Override
        public String getKey(String field) {
            return super.getKey(field);
        }

        public String key(String field) {
            return getKey(field);
        }

        public String keyOf(String field) {
            return getKey(field);
        }

        /** Reads a field as the caller's type: a response object, list, string, number or boolean. */
        @SuppressWarnings("unchecked")
        protected <T> T read(String key) {
            return (T) get(key);
        }

        public boolean has(String key) {
            return responseData.containsKey(key);
        }

        public ID getId() {
            Object id = get("id"); // an id that is no gid (a filter's "filter.p.vendor") comes as plain text
            return id instanceof String ? new ID((String) id) : (ID) id;
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return get(key) instanceof AbstractResponse;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + responseData;
        }

        @SuppressWarnings("unchecked")
        protected <T> List<T> list(String key) {
            Object value = get(key);
            return value == null ? null : (List<T>) value;
        }

        public String getTitle() {
            return read("title");
        }

        public String getHandle() {
            return read("handle");
        }

        public String getName() {
            return read("name");
        }

        public <T extends Image> T getImage() {
            return read("image");
        }

        public List<String> getTags() {
            return list("tags");
        }

        /** The text of an article or page: its HTML where that was asked for, else the plain text. */
        public String getContent() {
            return has("content") ? read("content") : read("contentHtml");
        }

        public String getPublishedAt() {
            return read("publishedAt");
        }

        public <T extends ArticleAuthor> T getAuthor() {
            return has("authorV2") ? read("authorV2") : read("author");
        }

        public Integer getQuantity() {
            return has("quantity") ? read("quantity") : read("quantityAvailable");
        }

        public <T extends ProductVariant> T getVariant() {
            return read("variant");
        }

        public <T extends ProductVariant> T getVariantRow() {
            return getVariant();
        }

        public <T extends Money> T getPrice() {
            return has("priceV2") ? read("priceV2") : read("price");
        }

        public String getValue() {
            Object value = get("value");
            return value == null ? null : value.toString();
        }
    }

    // ---------------------------------------------------------------- roots

    /** The query root (QueryRoot). */
    public static class QueryRoot extends Node {
        public <T extends Node> T getNode() {
            return read("node");
        }

        public <T extends Node> List<T> getNodes() {
            return list("nodes");
        }

        public <T extends CustomerAccount> T getCustomer() {
            return read("customer");
        }

        public <T extends Collection> T getCollection() {
            return read("collection");
        }

        public <T extends Product> T getProduct() {
            return read("product");
        }

        /** The products asked for: the shop's product list, or the product search when that was asked. */
        public <T extends ProductConnection> T getProducts() {
            return has("products") ? read("products") : read("search");
        }

        public <T extends CollectionConnection> T getCollections() {
            return read("collections");
        }

        public <T extends SearchConnection> T getSearch() {
            return read("search");
        }

        public <T extends Blog> T getBlog() {
            return read("blog");
        }

        public <T extends Shop> T getShop() {
            return read("shop");
        }
    }

    public static class QueryData extends QueryRoot {
    }

    public static class QueryResult extends QueryData {
    }

    public static class QueryRootData extends QueryResult {
    }

    public static class RootQuery extends QueryRootData {
    }

    /** The mutation root (Mutation): each getter gives the payload of one mutation. */
    public static class CheckoutData extends Node {
        private <T extends CheckoutUpdatePayload> T payload(String... keys) {
            for (String key : keys) {
                if (has(key)) {
                    return read(key);
                }
            }
            return null;
        }

        public <T extends CheckoutUpdatePayload> T createResult() {
            return payload("checkoutCreate");
        }

        public <T extends CheckoutUpdatePayload> T associateResult() {
            return payload("checkoutCustomerAssociateV2");
        }

        public <T extends CheckoutUpdatePayload> T getCheckoutEmailUpdate() {
            return payload("checkoutEmailUpdateV2", "checkoutEmailUpdate");
        }

        public <T extends CheckoutUpdatePayload> T getShippingAddressUpdate() {
            return payload("checkoutShippingAddressUpdateV2", "checkoutShippingAddressUpdate");
        }

        public <T extends CheckoutUpdatePayload> T getCheckoutShippingAddressUpdate() {
            return getShippingAddressUpdate();
        }

        public <T extends CheckoutUpdatePayload> T getDiscountCodeApply() {
            return payload("checkoutDiscountCodeApplyV2", "checkoutDiscountCodeApply");
        }

        public <T extends CheckoutUpdatePayload> T getNoteUpdate() {
            return payload("checkoutAttributesUpdateV2", "checkoutAttributesUpdate");
        }

        public <T extends CheckoutUpdatePayload> T getGiftCardRemoval() {
            return payload("checkoutGiftCardRemoveV2", "checkoutGiftCardRemove");
        }

        public <T extends CheckoutUpdatePayload> T getCheckoutPayload() {
            return getPayload();
        }

        /** The payload of whichever checkout mutation the request sent. */
        public <T extends CheckoutUpdatePayload> T getPayload() {
            for (Object value : responseData.values()) {
                if (value instanceof CheckoutUpdatePayload) {
                    return (T) value;
                }
            }
            return null;
        }

        public <T extends CheckoutUpdatePayload> T getCustomerCreate() {
            return payload("customerCreate");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerAccessTokenCreate() {
            return payload("customerAccessTokenCreate");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerAddressCreate() {
            return payload("customerAddressCreate");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerAddressUpdate() {
            return payload("customerAddressUpdate");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerAddressDelete() {
            return payload("customerAddressDelete");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerDefaultAddressUpdate() {
            return payload("customerDefaultAddressUpdate");
        }

        public <T extends CheckoutUpdatePayload> T getCustomerRecover() {
            return payload("customerRecover");
        }
    }

    public static class MutationResult extends CheckoutData {
    }

    public static class MutationData extends MutationResult {
    }

    /** A mutation's payload: the changed object and the user errors. */
    public static class CheckoutUpdatePayload extends Node {
        public <T extends Checkout> T getCheckout() {
            return read("checkout");
        }

        public <T extends CustomerAccount> T getCustomer() {
            return read("customer");
        }

        public <T extends CustomerAccessToken> T getCustomerAccessToken() {
            return read("customerAccessToken");
        }

        public <T extends UserError> List<T> getCheckoutUserErrors() {
            return list("checkoutUserErrors");
        }

        public <T extends UserError> List<T> getCustomerUserErrors() {
            return list("customerUserErrors");
        }
    }

    public static class ShippingAddressResult extends CheckoutUpdatePayload {
    }

    public static class CheckoutResult extends ShippingAddressResult {
    }

    public static class CustomerUpdatePayload extends CheckoutResult {
    }

    // ---------------------------------------------------------------- errors

    /** A user error of a mutation (UserError; CheckoutUserError and CustomerUserError add a code). */
    public static class UserError extends Node {
        public String getMessage() {
            return read("message");
        }

        public String message() {
            return getMessage();
        }

        public List<String> getField() {
            return list("field");
        }

        public String getCode() {
            Object code = get("code");
            return code == null ? null : code.toString();
        }
    }

    public static class CheckoutUserError extends UserError {
    }

    public static class CustomerUserError extends UserError {
    }

    // ---------------------------------------------------------------- connections

    public static class PageInfo extends Node {
        public Boolean getHasNextPage() {
            return read("hasNextPage");
        }

        public boolean hasNextPage() {
            return Boolean.TRUE.equals(getHasNextPage());
        }
    }

    /** A page of a list: edges (cursor and node), nodes, pageInfo, totalCount and, for products, filters. */
    public static class Connection extends Node {
        public <T extends Edge> List<T> getEdges() {
            return list("edges");
        }

        public <T extends Node> List<T> getNodes() {
            return list("nodes");
        }

        public <T extends PageInfo> T getPageInfo() {
            return read("pageInfo");
        }

        public Integer getTotalCount() {
            return read("totalCount");
        }

        public <T extends Filter> List<T> getFilters() {
            List<T> filters = list("filters");
            return filters != null ? filters : list("productFilters");
        }

        public List<Edge> items() {
            return getEdges();
        }

        /** The edges of an order's line items. */
        public <T extends OrderField> List<T> getOptions() {
            return getEdges();
        }
    }

    public static class Edge extends Node {
        public <T extends Node> T getNode() {
            return read("node");
        }

        public String getCursor() {
            return read("cursor");
        }
    }

    public static class ProductConnection extends Connection {
    }

    public static class ProductEdge extends Edge {
    }

    public static class CollectionConnection extends Connection {
    }

    public static class CollectionEdge extends Edge {
    }

    public static class SearchConnection extends ProductConnection {
    }

    public static class OrderConnection extends Connection {
    }

    public static class CheckoutLineItemEdge extends Edge {
    }

    public static class CartLineItem extends CheckoutLineItemEdge {
    }

    /** An edge of an order's line items. */
    public static class LineItem extends Edge {
        public <T extends OrderLineItem> T getRow() {
            return getNode();
        }
    }

    public static class OrderField extends LineItem {
        public OrderLineItem node() {
            return getNode();
        }
    }

    /** The line items of an order, with their edges typed. */
    public static class OrderLineItemConnection extends Connection {
        public List<OrderField> edges() {
            return getEdges();
        }
    }

    /** An edge of a customer's orders. */
    public static class OrderItem extends Edge {
        public <T extends Order> T getOptions() {
            return getNode();
        }
    }

    // ---------------------------------------------------------------- catalogue

    public static class Shop extends Node {
        public String getName() {
            return read("name");
        }
    }

    public static class ApiObject extends Shop {
    }

    public static class Money extends Node {
        public String getAmount() {
            return read("amount");
        }

        public String amount() {
            return getAmount();
        }

        public String getCurrencyCode() {
            Object code = get("currencyCode");
            return code == null ? null : code.toString();
        }

        @Override
        public String toString() {
            return getAmount();
        }
    }

    public static class PriceRange extends Node {
        public <T extends Money> T getMinVariantPrice() {
            return read("minVariantPrice");
        }
    }

    public static class Image extends Node {
        public String getUrl() {
            Object url = get("url");
            if (url == null) {
                url = get("src");
            }
            if (url == null) {
                url = get("originalSrc");
            }
            if (url == null) {
                url = get("transformedSrc");
            }
            return (String) url;
        }

        public String getSrc() {
            return getUrl();
        }

        public Integer getWidth() {
            return read("width");
        }

        public Integer getHeight() {
            return read("height");
        }
    }

    public static class MediaImage extends Node {
        public <T extends Image> T getImage() {
            return read("image");
        }
    }

    public static class Video extends Node {
        public <T extends VideoSource> List<T> getSources() {
            return list("sources");
        }
    }

    public static class VideoSource extends Node {
        public String getUrl() {
            return read("url");
        }

        public String getFormat() {
            return read("format");
        }
    }

    public static class Metafield extends Node {
        public String getNamespace() {
            return read("namespace");
        }

        public String getKey() {
            return read("key");
        }

        public String getValue() {
            return read("value");
        }

        public String getType() {
            return read("type");
        }

        public String getDescription() {
            return read("description");
        }
    }

    public static class ProductOption extends Node {
        public String getName() {
            return read("name");
        }

        public List<String> getValues() {
            return list("values");
        }
    }

    public static class SelectedOption extends Node {
        public String getName() {
            return read("name");
        }

        public String getValue() {
            return read("value");
        }
    }

    public static class Attribute extends Node {
        public String getKey() {
            return read("key");
        }

        public String getValue() {
            return read("value");
        }
    }

    public static class Product extends Node {
        public String getDescription() {
            return read("description");
        }

        public String getDescriptionHtml() {
            return read("descriptionHtml");
        }

        public String getVendor() {
            return read("vendor");
        }

        public String getProductType() {
            return read("productType");
        }

        public List<String> getTags() {
            return list("tags");
        }

        public Boolean getAvailableForSale() {
            return read("availableForSale");
        }

        public String getOnlineStoreUrl() {
            return read("onlineStoreUrl");
        }

        public <T extends PriceRange> T getPriceRange() {
            return read("priceRange");
        }

        public <T extends PriceRange> T getCompareAtPriceRange() {
            return read("compareAtPriceRange");
        }

        public <T extends Connection> T getVariants() {
            return read("variants");
        }

        public <T extends Connection> T getImages() {
            return read("images");
        }

        public <T extends Connection> T getMedia() {
            return read("media");
        }

        public <T extends Connection> T getCollections() {
            return read("collections");
        }

        public <T extends ProductOption> List<T> getOptions() {
            return list("options");
        }

        public <T extends Metafield> List<T> getMetafields() {
            return list("metafields");
        }

        public <T extends Image> T getFeaturedImage() {
            return read("featuredImage");
        }

        public String getCreatedAt() {
            return read("createdAt");
        }

        public String getUpdatedAt() {
            return read("updatedAt");
        }

        public String getPublishedAt() {
            return read("publishedAt");
        }
    }

    public static class ProductNode extends Product {
    }

    public static class ProductVariant extends Node {
        public Money compareAtPrice() {
            return getCompareAtPrice();
        }

        public Product product() {
            return getProduct();
        }

        public String getSku() {
            return read("sku");
        }

        public <T extends Money> T getPrice() {
            return read("price");
        }

        public <T extends Money> T getCompareAtPrice() {
            return read("compareAtPrice");
        }

        public Integer getQuantityAvailable() {
            return read("quantityAvailable");
        }

        public Integer getQuantity() {
            return getQuantityAvailable();
        }

        public Boolean getAvailableForSale() {
            return read("availableForSale");
        }

        /** True when the variant's stock is tracked (a quantity is given). */
        public Boolean isLimited() {
            return get("quantityAvailable") != null;
        }

        public <T extends Image> T getImage() {
            return read("image");
        }

        public <T extends Product> T getProduct() {
            return read("product");
        }

        public <T extends SelectedOption> List<T> getSelectedOptions() {
            return list("selectedOptions");
        }
    }

    public static class VariantNode extends ProductVariant {
    }

    /** A collection (Collection); its products are the page asked for. */
    public static class Collection extends Node {
        public String getDescription() {
            return read("description");
        }

        public String getDescriptionHtml() {
            return read("descriptionHtml");
        }

        public <T extends Image> T getImage() {
            return read("image");
        }

        public <T extends ProductConnection> T getProducts() {
            return read("products");
        }

        public String getUpdatedAt() {
            return read("updatedAt");
        }
    }

    public static class CollectionNode extends Collection {
    }

    public static class Category extends CollectionNode {
    }

    public static class ResultHolder extends Category {
    }

    public static class SearchResultHolder extends ResultHolder {
    }

    public static class Page extends Node {
        public String getBody() {
            return read("body");
        }

        public String getCreatedAt() {
            return read("createdAt");
        }

        public String getUpdatedAt() {
            return read("updatedAt");
        }

        public String getOnlineStoreUrl() {
            return read("onlineStoreUrl");
        }
    }

    public static class PageNode extends Page {
    }

    public static class PageEdge extends PageNode {
    }

    public static class Blog extends Node {
        public <T extends Connection> T getArticles() {
            return read("articles");
        }
    }

    public static class ConnectionPage extends Blog {
    }

    public static class ArticleAuthor extends Node {
        public String getName() {
            return read("name");
        }

        public String getEmail() {
            return read("email");
        }
    }

    public static class Article extends Node {

        public String getPublishedAt() {
            return read("publishedAt");
        }

        public List<String> getTags() {
            return list("tags");
        }

        public <T extends Image> T getImage() {
            return read("image");
        }

        public <T extends ArticleAuthor> T getAuthor() {
            return has("authorV2") ? read("authorV2") : read("author");
        }

        public String getOnlineStoreUrl() {
            return read("onlineStoreUrl");
        }
    }

    public static class ArticleNode extends Article {
    }

    public static class Filter extends Node {
        public String getLabel() {
            return read("label");
        }

        public String getType() {
            Object type = get("type");
            return type == null ? null : type.toString();
        }

        public <T extends FilterValue> List<T> getValues() {
            return list("values");
        }
    }

    public static class FilterValue extends Node {
        public String getLabel() {
            return read("label");
        }

        public Integer getCount() {
            return read("count");
        }

        public String getInput() {
            return read("input");
        }
    }

    public static class PredictiveResult extends Node {
        public <T extends Product> List<T> getProducts() {
            return list("products");
        }

        public <T extends Collection> List<T> getCollections() {
            return list("collections");
        }

        public <T extends Article> List<T> getArticles() {
            return list("articles");
        }
    }

    // ---------------------------------------------------------------- checkout

    public static class Checkout extends Node {
        public Boolean getReady() {
            return read("ready");
        }

        /** The checkout itself, for callers that read its "ready" state through it. */
        public Checkout getState() {
            return this;
        }

        public String getWebUrl() {
            return read("webUrl");
        }

        public String getEmail() {
            return read("email");
        }

        public String getNote() {
            return read("note");
        }

        public String getCompletedAt() {
            return read("completedAt");
        }

        public String getCurrencyCode() {
            Object code = get("currencyCode");
            return code == null ? null : code.toString();
        }

        public String getPresentmentCurrencyCode() {
            Object code = get("presentmentCurrencyCode");
            return code == null ? getCurrencyCode() : code.toString();
        }

        public ID getCheckoutId() {
            return getId();
        }

        public Checkout setCheckoutId(ID id) {
            responseData.put("id", id);
            return this;
        }

        public Checkout setWebUrl(String webUrl) {
            responseData.put("webUrl", webUrl);
            return this;
        }

        public Checkout setShippingAddress(Address address) {
            responseData.put("shippingAddress", address);
            return this;
        }

        public Checkout setTotalPrice(Money price) {
            responseData.put(has("totalPriceV2") ? "totalPriceV2" : "totalPrice", price);
            return this;
        }

        public Checkout setSubtotalPrice(Money price) {
            responseData.put(has("subtotalPriceV2") ? "subtotalPriceV2" : "subtotalPrice", price);
            return this;
        }

        public Checkout setCurrencyCode(String code) {
            responseData.put("currencyCode", code);
            return this;
        }

        public Checkout setPresentmentCurrencyCode(String code) {
            responseData.put("presentmentCurrencyCode", code);
            return this;
        }

        public <T extends Connection> T getLineItems() {
            return read("lineItems");
        }

        public Connection lineItems() {
            return getLineItems();
        }

        public <T extends Money> T getSubtotalPrice() {
            return has("subtotalPriceV2") ? read("subtotalPriceV2") : read("subtotalPrice");
        }

        public <T extends Money> T getTotalPrice() {
            return has("totalPriceV2") ? read("totalPriceV2") : read("totalPrice");
        }

        public <T extends Money> T getTotalTax() {
            return has("totalTaxV2") ? read("totalTaxV2") : read("totalTax");
        }

        public <T extends Money> T getPaymentDue() {
            return has("paymentDueV2") ? read("paymentDueV2") : read("paymentDue");
        }

        public <T extends Money> T getLineItemsSubtotalPrice() {
            return read("lineItemsSubtotalPrice");
        }

        public <T extends Address> T getShippingAddress() {
            return read("shippingAddress");
        }

        public Address shippingAddress() {
            return getShippingAddress();
        }

        public <T extends ShippingRate> T getShippingLine() {
            return read("shippingLine");
        }

        public <T extends AvailableShippingRates> T getAvailableShippingRates() {
            return read("availableShippingRates");
        }

        public <T extends GiftCardNode> List<T> getAppliedGiftCards() {
            return list("appliedGiftCards");
        }

        public <T extends Order> T getOrder() {
            return read("order");
        }

        public Boolean getRequiresShipping() {
            return read("requiresShipping");
        }

        public Boolean getTaxesIncluded() {
            return read("taxesIncluded");
        }
    }

    public static class CheckoutLineItem extends Node {
        public Integer getQuantity() {
            return read("quantity");
        }

        public <T extends ProductVariant> T getVariant() {
            return read("variant");
        }

        public <T extends Money> T getUnitPrice() {
            return read("unitPrice");
        }
    }

    public static class CartItem extends CheckoutLineItem {
    }

    public static class VariantRow extends CartItem {
    }

    public static class AvailableShippingRates extends Node {
        public Boolean getReady() {
            return read("ready");
        }

        public <T extends ShippingRate> List<T> getShippingRates() {
            return list("shippingRates");
        }
    }

    public static class ShippingRate extends Node {
        public <T extends Money> T getPrice() {
            return has("priceV2") ? read("priceV2") : read("price");
        }
    }

    public static class ShippingOption extends ShippingRate {
    }

    public static class GiftCardNode extends Node {
        public String getLastCharacters() {
            return read("lastCharacters");
        }

        public <T extends Money> T getAmountUsed() {
            return has("amountUsedV2") ? read("amountUsedV2") : read("amountUsed");
        }

        public <T extends Money> T getBalance() {
            return has("balanceV2") ? read("balanceV2") : read("balance");
        }
    }

    public static class PaymentResult extends Node {
        public Boolean getReady() {
            return read("ready");
        }

        public <T extends Checkout> T getCheckout() {
            return read("checkout");
        }
    }

    // ---------------------------------------------------------------- customers and orders

    public static class CustomerAccount extends Node {
        public String getFirstName() {
            return read("firstName");
        }

        public String getLastName() {
            return read("lastName");
        }

        public String getEmail() {
            return read("email");
        }

        public String getPhone() {
            return read("phone");
        }

        public String getLocale() {
            return read("locale");
        }

        public <T extends Connection> T getAddresses() {
            return read("addresses");
        }

        public <T extends OrderConnection> T getOrders() {
            return read("orders");
        }
    }

    public static class Customer extends CustomerAccount {
    }

    public static class CustomerAccessToken extends Node {
        public String getAccessToken() {
            return read("accessToken");
        }
    }

    public static class Address extends Node {
        public String getFirstName() {
            return read("firstName");
        }

        public String getLastName() {
            return read("lastName");
        }

        public String getName() {
            return read("name");
        }

        public String getCompany() {
            return read("company");
        }

        public String getAddress1() {
            return read("address1");
        }

        public String getAddress2() {
            return read("address2");
        }

        public String getCity() {
            return read("city");
        }

        public String getProvince() {
            return read("province");
        }

        public String province() {
            return getProvince();
        }

        public String getCountry() {
            return read("country");
        }

        public String country() {
            return getCountry();
        }

        public String getZip() {
            return read("zip");
        }

        public String getPhone() {
            return read("phone");
        }
    }

    public static class CustomerAddress extends Address {
    }

    public static class Order extends Node {
        public String getName() {
            return read("name");
        }

        public Integer getOrderNumber() {
            return read("orderNumber");
        }

        public String getProcessedAt() {
            return read("processedAt");
        }

        public String getEmail() {
            return read("email");
        }

        public String getStatusUrl() {
            return read("statusUrl");
        }

        public String getFinancialStatus() {
            Object status = get("financialStatus");
            return status == null ? null : status.toString();
        }

        public String getFulfillmentStatus() {
            Object status = get("fulfillmentStatus");
            return status == null ? null : status.toString();
        }

        public String getCurrencyCode() {
            Object code = get("currencyCode");
            return code == null ? null : code.toString();
        }

        public <T extends Connection> T getLineItems() {
            return read("lineItems");
        }

        public <T extends Connection> T getSelection() {
            return getLineItems();
        }

        public <T extends Money> T getTotalPrice() {
            return has("totalPriceV2") ? read("totalPriceV2") : read("totalPrice");
        }

        public <T extends Money> T getSubtotalPrice() {
            return has("subtotalPriceV2") ? read("subtotalPriceV2") : read("subtotalPrice");
        }

        public <T extends Money> T getTotalShippingPrice() {
            return has("totalShippingPriceV2") ? read("totalShippingPriceV2") : read("totalShippingPrice");
        }

        public <T extends Money> T getTotalTax() {
            return has("totalTaxV2") ? read("totalTaxV2") : read("totalTax");
        }

        public <T extends Address> T getShippingAddress() {
            return read("shippingAddress");
        }

        public Money totalPrice() {
            return getTotalPrice();
        }

        public String currencyCode() {
            return getCurrencyCode();
        }

        public OrderLineItemConnection lineItems() {
            return read("lineItems");
        }
    }

    public static class OrderDetails extends Order {
    }

    public static class OrderModel extends OrderDetails {
        /** The orders held under "orders": the nodes of a connection, or a plain list. */
        public List getOrders() {
            Object orders = get("orders");
            List result = new java.util.ArrayList();
            if (orders instanceof Connection) {
                for (Object edge : ((Connection) orders).getEdges()) {
                    result.add(((Edge) edge).getNode());
                }
            } else if (orders instanceof List) {
                result.addAll((List) orders);
            }
            return result;
        }
    }

    public static class OrderLineItem extends Node {
        public Integer getQuantity() {
            return read("quantity");
        }

        public Integer quantity() {
            return getQuantity();
        }

        public String title() {
            return getTitle();
        }

        public ProductVariant variant() {
            return getVariant();
        }

        public Money originalPrice() {
            return getOriginalTotalPrice();
        }

        public <T extends ProductVariant> T getVariant() {
            return read("variant");
        }

        public <T extends Money> T getOriginalTotalPrice() {
            return read("originalTotalPrice");
        }

        public <T extends Money> T getDiscountedTotalPrice() {
            return read("discountedTotalPrice");
        }
    }
}
