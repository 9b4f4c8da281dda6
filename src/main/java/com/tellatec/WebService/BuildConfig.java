package com.tellatec.WebService;

public final class BuildConfig {
}
