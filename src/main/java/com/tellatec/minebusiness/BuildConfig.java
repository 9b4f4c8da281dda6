package com.tellatec.minebusiness;

public final class BuildConfig {
}
