package com.android.a;

/**
 * Stand-in for the billing helper's result: a response code (0 is success) and a message.
 */
public class e_2 {
    private final int response;
    private final String message;

    public e_2(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int a() {
        return response;
    }

    public boolean c() {
        return response == d_2.OK;
    }

    public boolean d() {
        return !c();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
