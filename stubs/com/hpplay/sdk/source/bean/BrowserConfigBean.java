// Stand-in for the Lelink casting SDK's browse settings (com.hpplay; the SDK is not served).
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {
    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
    public boolean useSonic;
}
