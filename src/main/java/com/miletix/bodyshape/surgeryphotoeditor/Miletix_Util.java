/*
 * Application subclass holding one public static flag, x, which starts false.
 */
package com.miletix.bodyshape.surgeryphotoeditor;

import android.app.Application;

public class Miletix_Util extends Application {
    public static boolean x=false;
}
