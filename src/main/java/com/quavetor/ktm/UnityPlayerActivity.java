/*
 * Adds nothing to UnityPlayerNativeActivity beyond this class name.
 */
package com.quavetor.ktm;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
