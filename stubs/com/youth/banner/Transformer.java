package com.youth.banner;

/**
 * Stand-in for the banner library's page transitions: the stand-in Banner switches pages without one.
 */
public enum Transformer {
    FlipHorizontal
}
