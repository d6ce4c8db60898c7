/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
    private static final MIntegralSDK sdk = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return sdk;
    }
}
