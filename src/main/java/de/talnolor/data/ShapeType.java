/*
 * Names five shape kinds; all() returns a fresh array in the same order as values().
 */
package de.talnolor.data;

import de.talnolor.proguard.Keep;

@Keep
public enum ShapeType
{
    Unknown,
    Rectangle,
    Circle,
    Resource,
    Stroke;

    public static ShapeType[] all()
    {
        return new ShapeType[]{
                Unknown,
                Rectangle,
                Circle,
                Resource,
                Stroke
        };
    }
}
