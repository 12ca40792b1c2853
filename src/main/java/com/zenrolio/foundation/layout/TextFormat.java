/*
 * Named text-format values made through the protected named factory; feedbackSubject is one shared
 * instance with the flag false.
 */
package com.zenrolio.foundation.layout;

public class TextFormat extends NamedValue {

    private TextFormat(String name) {
        super(name, false);
    }

    /* Allows derivation */
    protected TextFormat() {
    }
    
    protected static TextFormat named(String name) {
        return new TextFormat(name);
    }

    public static TextFormat feedbackSubject = named("FeedbackSubjectFormat");    
}
