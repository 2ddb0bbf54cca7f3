package com.prisanex.hai.meteor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
