/*
 * Plain holder pairing a string status with an int key.
 */
package com.melrador.kingdate.model;

public class KeyStatus {
    public String status;
    public int key;
}
