/*
 * Request body for ApiUrl.ConStateImage carrying only a firmware type string; the constructor sets
 * it, so the empty-string default never survives construction.
 */
package com.rd.rdhttp.bean.postBean;

import com.rd.rdhttp.url.ApiUrl;

public class ConStateImageBean extends  Bean {
    private  String firmwareType="";

    public ConStateImageBean(String firmwareType) {
        super(ApiUrl.ConStateImage);
        this.firmwareType = firmwareType;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }
}
