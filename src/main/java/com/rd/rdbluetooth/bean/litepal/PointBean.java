package com.rd.rdbluetooth.bean.litepal;

import com.rd.rdbluetooth.msql.BaseDataSupport;

import java.io.Serializable;

/**
 * One stored track point of a sport record (SportBean.pointsList).
 */
public class PointBean extends BaseDataSupport implements Serializable {

    /**
     * Coordinates are stored exactly as given and are not range-checked.
     */
    private double latitude;
    private double longitude;

    /**
     * For LitePal, which builds rows read back from the database.
     */
    public PointBean() {
    }

    public PointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
