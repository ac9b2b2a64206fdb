// Stand-in for the Google data transport library's Transformer (renamed transforms.PayloadTransformer in the app's
// build; an AAR not on the registries here): turns an event payload into what is sent, e.g. a log batch into bytes.
package transforms;

public interface PayloadTransformer {
    Object apply(Object value);
}
