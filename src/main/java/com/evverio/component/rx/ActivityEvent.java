package com.evverio.component.rx;

/**
 * Lifecycle events an RxSupportActivity emits.
 */
public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
