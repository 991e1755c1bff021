/*
 * Two constants, LEFT and RIGHT, with no fields or methods.
 */
package com.dorvedor.meitu.tag;

/**
 * 标签的朝向
 */
public enum DIRECTION {
    LEFT, RIGHT
}
