package app.adapter;

/**
 * Stand-in for the ad SDK's listener: told of an ad's events, and that none came.
 */
public class AdListener {

    public void onEvent(AdContainer adContainer, int nType, String strContent) {
    }

    public void onAdError(AdContainer adContainer, int errorCode, String errorMsg) {
    }
}
