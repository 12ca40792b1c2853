/*
 * Returns the format string for a reminder type. None yields an empty string. Every other type is
 * loaded once from string resources under the name "<TypeName>ReminderFormat" and then kept in its
 * own field. An enum constant without a case reaches the final throw. Loading happens on first
 * request, not in the constructor, so the Resources and IndexResolver must still be usable at that
 * point.
 */
package com.zenrolio.calculator.droidphone;

import android.content.res.Resources;

import com.zenrolio.calculator.reminders.ReminderFormatter;
import com.zenrolio.calculator.preferences.ReminderType;
import com.zenrolio.foundation.layout.ContentType;
import com.zenrolio.foundation.layout.IndexResolver;

public class ReminderTextFormatter implements ReminderFormatter
{
    private final Resources resources;

    private String percentageAddSubtractText;
    private String percentageOfText;
    private String squareRootText;
    private String squaredText;
    private String reciprocalText;
    private String decimalEquivalentText;
    private final IndexResolver settings;

    public ReminderTextFormatter(Resources resources, IndexResolver settings)
    {
        this.resources = resources;
        this.settings = settings;
    }

    @Override
    public String getPattern(ReminderType reminderType)
    {
        // Switching on a null reminderType throws NullPointerException before any case is tested.
        switch (reminderType)
        {
            case None:
            {
                return "";
            }
            case PercentageAddSubtract:
            {
                // The null check is the only cache marker: once a string has been loaded, later
                // calls return it without touching resources.
                if (percentageAddSubtractText == null)
                {
                    percentageAddSubtractText = loadReminderText(reminderType);
                }
                return percentageAddSubtractText;
            }
            case PercentageOf:
            {
                if (percentageOfText == null)
                {
                    percentageOfText = loadReminderText(reminderType);
                }
                return percentageOfText;
            }
            case SquareRoot:
            {
                if (squareRootText == null)
                {
                    squareRootText = loadReminderText(reminderType);
                }
                return squareRootText;
            }
            case Squared:
            {
                if (squaredText == null)
                {
                    squaredText = loadReminderText(reminderType);
                }
                return squaredText;
            }
            case Reciprocal:
            {
                if (reciprocalText == null)
                {
                    reciprocalText = loadReminderText(reminderType);
                }
                return reciprocalText;
            }
            case DecimalEquivalent:
            {
                if (decimalEquivalentText == null)
                {
                    decimalEquivalentText = loadReminderText(reminderType);
                }
                return decimalEquivalentText;
            }
        }

        // Reached only for a ReminderType constant that has no case above, for example one added
        // to the enum later.
        throw new UnsupportedOperationException("Unknown reminder format!");
    }

    private String loadReminderText(ReminderType reminderType)
    {
        // The resource name is built from the enum constant's name. For example, SquareRoot
        // resolves "SquareRootReminderFormat" as Text, and getString then returns the resource
        // with that id.
        int textId = settings.resolve(ContentType.Text, reminderType.name() + "ReminderFormat");
        return resources.getString(textId);
    }
}
