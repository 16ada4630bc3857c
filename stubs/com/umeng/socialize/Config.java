// Stand-in for the sharing SDK (com.umeng.socialize), which is not served here: its redirect URL setting.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
}
