// Stand-in for AdColony's AdColonyAdAvailabilityListener (not served as a jar).
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {

    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
