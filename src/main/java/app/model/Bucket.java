/*
 * Holds a copy of a list along with a count and a flag, and equality and hashing use only items
 * and enabled, never count.
 */
package app.model;

import java.util.ArrayList;

public final class Bucket {
    public final ArrayList items;
    public final boolean enabled;
    public final int count;

    public Bucket(int count, ArrayList list) {
        // Copying means later changes to the caller's list leave this bucket unchanged.
        this.items = new ArrayList(list);
        this.count = count;
        // The only constructor sets enabled to false, and it is final.
        this.enabled = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Bucket) {
            Bucket bucket = (Bucket) obj;
            return this.items.equals(bucket.items) && this.enabled == bucket.enabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
