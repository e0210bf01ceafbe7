package com.brivavan.sogmw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
