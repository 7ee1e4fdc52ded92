/*
 * Base for records saved through LitePal; it adds an updateDate field, which saveToDate stamps
 * with the current time in milliseconds before calling save.
 */
package com.rd.rdbluetooth.msql;

import org.litepal.crud.LitePalSupport;

public class BaseDataSupport extends LitePalSupport {

    /**
     * 数据更新时间
     */
    private long updateDate;

    public long getUpdateDate() {
        return updateDate;
    }

    public boolean saveToDate() {
        setUpdateDate(System.currentTimeMillis());
        return save();
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
