package com.caldelin.launcher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
