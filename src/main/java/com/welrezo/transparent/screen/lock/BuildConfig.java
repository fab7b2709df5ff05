package com.welrezo.transparent.screen.lock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
