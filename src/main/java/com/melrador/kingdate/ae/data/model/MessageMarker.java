/*
 * Empty marker interface; it declares no methods, so implementing it only tags a type.
 */
package com.melrador.kingdate.ae.data.model;

public interface MessageMarker {
}
