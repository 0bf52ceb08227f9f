/*
 * Static state: a foreground flag that MainActivity sets, and a lookup of the first Google
 * account's name.
 */
package com.quavetor.ktm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class Globals {

    /**
     * True while the game is in the foreground; MainActivity keeps it in step.
     */
    public static boolean IsRunning = false;

    /**
     * The name (e-mail) of the device's first Google account, or null when there is none.
     */
    public static String getAccountName(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // With no Google account the result is null, so callers must check it.
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
