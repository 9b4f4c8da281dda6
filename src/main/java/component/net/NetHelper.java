package component.net;

import component.net.platform.OkHttpPlatform;
import component.net.platform.Platform;
import component.net.request.IRequestBuild;

/**
 * Description:网络工具类
 */
public class NetHelper implements Platform {

    private static volatile NetHelper instance;
    private String baseUrl;
    private Platform platform;

    private NetHelper() {
        this.platform = new OkHttpPlatform();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static NetHelper getInstance() {
        if (instance == null) {
            synchronized (NetHelper.class) {
                if (instance == null) {
                    instance = new NetHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public IRequestBuild downloadRequest() {
        // Every request kind is delegated to the OkHttpPlatform created in the constructor.
        return platform.downloadRequest();
    }

    @Override
    public IRequestBuild postRequest() {
        return platform.postRequest();
    }

    @Override
    public IRequestBuild multiRequest() {
        return platform.multiRequest();
    }

    @Override
    public IRequestBuild getRequest() {
        return platform.getRequest();
    }

    public IRequestBuild doGet() {
        return getRequest();
    }

    public IRequestBuild doPost() {
        return postRequest();
    }

    public IRequestBuild getPostRequest() {
        return postRequest();
    }

    /**
     * baseUrl is never assigned in this class, so it stays null.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
