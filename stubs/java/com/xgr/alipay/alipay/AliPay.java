// Stand-in for EasyPay (com.xgr): the Alipay strategy, handed to EasyPay.a.
package com.xgr.alipay.alipay;

public class AliPay {
}
