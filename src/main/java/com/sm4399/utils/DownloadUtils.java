/*
 * Empty class: it declares no fields or methods to call.
 */
package com.sm4399.utils;

public class DownloadUtils {
}
