/*
 * Holds four independent boolean toggle states, all supplied at construction and changeable one at
 * a time afterwards.
 */
package com.priritra.bbs.Model;

public class SetModel {
    private boolean togbtn1, togbtn2, togbtn3, togbtn4;

    public boolean isTogbtn1() {
        return togbtn1;
    }

    public void setTogbtn1(boolean togbtn1) {
        this.togbtn1 = togbtn1;
    }

    public boolean isTogbtn2() {
        return togbtn2;
    }

    public void setTogbtn2(boolean togbtn2) {
        this.togbtn2 = togbtn2;
    }

    public boolean isTogbtn3() {
        return togbtn3;
    }

    public void setTogbtn3(boolean togbtn3) {
        this.togbtn3 = togbtn3;
    }

    public boolean isTogbtn4() {
        return togbtn4;
    }

    public void setTogbtn4(boolean togbtn4) {
        this.togbtn4 = togbtn4;
    }

    /**
     * This is the only constructor and it takes all four flags, so there is no no-argument
     * instance. Arguments map in order onto togbtn1 through togbtn4, so swapping two arguments
     * silently swaps those states.
     */
    public SetModel(boolean togbtn1, boolean togbtn2, boolean togbtn3, boolean togbtn4) {
        this.togbtn1 = togbtn1;
        this.togbtn2 = togbtn2;
        this.togbtn3 = togbtn3;
        this.togbtn4 = togbtn4;
    }
}
