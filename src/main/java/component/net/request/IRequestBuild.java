package component.net.request;

import component.net.dispatcher.IDispatcher;

import java.util.List;
import java.util.Map;

/**
 * Fluent request builder; setters that a request type does not use are accepted and ignored.
 */
public interface IRequestBuild {

    IRequestBuild url(String url ); //url地址

    IRequestBuild header(String key , String value ); // 添加一个头

    IRequestBuild addHeader(String key , String value ); // 添加一个头

    IRequestBuild param(String key , String value );// 一个参数

    IRequestBuild params(Map<String, String> params);//一组参数

    IRequestBuild addFile(Mapper<String,String,String> map); //post 添加文件

    IRequestBuild addFiles(List<Mapper<String,String,String>> list); //post 添加多个文件

    IRequestBuild fileName(String fileName ); // 下载命名

    IRequestBuild savePath(String path); // 下载路径

    IDispatcher dispatch();

    IRequestBuild addParams(String key, String value); // 一个参数, as param

    IRequestBuild tag(Object tag); // 请求标记

    IRequestBuild baseUrl(String baseUrl); // 替换url的scheme、host和端口

    /**
     * buildEvent(), build() and execute() all dispatch the request built so far.
     */
    default IDispatcher buildEvent() {
        return dispatch();
    }

    default IDispatcher build() {
        return dispatch();
    }

    default IDispatcher execute() {
        return dispatch();
    }

}
