package com.tellatec.advertisingbusiness;

public final class BuildConfig {
}
