/*
 * Wraps one row for a recycler adapter that tells rows apart through MultiItemEntity, whose
 * getItemType returns the stored itemType, while parentType groups rows and the generic data field
 * carries the row payload. The class declares item-type, parent-type, module-type and selection
 * constants, but the constructors accept any int, so callers must pass matching values. The nested
 * ChildMultiItemEntity describes one module with its type code, name, two icon URLs and a
 * selection state.
 */
package com.app.jianguyu.jiangxidangjian.bean.work;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Describle：代处理的数据集合
 */

public class NeedDoWorkMultiItemEntity<T> implements MultiItemEntity {
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_CONTENT = 2;

    /**
     * String codes for module types; they are plain constants and nothing in this class checks
     * ChildMultiItemEntity.type against them.
     */
    public static final String TYPE_DYHDR = "PARTYMEMDAY";
    public static final String TYPE_ZZSH = "ORGINLIVE";
    public static final String TYPE_DXZH = "PARTYMEMGROUPMETTING";
    public static final String TYPE_TSHD = "TEACTIVITY";
    public static final String TYPE_DYDH = "PARTYMEMMETTING";
    public static final String TYPE_ZTHD = "THEMEEDUACT";
    public static final String TYPE_ZBWYH = "BRANCHMETTING";
    public static final String TYPE_TZGG = "PARTYNOTICE";
    public static final String TYPE_ZYHD = "VOLUNTEER";
    public static final String TYPE_GZRW = "WORKTASK";
    public static final String TYPE_DK = "PARTYKE";
    public static final String TYPE_GXXYD = "CARECHILDREN";

    public static final int P_TYPE_ORGANIZATION_LIFE = 1;
    public static final int P_TYPE_DAILY_WORK = 2;

    /**
     * setSelect accepts any int, so values outside these three are stored unchanged.
     */
    public static final int UN_SELECT = 0;
    public static final int HAS_SELECT = 1;
    public static final int CAN_NOT_SELECT = 2;

    /**
     * 子模块id
     */
    private int itemType;
    /**
     * 父模块id
     */
    private int parentType;
    private T data;

    /**
     * Leaves data null; use setData or the three-argument constructor before any caller reads it.
     */
    public NeedDoWorkMultiItemEntity(int itemType, int parentType) {
        this.itemType = itemType;
        this.parentType = parentType;
    }

    public NeedDoWorkMultiItemEntity(int itemType, int parentType, T data) {
        this.itemType = itemType;
        this.parentType = parentType;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    /**
     * Required by MultiItemEntity; it returns the stored itemType, which setItemType may replace
     * at any time.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Static nested class, so its instances hold no reference to an outer entity and can be
     * created on their own.
     */
    public static class ChildMultiItemEntity {
        private String id;//模块id
        private String type;//模块类型
        private String typeName;//模块名称
        private String iconUrl;
        private String iconUrlDisabled;
        private int isSelect;//0-未选中，1-选中了，2-不能选

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconUrlDisabled() {
            return iconUrlDisabled;
        }

        public void setIconUrlDisabled(String iconUrlDisabled) {
            this.iconUrlDisabled = iconUrlDisabled;
        }

        /**
         * Returns the int state rather than a boolean, so callers test it against the selection
         * constants instead of using it as a condition.
         */
        public int isSelect() {
            return isSelect;
        }

        public void setSelect(int select) {
            isSelect = select;
        }
    }
}
