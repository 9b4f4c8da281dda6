package com.tellatec.UpdateService;

public final class BuildConfig {
}
