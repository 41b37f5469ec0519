/*
 * Empty marker event that ScreenSaverManager posts when the inactivity logout timer expires.
 */
package com.evverio.component.screensaver;

public class ScreenSaverTimeoutEvent {
}
