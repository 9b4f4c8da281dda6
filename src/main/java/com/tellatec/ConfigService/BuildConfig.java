package com.tellatec.ConfigService;

public final class BuildConfig {
}
