/*
 * Carries either a name with a selected flag or a lone checked flag, depending on which
 * constructor built it.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class NamedSelection {
    private String name;
    private boolean selected;
    private boolean checked;

    /**
     * Leaves checked false.
     */
    public NamedSelection(String name, boolean selected){
        this.name = name;
        this.selected = selected;
    }

    /**
     * Leaves name null and selected false, so readers must know which constructor was used.
     */
    public NamedSelection(boolean checked){
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getChecked(){
        return checked;
    }
}
