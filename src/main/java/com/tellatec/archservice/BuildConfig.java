package com.tellatec.archservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
