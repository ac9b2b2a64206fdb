// Stand-in for io.branch.referral.util.BRANCH_STANDARD_EVENT (Branch SDK): the standard event names.
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART, ADD_TO_WISHLIST, VIEW_CART, INITIATE_PURCHASE, PURCHASE, SEARCH, VIEW_ITEM, VIEW_ITEMS, RATE, SHARE,
    COMPLETE_REGISTRATION, LOGIN
}
