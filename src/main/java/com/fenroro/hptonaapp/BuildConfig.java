package com.fenroro.hptonaapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
