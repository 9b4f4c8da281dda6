package com.tellatec.serviceinterface;

public final class BuildConfig {
}
