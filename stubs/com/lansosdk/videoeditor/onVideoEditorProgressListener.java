// Stand-in for the LanSo video editing engine (not served): progress of an edit.
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
