package com.google.ads.internal;

/**
 * Stand-in for the AdMob SDK's ad manager as aa and ab use it. No ad web view runs here, so it
 * holds no activity and no touch dispatcher, and the overlay calls take their geometry and do
 * nothing more.
 */
public class d_2 {
    private final State state = new State();

    public State i() {
        return state;
    }

    public void a(Object overlay, boolean active, int x, int y, int width, int height) {
    }

    public void a(int x, int y, int width, int height) {
    }

    /**
     * The ad manager's references: c is the activity, r the touch dispatcher.
     */
    public static class State {
        public final Ref c = new Ref();
        public final Ref r = new Ref();
    }

    /**
     * One reference; empty in the stand-in.
     */
    public static class Ref {
        public Object a() {
            return null;
        }
    }
}
