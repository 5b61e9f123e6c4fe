// Stand-in for fastjson 1.2's com.alibaba.fastjson.util.Base64 (not in the Android line of fastjson the build uses).
package com.alibaba.fastjson.util;

public class Base64 {
    public static byte[] decodeFast(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
