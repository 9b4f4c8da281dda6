/*
 * Generic response wrapper pairing a numeric code and message with a typed payload.
 */
package com.tellatec.archservice.data.ov;

public class BaseModel<T>{
    public int code;
    public String msg;
    public T data;
}
