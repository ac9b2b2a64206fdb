// Stand-in for io.swagger.client.model.VoteReviewRequest of the app maker's generated REST client:
// the body of POST /api/integration/productReviewVoteUp (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class VoteReviewRequest {

    private String reviewId;
    private Boolean upVote;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public Boolean getUpVote() {
        return upVote;
    }

    public void setUpVote(Boolean upVote) {
        this.upVote = upVote;
    }
}
