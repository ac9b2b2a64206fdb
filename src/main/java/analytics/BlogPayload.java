/*
 * Carries a blog's id and title on top of the shared base fields.
 */
package analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.Blog;

import analytics2.AppUtils;

public class BlogPayload extends BasePayload {

    @SerializedName("blog_id")
    private String blogId;

    @SerializedName("blog_title")
    private String blogTitle;


    public BlogPayload(@Nullable Blog blogEntity) {
        // A null blog leaves both fields null, so only the base fields are sent.
        if (blogEntity != null) {
            blogId = AppUtils.extractBlogId(blogEntity.getId());
            blogTitle = blogEntity.getTitle();
        }

    }
}
