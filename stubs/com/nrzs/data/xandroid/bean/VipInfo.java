package com.nrzs.data.xandroid.bean;

/**
 * Stand-in for the user service's VIP bean.
 */
public class VipInfo {
    private long vipExpireTimeSecond;

    public long getVIPExpireTimeSecond() {
        return vipExpireTimeSecond;
    }
}
