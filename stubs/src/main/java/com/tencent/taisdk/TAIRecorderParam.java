// Stand-in for the Tencent TAI SDK's TAIRecorderParam (not served by any registry): recorder settings.
package com.tencent.taisdk;

public class TAIRecorderParam {
    public boolean fragEnable;
    public int fragSize;
    public boolean vadEnable;
    public int vadInterval;
}
