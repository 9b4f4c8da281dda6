package com.alvobex.bindinterfaceannoatation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the implementation of a service interface; InterfaceBinder finds it in the dex files and
 * hands out one instance of it for each interface it implements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindImpl {
}
