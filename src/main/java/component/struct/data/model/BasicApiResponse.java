/*
 * Generic holder that fastjson fills from the JSON keys status and data.
 */
package component.struct.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BasicApiResponse<T>
{
    @JSONField(name = "status")
    public Status status;

    @JSONField(name = "data")
    public T data;
}
