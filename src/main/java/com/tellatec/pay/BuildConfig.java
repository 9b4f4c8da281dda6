package com.tellatec.pay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
