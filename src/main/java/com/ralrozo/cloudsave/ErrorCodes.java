/*
 * Turns the integer codes AdHelper logs into readable names, each method standing alone:
 * connection codes by their position in a fixed table, activity result codes by a switch, plus a
 * warning that names the app's package when sign-in fails as misconfigured.
 */
package com.ralrozo.cloudsave;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Names for the codes AdHelper logs: Play services connection codes and the activity result codes
 * of a sign-in.
 */
class ErrorCodes {

    /**
     * The code is used directly as an index into this array, so the entries must stay in code
     * order starting at zero.
     */
    private static final String[] connectionCodes = { "SUCCESS", "SERVICE_MISSING", "SERVICE_VERSION_UPDATE_REQUIRED",
            "SERVICE_DISABLED", "SIGN_IN_REQUIRED", "INVALID_ACCOUNT", "RESOLUTION_REQUIRED", "NETWORK_ERROR", "INTERNAL_ERROR" };

    static String errorCodeToString(int errorCode) {
        // Codes outside 0..8 give UNKNOWN, and the number is always appended: 7 gives
        // NETWORK_ERROR(7) and 9 gives UNKNOWN(9).
        return (errorCode >= 0 && errorCode < connectionCodes.length ? connectionCodes[errorCode] : "UNKNOWN") + "(" + errorCode + ")";
    }

    static String activityResponseCodeToString(int respCode) {
        // Every case label must be a compile-time constant distinct from the others, so the
        // AdHelper codes must be constants that differ from each other and from the Activity
        // results.
        switch (respCode) {
            case Activity.RESULT_OK: return "RESULT_OK";
            case Activity.RESULT_CANCELED: return "RESULT_CANCELED";
            case 10001: return "RESULT_RECONNECT_REQUIRED";
            case AdHelper.SIGN_IN_FAILED: return "SIGN_IN_FAILED";
            case AdHelper.LICENSE_FAILED: return "LICENSE_FAILED";
            case AdHelper.APP_MISCONFIGURED: return "APP_MISCONFIGURED";
            // Any unmatched code comes back as the bare number.
            default: return String.valueOf(respCode);
        }
    }

    static void printMisconfiguredDebugInfo(Context ctx) {
        Log.w(AdHelper.TAG, "Sign-in failed as misconfigured: check that package " + ctx.getPackageName()
                + " and its signing certificate match the client ID in the Developer Console.");
    }
}
