/*
 * Lazily created singleton that returns the device model from Build.MODEL and the line-1 phone
 * number from TelephonyManager, logging each value before returning it.
 */
package com.webapp.hbkj.engine.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.util.LogUtils;
import com.webapp.hbkj.MyApplication;

public class DeviceInfo {
    private static DeviceInfo instance;
    
    public static DeviceInfo getInstance(){
        if(instance == null)
            instance = new DeviceInfo();
        return instance;
    }
    
    public String getDeviceModel(){
        LogUtils.d("获取手机型号="+Build.MODEL);
        return Build.MODEL;
    }
    
    public String getPhoneNumber(){
        TelephonyManager tm = (TelephonyManager)MyApplication.getContext().
                getSystemService(Context.TELEPHONY_SERVICE);
        LogUtils.d("获取手机号码="+tm.getLine1Number());
        // Reads the number a second time for the return value; reading it needs the phone-state
        // permission that PermissionHelper requests.
        return tm.getLine1Number();
    }

}
