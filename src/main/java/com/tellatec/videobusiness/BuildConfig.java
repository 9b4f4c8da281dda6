package com.tellatec.videobusiness;

public final class BuildConfig {
}
