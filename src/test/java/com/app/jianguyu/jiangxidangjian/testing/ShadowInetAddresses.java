package com.app.jianguyu.jiangxidangjian.testing;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers isNumericAddress by resolving the name, so "localhost" counts as an IP and
 * the OSS SDK then wants a Host header the app never sets. A device takes IP literals only.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.indexOf(':') >= 0;
    }
}
