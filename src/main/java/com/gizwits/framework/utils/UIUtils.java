package com.gizwits.framework.utils;

/**
 * Unit conversion; the same as PxUtil.
 */
public class UIUtils extends PxUtil {
}
