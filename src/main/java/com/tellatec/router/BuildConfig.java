package com.tellatec.router;

public final class BuildConfig {
}
