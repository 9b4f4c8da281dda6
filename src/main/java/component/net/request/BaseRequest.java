/*
 * Shared state and fluent setters for the request builders. Setters only record url, headers,
 * params and tag; nothing is built until dispatch. dispatch creates a new OkHttp Request.Builder,
 * fills headers and tag in initBuilder, lets the subclass add url and body in buildRequest, and
 * wraps the result in a CommonDispatcher. The self type T lets chained calls keep the subclass
 * type.
 */
package component.net.request;

import android.text.TextUtils;

import component.net.NetHelper;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.IDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class BaseRequest<T extends BaseRequest> implements IRequestBuild {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String , List<String>> multiHeaders;
    protected Map<String,String> params;
    protected Request.Builder builder;

    @Override
    public T url(String url) {
        String baseUrl = NetHelper.getInstance().getBaseUrl();
        if(!TextUtils.isEmpty(baseUrl)){
            try {
                URL hostUrl = new URL(url);
                url = url.replace(hostUrl.getAuthority(),baseUrl);
            }catch (MalformedURLException e){
                e.printStackTrace();
            }
        }
        this.url = url;
        return (T)this;
    }

    @Override
    public T header(String key, String value) {
        // header replaces any earlier value for the key; addHeader below keeps several values per
        // key.
        if(headers == null){
            headers = new HashMap<>(); // 添加到headers
        }
        headers.put(key,value);
        return (T) this;
    }

    @Override
    public T addHeader(String key, String value) {
        if (multiHeaders == null) {
            multiHeaders = new HashMap<>();
        }
        List<String> listValues;
        if (multiHeaders.containsKey(key)) {
            listValues = multiHeaders.get(key);
            if (listValues == null) {
                throw new RuntimeException("参数组装错误");
            }
        } else {
            listValues = new ArrayList<>();
        }
        listValues.add(value);
        multiHeaders.put(key, listValues);
        return (T) this;
    }

    @Override
    public T param(String key, String value) {
        if(params == null){
            params = new HashMap<>();
        }
        params.put(key,value);
        return (T)this;
    }

    @Override
    public T params(Map<String, String> params) {
        if(params != null){
            if(this.params == null){
                this.params = new HashMap<>();
            }
            this.params.putAll(params);
        }
        return (T)this;
    }

    @Override
    public T addParams(String key, String value) {
        return param(key, value);
    }

    @Override
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @Override
    public T baseUrl(String baseUrl) {
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        HttpUrl current = url == null ? null : HttpUrl.parse(url);
        if (base != null && current != null) {
            url = current.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        }
        return (T) this;
    }

    /**
     * File and download setters do nothing here; MultiRequest and DownLoadRequest override the
     * ones they use.
     */
    @Override
    public T addFile(Mapper<String, String, String> map) {
        return (T)this;
    }

    @Override
    public T addFiles(List<Mapper<String, String, String>> files) {
        return (T)this;
    }

    @Override
    public T savePath(String savePath) {
        return (T)this;
    }

    @Override
    public T fileName(String fileName) {
        return (T)this;
    }


    protected void initBuilder(){
        builder = new Request.Builder();
        if(headers != null){
            for(String key : headers.keySet()){
                builder.header(key,headers.get(key));
            }
        }

        // Multi-value headers are added after the single headers, so a key set both ways sends
        // every value.
        if (multiHeaders != null) {
            for (Map.Entry<String , List<String>> tempEntry : multiHeaders.entrySet()) {
                String key = tempEntry.getKey();
                List<String> mvs = tempEntry.getValue();
                for (String s : mvs) {
                    builder.addHeader(key, s);
                }
            }
        }
        if(tag != null ){
            builder.tag(tag);
        }
    }

    protected abstract void buildRequest();

    @Override
    public IDispatcher dispatch(){
        // Order matters: buildRequest writes into the builder that initBuilder has just created.
        initBuilder();
        buildRequest();
        return new CommonDispatcher(builder.build());
    }


}
