package com.norvabex.sspsdk.cache;

/**
 * File helpers of the creative cache.
 */
public class FileUtils2 {
}
