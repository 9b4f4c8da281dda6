package com.tellatec.reddotinterface;

public final class BuildConfig {
}
