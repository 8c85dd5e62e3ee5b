/*
 * Immutable value type: equals and hashCode both use only width and height, so two equal sizes
 * share a hash code and work as map keys. toString gives "WxH", for example "640x480".
 */
package geometry;

/**
 * Immutable width and height pair that compares by value.
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Equal only to another Size with the same width and height.
     */
    @Override
    public final boolean equals(Object other) {
        // instanceof below is already false for null. This check and the identity check only
        // return early.
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            if (other instanceof Size) {
                Size otherCasted = (Size) other;
                if (this.width == otherCasted.width &&
                        this.height == otherCasted.height) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * For width 1 and height 2 this gives 65536 ^ 2 = 65538.
     */
    @Override
    public final int hashCode() {
        // rotate the width by 16 bits before mixing in the height
        return (width >>> 16 | width << 16) ^ height;
    }

    @Override
    public final String toString() {
        // A negative width such as -1 gives "-1x480", with no checks on the values.
        return width + "x" + height;
    }
}
