package com.renvato.mvb;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
