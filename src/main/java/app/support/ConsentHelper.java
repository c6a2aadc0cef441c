package app.support;

import com.mbridge.msdk.out.SDKInitStatusListener;

/** Listener handed to the Mintegral SDK's init at app start; the app needs nothing from it. */
public final class ConsentHelper implements SDKInitStatusListener {
    @Override
    public void onInitSuccess() {
    }

    @Override
    public void onInitFail(String message) {
    }
}
