// Stand-in for the LanSo video editing engine (not served): told when the engine changes encoder.
package com.lansosdk.videoeditor;

public interface onVideoEditorEncodeChangedListener {
    void onChanged(VideoEditor v, boolean isHardEncode);
}
