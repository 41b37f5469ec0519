package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.IOException;

/**
 * signals that an encoded CharacterEncoder request
 * is somehow malformed.
 */

public class CEFormatException extends IOException {

    public CEFormatException(String message) {
        super(message);
    }
}
