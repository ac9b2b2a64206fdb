// Stand-in for io.branch.referral.util.BranchContentSchema (Branch SDK): the kind of content an item describes.
package io.branch.referral.util;

public enum BranchContentSchema {
    COMMERCE_PRODUCT, COMMERCE_OTHER, CONTENT_ARTICLE, CONTENT_SEARCH_RESULTS, OTHER
}
