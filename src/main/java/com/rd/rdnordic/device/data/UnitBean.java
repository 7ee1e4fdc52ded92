/*
 * Holds a metric flag that the constructor always sets true without reading the frame; only
 * setMetric changes it.
 */
package com.rd.rdnordic.device.data;

import com.rd.rdnordic.model.NordicCommand;

/**
 * 单位设置
 */

public class UnitBean extends NordicBaseBean {


    private boolean metric = true;

    public UnitBean(int[] datas) {
        super(NordicCommand.Unit);
        setMetric(true);
    }

    public boolean getMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }
}
