/*
 * Marks a public method to receive network type changes; runtime retention lets NetworkBusHelper
 * find it by reflection.
 */
package com.evmemex.networklib.annotation;

import com.evmemex.networklib.type.NetFilterType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkSubscribe {

    NetFilterType netFilterType() default NetFilterType.ALL;
}
