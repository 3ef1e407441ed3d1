package net.selsalio.LimitMemory;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
