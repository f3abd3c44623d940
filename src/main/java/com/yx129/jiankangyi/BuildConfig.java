package com.yx129.jiankangyi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
