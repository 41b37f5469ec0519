/*
 * Wraps one card attachment, fixed at construction, so it can be passed as a single object; a null
 * card is kept as given.
 */
package com.app.jianguyu.jiangxidangjian.event;

import com.app.jianguyu.jiangxidangjian.nim.session.extension.CardAttachment;

public class CardHolder {
    private CardAttachment card;

    public CardAttachment getCard(){
        return card;
    }

    public CardHolder(CardAttachment card){
        this.card = card;
    }
}
