package com.miletix.bodyshape.surgeryphotoeditor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
