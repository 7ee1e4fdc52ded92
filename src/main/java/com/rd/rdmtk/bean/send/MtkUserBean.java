/*
 * Holds a user's sex, height_cm, weight_kg and step_goal as mutable ints with plain getters and
 * setters.
 */
package com.rd.rdmtk.bean.send;

public class MtkUserBean {
    private int sex = 0;
    private int height_cm = 170;
    private int weight_kg = 60;
    private int step_goal = 5000;



    /**
     * The step goal is the first argument, ahead of sex, height and weight. All four field
     * initializers are overwritten here, so an instance holds only the values passed in.
     */
    public MtkUserBean(int step_goal, int sex, int height_cm, int weight_kg) {
        this.sex = sex;
        this.height_cm = height_cm;
        this.weight_kg = weight_kg;
        this.step_goal = step_goal;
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

    public void setHeight_cm(int height_cm) {
        this.height_cm = height_cm;
    }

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
