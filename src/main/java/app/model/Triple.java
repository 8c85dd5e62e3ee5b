/*
 * Immutable value of two symbols and a marker, with null-tolerant equality and hashing over all
 * three fields.
 */
package app.model;

import app.symbols.Marker;
import app.symbols.Symbol;

import java.util.Objects;

public final class Triple {
    public final Symbol first;
    public final Symbol second;
    public final Marker third;

    public Triple(Symbol first, Symbol second, Marker third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Triple) {
            Triple triple = (Triple) o;
            return Objects.equals(this.first, triple.first) && Objects.equals(this.second, triple.second) && Objects.equals(this.third, triple.third);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With XOR, equal first and second hashes cancel, so such a triple hashes the same as its
        // marker alone.
        return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
    }

    @Override
    public final String toString() {
        Object obj;
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first);
        sb.append(" , ");
        sb.append(this.second);
        sb.append(" : ");
        Marker marker = this.third;
        if (marker == null) {
            obj = "null";
        } else {
            // Only the marker's value is printed, giving "[ <first> , <second> : 7 ]" for value 7,
            // and a null marker prints "null".
            obj = Integer.valueOf(marker.value);
        }
        sb.append(obj);
        sb.append(" ]");
        return sb.toString();
    }
}
