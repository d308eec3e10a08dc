/*
 * Usage-count reply holding a string code and a list of Data entries, each of which carries a
 * count as a string.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

/**
 * AI 聊天次数：{code, data:[{uses_number}]}
 */
public class chatgpt {
    String code;
    List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        /**
         * This is a string, so callers must parse it before doing arithmetic; Integer.parseInt
         * fails on a non-numeric value.
         */
        String uses_number;//剩余次数

        public String getUses_number() {
            return uses_number;
        }

        public void setUses_number(String uses_number) {
            this.uses_number = uses_number;
        }
    }
}
