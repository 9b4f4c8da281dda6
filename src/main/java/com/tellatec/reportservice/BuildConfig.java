package com.tellatec.reportservice;

public final class BuildConfig {
}
