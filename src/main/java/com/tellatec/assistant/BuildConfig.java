package com.tellatec.assistant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
