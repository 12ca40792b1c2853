package com.zenrolio.foundation.android.resources;

import android.content.res.Resources;

import com.zenrolio.foundation.layout.ContentType;
import com.zenrolio.foundation.layout.IndexResolver;

import java.lang.reflect.Field;

/**
 * Finds resource ids by name through reflection on the nested classes (drawable, string, layout,
 * id) of the given R class.
 */
public class ResourceResolver implements IndexResolver {
    private final Class rClass;

    public ResourceResolver(Class rClass) {
        this.rClass = rClass;
    }

    /**
     * Throws Resources.NotFoundException when the R class has no such name.
     */
    @Override
    public int resolve(ContentType element, String arrangeName) {
        int id = resolve(element, arrangeName, 0);
        if (id == 0) {
            throw new Resources.NotFoundException(element + " resource '" + arrangeName + "'");
        }
        return id;
    }

    /**
     * Returns resourceIndex when the R class has no such name.
     */
    @Override
    public int resolve(ContentType element, String arrangeName, int resourceIndex) {
        String kind = getKind(element);
        for (Class nested : rClass.getClasses()) {
            if (nested.getSimpleName().equals(kind)) {
                try {
                    Field field = nested.getField(arrangeName);
                    return field.getInt(null);
                } catch (NoSuchFieldException e) {
                    return resourceIndex;
                } catch (IllegalAccessException e) {
                    return resourceIndex;
                }
            }
        }
        return resourceIndex;
    }

    private static String getKind(ContentType element) {
        switch (element) {
            case Image:
                return "drawable";
            case Text:
                return "string";
            case Layout:
                return "layout";
            default:
                return "id";
        }
    }
}
