/*
 * Base for parsed watch frames; each subclass passes its NordicCommand to the constructor so
 * callers can dispatch on getType.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 手表返回数据基础类
 */

public class NordicBaseBean {

    private NordicCommand type = NordicCommand.NordicBean;

    public NordicCommand getType() {
        return type;
    }

    public NordicBaseBean(NordicCommand type) {
        this.type = type;
    }
}
