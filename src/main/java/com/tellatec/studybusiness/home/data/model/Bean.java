/*
 * Holds an id, which is -1 until set, and a position.
 */
package com.tellatec.studybusiness.home.data.model;

public class Bean {
    public int id=-1;
    public int position;
}
