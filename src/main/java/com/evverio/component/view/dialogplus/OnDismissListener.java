/*
 * Callback that DialogPlus.dismiss() runs after it removes the panel from its container.
 */
package com.evverio.component.view.dialogplus;

public interface OnDismissListener {
    void onDismiss(DialogPlus dialog);
}
