package com.tellatec.studybusiness;

public final class BuildConfig {
}
