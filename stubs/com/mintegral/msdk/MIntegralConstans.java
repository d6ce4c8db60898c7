/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk;

public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
