package com.tencent.ysdk.module.pay;

/**
 * Stands in for the YSDK's listener of a recharge result.
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
