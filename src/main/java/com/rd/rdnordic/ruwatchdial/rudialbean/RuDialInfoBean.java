/*
 * Plain data holder for a dial description. It holds top-level strings and ints plus a list of
 * widgets, and each widget holds x, y, width and hight ints, a type string and a list of resource
 * entries. Every field starts non-null: an empty string, zero or an empty list. A freshly built
 * bean can therefore be read without null checks. Setters store whatever they are given, including
 * null. Getters hand out the live lists, so a caller that adds to a returned list changes the bean
 * itself.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

import java.util.ArrayList;
import java.util.List;

public class RuDialInfoBean {

    private String ver = "";

    /**
     * getWidget returns this same list object, not a copy, and setWidget replaces it outright.
     */
    private List<Widget> widget = new ArrayList<>();

    private String name = "";

    private int hight = 0;

    private int isrd = 0;

    private int id = 0;

    private int wight = 0;

    public int getHight() {
        return hight;
    }

    public int getId() {
        return id;
    }

    public int getIsrd() {
        return isrd;
    }

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }

    public List<Widget> getWidget() {
        return widget;
    }

    public int getWight() {
        return wight;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsrd(int isrd) {
        this.isrd = isrd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWidget(List<Widget> widget) {
        this.widget = widget;
    }

    public void setWight(int wight) {
        this.wight = wight;
    }


    /**
     * A resource entry inside a widget: a file name string paired with a data string, both empty
     * by default.
     */
    public static class Res {

        private String file_name = "";

        private String data = "";

        public String getData() {
            return data;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }


    /**
     * One widget of the dial: x, y, width and hight ints (all 0 by default), a type string and its
     * own list of resource entries.
     */
    public static class Widget {

        private int x = 0;

        private int width = 0;

        private int hight = 0;

        private int y = 0;

        /**
         * getRes exposes this live list, and setRes swaps it for the one passed in, null included.
         */
        private List<Res> res = new ArrayList<>();

        private String type = "";

        public int getHight() {
            return hight;
        }

        public List<Res> getRes() {
            return res;
        }

        public String getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setHight(int hight) {
            this.hight = hight;
        }

        public void setRes(List<Res> res) {
            this.res = res;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }


}
