/*
 * Builds a form-encoded POST from the shared params, sending null values as empty strings; with no
 * params the body is an empty form. Throws before building if no url was set.
 */
package component.net.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest extends BaseRequest<PostRequest> {

    @Override
    public void buildRequest() {
        if(url == null){
            throw new RuntimeException("请求路径不能为空");
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if(params != null){
            for (Map.Entry<String , String> entry : params.entrySet()){
                if(entry.getValue() == null){
                    formBuilder.add(entry.getKey(),"");
                }else{
                    formBuilder.add(entry.getKey(),entry.getValue());
                }
            }
        }
        builder.url(url).post(formBuilder.build());
    }
}
