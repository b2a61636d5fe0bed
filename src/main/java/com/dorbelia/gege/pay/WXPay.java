package com.dorbelia.gege.pay;

/**
 * The signed fields of a WeChat payment request, as the server prepares them.
 */
public class WXPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
