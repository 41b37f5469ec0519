/*
 * Third field marker of the same shape, also runtime-retained and readable by reflection on
 * fields.
 */
package com.app.jianguyu.jiangxidangjian.bean.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface TreeNodePid {
}
