// Stand-in for the LanSo video editing engine (not served): facts about a media file, read with the
// platform's MediaMetadataRetriever.
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class MediaInfo {
    private final String path;

    public MediaInfo(String path) {
        this.path = path;
    }

    /** True when the file is readable and the platform accepts it as media. */
    public boolean prepare() {
        if (path == null || !new File(path).canRead()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
