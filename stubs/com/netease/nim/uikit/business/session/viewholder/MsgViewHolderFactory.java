// Stand-in for the IM UI kit's MsgViewHolderFactory (not served): which row class shows a message.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * The holder registered for the attachment's class or its nearest superclass, else the text row.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getAttachment() != null) {
            for (Class<?> c = message.getAttachment().getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> viewHolder = viewHolders.get(c);
                if (viewHolder != null) {
                    return viewHolder;
                }
            }
        }
        return MsgViewHolderText.class;
    }
}
