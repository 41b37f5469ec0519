package com.app.jianguyu.jiangxidangjian.testing;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Glide takes its view tag id once per process, and the app sets it in onCreate. Tests build the
 * application again in the same class loader for every test, so the id is simply set again.
 */
@Implements(ViewTarget.class)
public class ShadowViewTarget {

    @Implementation
    protected static void setTagId(int tagId) {
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId);
    }
}
