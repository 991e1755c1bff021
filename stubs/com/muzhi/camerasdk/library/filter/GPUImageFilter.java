package com.muzhi.camerasdk.library.filter;

/**
 * Stand-in for the camera SDK's GL filter: a GL renderer is not rebuilt, so a filter draws nothing.
 */
public class GPUImageFilter {
}
