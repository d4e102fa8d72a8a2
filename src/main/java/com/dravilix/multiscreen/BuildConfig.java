package com.dravilix.multiscreen;

/**
 * Immutable automatically generated helper for accessing build-time constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
