// Stand-in for the Facebook Messenger SDK's session type (not served as a jar): the app only stores
// it and hands it on.
package com.facebook.c;

public class a_2 {
}
