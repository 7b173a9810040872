// Stand-in for android-gif-drawable's AnimationListener (not served as a jar).
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** Called on the main thread when the animation has played to its end. */
    void onAnimationCompleted();
}
