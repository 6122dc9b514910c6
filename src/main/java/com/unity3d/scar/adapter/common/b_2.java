/*
 * Builds b_2 error objects, a subclass of l_2 whose getDomain returns "GMA", through static
 * factories that each pick one c_2 code. Every factory passes a message plus an argument array.
 * Most fill that array with placement, ad unit id and message, taken from an AdRequest where one
 * is given, while b passes no arguments and e passes only the message.
 */
package com.unity3d.scar.adapter.common;

import ads.AdRequest;

public class b_2 extends l_2 {
    public b_2(c_2 code, String message, Object... args) {
        super(code, message, args);
    }

    public b_2(c_2 code, Object... args) {
        // Passes a null message up to l_2, leaving only the code and arguments.
        super(code, (String)null, args);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public static b_2 b(String message) {
        return new b_2(c_2.SCAR_UNSUPPORTED, message, new Object[0]);
    }

    public static b_2 g(AdRequest adRequest) {
        // The formatted message is built from the placement and is also put last in the argument
        // array.
        String message = String.format("Missing queryInfoMetadata for ad %s", adRequest.getPlacement());
        return new b_2(c_2.QUERY_NOT_FOUND_ERROR, message, new Object[]{adRequest.getPlacement(), adRequest.getAdUnitId(), message});
    }

    public static b_2 f(String placementId, String adUnitId, String message) {
        return new b_2(c_2.NO_AD_ERROR, message, new Object[]{placementId, adUnitId, message});
    }

    public static b_2 e(String message) {
        return new b_2(c_2.INTERNAL_SIGNALS_ERROR, message, new Object[]{message});
    }

    public static b_2 c(AdRequest adRequest, String message) {
        return new b_2(c_2.INTERNAL_LOAD_ERROR, message, new Object[]{adRequest.getPlacement(), adRequest.getAdUnitId(), message});
    }

    public static b_2 d(AdRequest adRequest, String message) {
        return new b_2(c_2.INTERNAL_SHOW_ERROR, message, new Object[]{adRequest.getPlacement(), adRequest.getAdUnitId(), message});
    }

    public static b_2 a(AdRequest adRequest) {
        String message = String.format("Cannot show ad that is not loaded for placement %s", adRequest.getPlacement());
        return new b_2(c_2.AD_NOT_LOADED_ERROR, message, new Object[]{adRequest.getPlacement(), adRequest.getAdUnitId(), message});
    }
}
