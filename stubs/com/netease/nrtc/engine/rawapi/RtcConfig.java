// Stand-in for the IM SDK's RtcConfig (not served): the call engine settings RtcConfigParser fills.
package com.netease.nrtc.engine.rawapi;

import java.util.List;

public class RtcConfig {
    public String roomServerToken;
    public List<List<String>> turn;
    public List<String> proxy;
    public boolean grayReleased;
    public boolean p2p;
    public boolean dTunnel;
    public boolean gpl;
}
