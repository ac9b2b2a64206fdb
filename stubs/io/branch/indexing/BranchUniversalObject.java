// Stand-in for io.branch.indexing.BranchUniversalObject (Branch SDK, an AAR not on the registries here): a content
// item (identifier, title, index modes and metadata) that Branch events carry; as no event is sent, none is kept.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        return this;
    }
}
