package com.tencent.ysdk.module.pay;

/**
 * Stands in for the YSDK's recharge result: with ret 0, payState 0 paid, 1 cancelled, 2 failed;
 * otherwise flag tells why (3100 login expired).
 */
public class PayRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int payState;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState + "}";
    }
}
