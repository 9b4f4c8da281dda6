// Stand-in for the Lelink casting SDK's bind callback (com.hpplay; the SDK is not served).
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
