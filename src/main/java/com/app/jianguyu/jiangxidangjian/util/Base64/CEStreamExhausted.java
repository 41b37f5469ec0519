package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.IOException;

/**
 * Signals that stream has no bytes left to encode
 */

public class CEStreamExhausted extends IOException {
    public CEStreamExhausted() {
    }
}
