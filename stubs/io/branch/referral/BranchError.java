// Stand-in for io.branch.referral.BranchError (Branch SDK): a failed request (nothing here fails one).
package io.branch.referral;

public class BranchError {
}
