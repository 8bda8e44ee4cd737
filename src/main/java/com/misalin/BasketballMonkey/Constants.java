package com.misalin.BasketballMonkey;

public class Constants {

    /**
     * 80 pixels make one meter, so the 800-pixel-wide screen spans 10 meters.
     */
    public static final float PTM = 80;// pixel to meters coeff.


}
