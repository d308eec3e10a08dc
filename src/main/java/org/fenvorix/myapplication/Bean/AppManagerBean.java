/*
 * Holds a server response made of a status code, a message and a list of app records, each record
 * a flat set of text settings for one app. AppManagerBean wraps the list and AppManager is the
 * record. Both are plain holders whose getters return the stored field itself and whose setters
 * store the argument unchecked, so null and empty values pass through as they are. Every
 * AppManager value, counts and amounts included, is a String, and any parsing or comparing is left
 * to the code that reads it.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

public class AppManagerBean {
    /**
     * Null until setData is called; getData hands back this same list object, so changes made
     * through it show up here.
     */
    List<AppManager> data;
    /**
     * Kept as text, so callers compare it as a string rather than as a number.
     */
    String code;
    String msg;

    public List<AppManager> getData() {
        return data;
    }

    public void setData(List<AppManager> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Static nested class, so a record can be built without an outer AppManagerBean instance.
     */
    public static class AppManager{
        /**
         * Taken as given; nothing in this class checks or parses it.
         */
        String app_icon;
        String id;//应用id
        String app_name;//应用名称
        String app_package;//应用包名
        String app_version;//新版本号
        String app_updataText;//更新内容
        String app_url;//apk下载地址
        /**
         * Held as raw text; this class gives it no meaning and never checks it.
         */
        String app_updata_type;
        String app_agreement;//用户协议地址
        String app_privacy;//隐私协议地址
        String app_helpCenter;//帮助手册地址
        String app_feedback;//建议反馈地址

        /**
         * The three pay options share the suffixes one, two and three, so title, money and time
         * fields with the same suffix describe the same option.
         */
        String app_pay_title_one;//付费模式按钮一文本
        String app_pay_title_two;//付费模式按钮二文本
        String app_pay_title_three;//付费模式按钮三文本

        /**
         * Amounts are Strings, so any arithmetic needs parsing first, and a blank or non-numeric
         * value only fails at that point.
         */
        String app_pay_money_one;//付费模式按钮一金额
        String app_pay_money_two;//付费模式按钮二金额
        String app_pay_money_three;//付费模式按钮三金额

        /**
         * Times are Strings as well, with no unit fixed here.
         */
        String app_pay_time_one;//付费模式按钮一时间
        String app_pay_time_two;//付费模式按钮二时间
        String app_pay_time_three;//付费模式按钮三时间

        /**
         * Text only; how it is matched against anything is left to the caller.
         */
        String app_free;//免费模式关键词
        String app_fx_image;//应用分享图片
        String app_fx_text;//应用分享文本
        String app_fx_type;//应用分享类型
        String app_banner;//应用更新界面banner

        /**
         * A String, not a boolean, so callers test it by comparing text.
         */
        String app_isGone;//应用状态

        /**
         * This pair sits ahead of the others but follows the same pattern: the field is returned
         * unchanged and may be null.
         */
        public String getApp_isGone() {
            return app_isGone;
        }

        public void setApp_isGone(String app_isGone) {
            this.app_isGone = app_isGone;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_package() {
            return app_package;
        }

        public void setApp_package(String app_package) {
            this.app_package = app_package;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getApp_updataText() {
            return app_updataText;
        }

        public void setApp_updataText(String app_updataText) {
            this.app_updataText = app_updataText;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getApp_updata_type() {
            return app_updata_type;
        }

        public void setApp_updata_type(String app_updata_type) {
            this.app_updata_type = app_updata_type;
        }

        public String getApp_agreement() {
            return app_agreement;
        }

        public void setApp_agreement(String app_agreement) {
            this.app_agreement = app_agreement;
        }

        public String getApp_privacy() {
            return app_privacy;
        }

        public void setApp_privacy(String app_privacy) {
            this.app_privacy = app_privacy;
        }

        public String getApp_helpCenter() {
            return app_helpCenter;
        }

        public void setApp_helpCenter(String app_helpCenter) {
            this.app_helpCenter = app_helpCenter;
        }

        public String getApp_feedback() {
            return app_feedback;
        }

        public void setApp_feedback(String app_feedback) {
            this.app_feedback = app_feedback;
        }

        public String getApp_pay_title_one() {
            return app_pay_title_one;
        }

        public void setApp_pay_title_one(String app_pay_title_one) {
            this.app_pay_title_one = app_pay_title_one;
        }

        public String getApp_pay_title_two() {
            return app_pay_title_two;
        }

        public void setApp_pay_title_two(String app_pay_title_two) {
            this.app_pay_title_two = app_pay_title_two;
        }

        public String getApp_pay_title_three() {
            return app_pay_title_three;
        }

        public void setApp_pay_title_three(String app_pay_title_three) {
            this.app_pay_title_three = app_pay_title_three;
        }

        public String getApp_pay_money_one() {
            return app_pay_money_one;
        }

        public void setApp_pay_money_one(String app_pay_money_one) {
            this.app_pay_money_one = app_pay_money_one;
        }

        public String getApp_pay_money_two() {
            return app_pay_money_two;
        }

        public void setApp_pay_money_two(String app_pay_money_two) {
            this.app_pay_money_two = app_pay_money_two;
        }

        public String getApp_pay_money_three() {
            return app_pay_money_three;
        }

        public void setApp_pay_money_three(String app_pay_money_three) {
            this.app_pay_money_three = app_pay_money_three;
        }

        public String getApp_pay_time_one() {
            return app_pay_time_one;
        }

        public void setApp_pay_time_one(String app_pay_time_one) {
            this.app_pay_time_one = app_pay_time_one;
        }

        public String getApp_pay_time_two() {
            return app_pay_time_two;
        }

        public void setApp_pay_time_two(String app_pay_time_two) {
            this.app_pay_time_two = app_pay_time_two;
        }

        public String getApp_pay_time_three() {
            return app_pay_time_three;
        }

        public void setApp_pay_time_three(String app_pay_time_three) {
            this.app_pay_time_three = app_pay_time_three;
        }

        public String getApp_free() {
            return app_free;
        }

        public void setApp_free(String app_free) {
            this.app_free = app_free;
        }

        public String getApp_fx_image() {
            return app_fx_image;
        }

        public void setApp_fx_image(String app_fx_image) {
            this.app_fx_image = app_fx_image;
        }

        public String getApp_fx_text() {
            return app_fx_text;
        }

        public void setApp_fx_text(String app_fx_text) {
            this.app_fx_text = app_fx_text;
        }

        public String getApp_fx_type() {
            return app_fx_type;
        }

        public void setApp_fx_type(String app_fx_type) {
            this.app_fx_type = app_fx_type;
        }

        public String getApp_banner() {
            return app_banner;
        }

        public void setApp_banner(String app_banner) {
            this.app_banner = app_banner;
        }
    }
}
