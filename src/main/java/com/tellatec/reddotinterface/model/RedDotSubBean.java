/*
 * Sub-entry of a red-dot record, holding an id and a superId.
 */
package com.tellatec.reddotinterface.model;

public class RedDotSubBean {
    public String id;
    public String superId;
}
