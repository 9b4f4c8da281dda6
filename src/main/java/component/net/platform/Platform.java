/*
 * Factory contract for the four request builders, plus a nested provider interface that supplies a
 * map of common HTTP headers.
 */
package component.net.platform;

import component.net.request.IRequestBuild;

import java.util.Map;

public interface Platform {

    IRequestBuild getRequest();

    IRequestBuild postRequest();

    IRequestBuild multiRequest();

    IRequestBuild downloadRequest();


    interface CommonHttpHeaderProvider {

        Map<String, String> commonHeaders();

    }

}
