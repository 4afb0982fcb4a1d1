/*
 * Class with no fields or methods; it carries no data.
 */
package com.melrador.kingdate.model;

public class EmptyBean {

}
