package com.ixbetro.components.yeePay;

/**
 * @param yeePayUrl:易宝充值接口地址，比如，http://127.0.0.1:8100/rechange/
 * @param exchangeUrl:易宝充值支付成功的回调地址 http://127.0.0.1:8100/yi_service_url/XXXGAMESERVER-__ID-
 * @param gameKey:游戏对应的key-唯一
 */
public class YeeConfig {
    /**
     * Defaults are empty strings. YeePay posts to yeePayUrl and sends gameKey and exchangeUrl as
     * form fields unchanged.
     */
    public String yeePayUrl = "";
    public String exchangeUrl = "";
    public String gameKey = "";
}
