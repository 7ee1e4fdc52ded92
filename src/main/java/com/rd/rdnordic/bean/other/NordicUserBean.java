/*
 * Holds user profile parameters: sex, age, height in centimetres, weight in kilograms and a step
 * goal. A new instance carries fixed defaults of 170 cm, 60 kg and 5000 steps, with age 0 and sex
 * -1. Setters overwrite these values without range checks.
 */
package com.rd.rdnordic.bean.other;

/*****************************************
 * 功    能：用户信息参数。
 ****************************************/
public class NordicUserBean {

    /***
     * 用户性别。
     * */
    private int sex = -1;
    /***
     * 用户年龄。
     * */
    private int age = 0;
    /***
     * 用户身高。
     * */
    private int height_cm = 170;
    /***
     * 用户体重。
     * */
    private int weight_kg = 60;
    /***
     * 用户目标步数。
     * */
    private int step_goal = 5000;


    public NordicUserBean() {
    }

    public int getAge() {
        return age;
    }

    public int getHeight_cm() {
        return height_cm;
    }

    public int getSex() {
        return sex;
    }

    public int getStep_goal() {
        return step_goal;
    }

    public int getWeight_kg() {
        return weight_kg;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight_cm(int height_cm) {
        this.height_cm = height_cm;
    }

    /**
     * Any int is stored; the unset default is -1 rather than 0.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStep_goal(int step_goal) {
        this.step_goal = step_goal;
    }

    public void setWeight_kg(int weight_kg) {
        this.weight_kg = weight_kg;
    }


}
