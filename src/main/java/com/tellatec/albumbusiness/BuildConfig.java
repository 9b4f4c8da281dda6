package com.tellatec.albumbusiness;

public final class BuildConfig {
}
