/*
 * Holds a user profile and offers unit and label helpers on top of it. Height and weight are
 * stored only in metric form, and getHeightIn and getWeightIn convert them on each call through
 * UnitConverter. The sex code and a localized label are mapped in both directions using the app's
 * string resources, and the step goal is raised to a floor of 4000 when it is set.
 */
package com.rd.rdbluetooth.bean;

import android.content.Context;

import com.rd.rdbluetooth.R;
import com.rd.rdutils.UnitConverter;

public class UserBean {
    private int step_goal;//步数目标
    private String avatar;//头像
    private String name;//昵称
    private String id;
    private int sex;//-1 性别未设置 0 女性 1 男性
    private int age;//年龄
    private int height;//厘米 默认170
    private int weight;//千克 默认60
    private String birthday;//生日

    /**
     * The defaults are written directly to the fields, so the 5000 step goal here does not pass
     * through the floor check in setStep_goal.
     */
    public UserBean() {
        step_goal = 5000;
        avatar = "";
        name = "";
        id = "";
        sex = -1;
        age = 0;
        height = 170;
        weight = 60;
        birthday = "";
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Converts on every call, so the stored field stays in centimetres; with the default of 170
     * the result is whatever UnitConverter.cmToInches returns for 170.
     */
    public int getHeightIn() {
        return UnitConverter.cmToInches(height);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Code 1 maps to the man label and 0 to the woman label; any other value, including -1, maps
     * to the not-set label.
     */
    public String getSexText(Context mContext) {
        if (sex == 1)
            return mContext.getString(R.string.my_man);
        else if (sex == 0)
            return mContext.getString(R.string.my_woman);
        return mContext.getString(R.string.not_set);
    }

    public int getStep_goal() {
        return step_goal;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Like getHeightIn, this converts the stored kilograms on every call and leaves the field in
     * metric.
     */
    public int getWeightIn() {
        return UnitConverter.kgToPounds(weight);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * This is the inverse of getSexText. The label must not be null, because equals is called on
     * it. Text that matches neither localized label, such as the not-set label, stores -1.
     */
    public void setSexText(Context mContext, String sex) {
        if (sex.equals(mContext.getString(R.string.my_man)))
            this.sex = 1;
        else if (sex.equals(mContext.getString(R.string.my_woman)))
            this.sex = 0;
        else
            this.sex = -1;
    }

    /**
     * Values below 4000 are raised to 4000 and others are kept as they are: 3000 stores 4000, and
     * 6000 stores 6000.
     */
    public void setStep_goal(int step_goal) {
        if (step_goal < 4000) {
            step_goal = 4000;
        }
        this.step_goal = step_goal;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
