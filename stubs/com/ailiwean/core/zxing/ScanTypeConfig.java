/*
 * Stand-in for com.ailiwean.core.zxing.ScanTypeConfig of the ailiwean NBZxing scanner library,
 * which is not served here: which kinds of code the scan view looks for.
 */
package com.ailiwean.core.zxing;

public enum ScanTypeConfig {
    QR_CODE
}
