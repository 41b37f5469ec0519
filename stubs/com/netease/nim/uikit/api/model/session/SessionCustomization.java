// Stand-in for the IM UI kit's SessionCustomization (not served): per-session settings passed to the
// chat screens; the app passes none of its own.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
