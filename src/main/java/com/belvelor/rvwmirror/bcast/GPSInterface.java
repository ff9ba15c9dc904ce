/*
 * Callback receiving whether the GPS provider is on after each change.
 */
package com.belvelor.rvwmirror.bcast;

public interface GPSInterface {
    public void gpsSwitchState( boolean state);
}
