// Stand-in for the Mintegral (mbridge) SDK's SDKInitStatusListener (not served on Maven Central).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
