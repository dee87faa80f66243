package com.android.tools.r8.annotations;

/** Stand-in for the R8 compiler's mark on a class it synthesized. */
public @interface SynthesizedClassV2 {
    int kind();

    String versionHash();
}
