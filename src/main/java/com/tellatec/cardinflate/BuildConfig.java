package com.tellatec.cardinflate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
