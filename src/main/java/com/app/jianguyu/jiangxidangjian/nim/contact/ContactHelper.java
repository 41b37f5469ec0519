package com.app.jianguyu.jiangxidangjian.nim.contact;

/**
 * Set-up of the kit's contact list. The app shows contacts in its own screens (address book,
 * organisation directory), so there is nothing to set.
 */
public class ContactHelper {

    public static void init() {
    }
}
