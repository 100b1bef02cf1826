package jp.co.renmeto.hanpukun_drill_language_yonmojijyukugo_free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
