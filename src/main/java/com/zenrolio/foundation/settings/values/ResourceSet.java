/*
 * Holds four NamedChoice entries as a ChoiceSet and returns each through its own getter, with no
 * checks.
 */
package com.zenrolio.foundation.settings.values;

import com.zenrolio.foundation.layout.ChoiceSet;
import com.zenrolio.foundation.layout.NamedChoice;

public class ResourceSet implements ChoiceSet{
    private NamedChoice first;
    private NamedChoice second;
    private NamedChoice third;
    private NamedChoice fourth;
    
    /**
     * The parameters come in the order third, fourth, first, second. For example, new
     * ResourceSet(a, b, c, d) makes getFirst return c and getThird return a.
     */
    public ResourceSet(NamedChoice third, NamedChoice fourth, NamedChoice first, NamedChoice second)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    
    public NamedChoice getFirst()
    {
        return this.first;
    }
    
    public NamedChoice getSecond()
    {
        return this.second;
    }
    
    public NamedChoice getThird()
    {
        return this.third;
    }
    
    public NamedChoice getFourth()
    {
        return this.fourth;
    }
}
