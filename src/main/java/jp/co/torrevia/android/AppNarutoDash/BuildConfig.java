package jp.co.torrevia.android.AppNarutoDash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
