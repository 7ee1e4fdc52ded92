package com.rd.rdnordic.ruwatchdial.rudialbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial's dialformat.json: for each time position (location) the widget positions (detail) to
 * use. Field names are the JSON keys.
 */
public class RuDialFormatBean {

    /**
     * Renaming a field changes the JSON key it reads, since field names are the keys.
     */
    private List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    /**
     * One time position and the widget positions that go with it.
     */
    public static class Data {

        /**
         * Which time position this entry belongs to.
         */
        private int location = 0;

        private List<Detail> detail = new ArrayList<>();

        public int getLocation() {
            return location;
        }

        public List<Detail> getDetail() {
            return detail;
        }
    }

    /**
     * Position of one widget type.
     */
    public static class Detail {

        /**
         * The widget type as the JSON names it, placed at x, y.
         */
        private String type = "";

        private int x = 0;

        private int y = 0;

        public String getType() {
            return type;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
