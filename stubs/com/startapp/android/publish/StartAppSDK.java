// Stand-in for the StartApp SDK's set-up call: it keeps nothing and calls no network.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String developerId, String appId) {
    }
}
