// Stand-in for the IM UI kit's LocationProvider (not served): the app's map for location messages. The
// chat screens here send no location messages, so the kit asks nothing of it.
package com.netease.nim.uikit.api.model.location;

public interface LocationProvider {
}
