package com.misalin.mbp;

/**
 * Permission names for com.misalin.mbp. C2D_MESSAGE is the fully qualified name.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.misalin.mbp.permission.C2D_MESSAGE";
  }
}
