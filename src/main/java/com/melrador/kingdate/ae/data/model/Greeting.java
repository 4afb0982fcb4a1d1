/*
 * Holds one greeting message text in a public, mutable field.
 */
package com.melrador.kingdate.ae.data.model;

/*
인사법
*/
public class Greeting
{
    public String hellomsg;       //인사법본문
}
