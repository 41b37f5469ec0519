package com.evverio.component.rx;

/**
 * Lifecycle events an RxSupportFragment emits.
 */
public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
