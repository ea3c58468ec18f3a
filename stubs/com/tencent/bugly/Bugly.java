// Stand-in for Tencent's Bugly crash-reporting SDK (com.tencent.bugly.Bugly). The served SDK posts
// to Tencent's server at start and replaces the JVM's uncaught-exception handler; this one does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
