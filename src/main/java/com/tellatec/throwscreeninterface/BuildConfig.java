package com.tellatec.throwscreeninterface;

public final class BuildConfig {
}
