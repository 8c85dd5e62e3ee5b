/*
 * An empty abstract base class with only a public no-argument constructor.
 */
package app.encoding;

public abstract class AbstractMarkerFour {

    public AbstractMarkerFour() { }
}
