package cn.net.priverio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
