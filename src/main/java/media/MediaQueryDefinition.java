package media;

import storefront.ApiModels;

/**
 * The fields of one product media node (ProductQuery): its type and alt text, the image of a picture, the
 * sources of a video and the embed address of an external video.
 */
public final class MediaQueryDefinition implements ApiModels.MediaDefinition {
    public static final MediaQueryDefinition INSTANCE = new MediaQueryDefinition();

    @Override
    public void define(ApiModels.MediaFields media) {
        StringBuilder sb = media.builder;
        media.startField("mediaContentType");
        media.startField("alt");
        media.startInlineFragment("MediaImage");
        sb.append("id,image{url,width,height}");
        sb.append('}');
        media.startInlineFragment("Video");
        sb.append("id,sources{url,mimeType,format}");
        sb.append('}');
        media.startInlineFragment("ExternalVideo");
        sb.append("id,embedUrl");
        sb.append('}');
    }
}
