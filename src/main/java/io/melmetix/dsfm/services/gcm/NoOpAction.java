package io.melmetix.dsfm.services.gcm;

/**
 * One shared instance that ignores errors, so a failed registration does not crash.
 */
final class NoOpAction implements d.c.b_2 {
    private static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    public static d.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object error) {
    }
}
