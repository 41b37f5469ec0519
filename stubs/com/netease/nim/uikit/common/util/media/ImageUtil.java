// Stand-in for the IM UI kit's ImageUtil (not served): thumbnail sizes in chat rows.
package com.netease.nim.uikit.common.util.media;

public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Scales the source down so its longer edge is at most dstMaxWH, keeping its shape; no edge goes
     * below dstMinWH.
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float dstMaxWH, float dstMinWH) {
        float scale = Math.min(1f, dstMaxWH / Math.max(srcWidth, srcHeight));
        return new ImageSize((int) Math.max(srcWidth * scale, dstMinWH), (int) Math.max(srcHeight * scale, dstMinWH));
    }
}
