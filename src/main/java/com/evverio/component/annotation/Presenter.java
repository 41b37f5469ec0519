/*
 * Runtime-retained annotation for fields, with a single boolean option, viewNull, which is false
 * unless set.
 */
package com.evverio.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * presenter注解,标记需要自动绑定生命周期的presenter成员
 * 无需再手动绑定解绑
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Presenter {
    boolean viewNull() default false;
}
