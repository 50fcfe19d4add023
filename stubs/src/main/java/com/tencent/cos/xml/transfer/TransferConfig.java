// Stand-in for the COS SDK's TransferConfig (not served here): no settings beyond the defaults.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
