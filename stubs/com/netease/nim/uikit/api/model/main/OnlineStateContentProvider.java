// Stand-in for the IM UI kit's OnlineStateContentProvider (not served): online-state texts for contacts.
// The in-process IM has no presence, so the kit asks nothing of it.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
}
