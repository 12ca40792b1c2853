/*
 * Checks ResourceResolver built over the calculator's generated R class. A known string name
 * resolves to an id whose text is Error. An unknown name returns the given default. An unknown
 * name with no default throws Resources.NotFoundException.
 */
package com.zenrolio.foundation.android.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import com.zenrolio.foundation.layout.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceResolverTest {

    private final ResourceResolver resolver = new ResourceResolver(com.zenrolio.calculator.droidphone.artcalculatorresources.R.class);

    @Test
    public void findsAStringByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Error", context.getString(resolver.resolve(ContentType.Text, "ErrorText")));
    }

    @Test
    public void unknownNamesGiveTheDefaultOrThrow() {
        assertEquals(0, resolver.resolve(ContentType.Image, "no_such_image", 0));
        try {
            resolver.resolve(ContentType.Text, "NoSuchText");
            // An AssertionError is not a NotFoundException, so it escapes the catch and fails the
            // test when resolve returns normally.
            throw new AssertionError("expected NotFoundException");
        } catch (Resources.NotFoundException expected) {
        }
    }
}
