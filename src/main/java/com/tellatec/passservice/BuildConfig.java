package com.tellatec.passservice;

public final class BuildConfig {
}
