package ru.syrelio.grammatics;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
