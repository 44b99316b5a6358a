/*
 * Callback invoked when the user cancels the loading dialog.
 */
package com.velvarel.agentchannel.nethttp.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
