// Stand-in for the HockeyApp SDK's StringListener (not served as a jar): the base of the app's
// download listener; the app uses none of its members.
package net.hockeyapp.android;

public abstract class StringListener {
}
