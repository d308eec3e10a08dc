/*
 * Order-creation reply holding a string result code, a failure message and a nested Data object
 * with the WeChat Pay launch parameters. Fields are package-private strings, and nothing here
 * checks or converts them.
 */
package org.fenvorix.myapplication.Bean;

/**
 * 下单结果，data 是微信支付 APP 调起参数
 */
public class PayBean {
    String code;
    /**
     * Has no setter, so it can only be filled by field access.
     */
    String msg;//失败原因
    Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Launch parameters are kept as strings exactly as received; timestamp is a string too, so any
     * numeric use needs parsing.
     */
    public static class Data {
        String appid;
        String mch_id;//商户号
        String prepay_id;//预支付交易会话ID
        String nonce_str;
        String timestamp;
        String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
