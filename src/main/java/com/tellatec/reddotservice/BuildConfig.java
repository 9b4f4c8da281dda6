package com.tellatec.reddotservice;

public final class BuildConfig {
}
