// Stand-in for PictureSelector 2.x (not served): media kinds and MIME types of picked files.
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The kind asked of the gallery and kept in LocalMedia.getMimeType(). */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** Kind of a MIME type such as "video/mp4": image, video or audio. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** TYPE_VIDEO for a video MIME type, TYPE_IMAGE for anything else. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType) == PictureConfig.TYPE_VIDEO ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE;
    }

    /** MIME type of a file, from its extension. */
    public static String fileToType(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4": case "3gp": case "mkv": case "mov": case "avi": case "webm":
                return "video/mp4";
            case "mp3": case "amr": case "aac": case "m4a": case "wav":
                return "audio/mpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "image/jpeg";
        }
    }

    /** Length of a local video in milliseconds, 0 when it cannot be read. */
    public static int getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
