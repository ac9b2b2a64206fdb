// Stand-in for ExoPlayer's MediaCodecInfo (reached obfuscated as mediacodec.d_2, e as
// isFormatSupported): a decoder and the MIME type it decodes.
package com.google.android.exoplayer2.mediacodec;

import com.google.android.exoplayer2.Format;

public final class MediaCodecInfo {
    public final String name;
    public final String mimeType;

    public MediaCodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public boolean isFormatSupported(Format format) throws MediaCodecUtil.DecoderQueryException {
        if (format == null) {
            throw new MediaCodecUtil.DecoderQueryException(new NullPointerException("format"));
        }
        return mimeType != null && mimeType.equalsIgnoreCase(format.sampleMimeType);
    }
}
