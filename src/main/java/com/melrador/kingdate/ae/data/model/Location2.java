/*
 * Entity holding one longitude/latitude pair under the numeric key gId.
 */
package com.melrador.kingdate.ae.data.model;

import io.objectbox.annotation.Entity;

@Entity
public class Location2 {

    public long gId;

    public double longitude;

    public double latitude;
}
