package com.tellatec.throwscreenservice;

public final class BuildConfig {
}
