package com.nrzs.data.xandroid.bean;

/**
 * Stand-in for the user service's user bean. The stand-in service leaves it unpaid: no VIP and
 * no trial.
 */
public class XUserInfo {
    private VipInfo vipInfo;
    private long trialExpireTime;

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public long getTrialExpireTime() {
        return trialExpireTime;
    }
}
