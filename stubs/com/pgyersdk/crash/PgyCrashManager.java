// Stand-in for Pgyer's crash reporter: there is no report service, so registering does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
