/*
 * A value type pairing a name with a property map, with equality and hashing over both fields. The
 * empty factory gives a descriptor with no properties, while ofInteger builds a ProductItem rather
 * than a FieldDescriptor.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

import model.ProductItem;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static ProductItem ofInteger(String name) {
        return new ProductItem(name, 2);
    }

    public static FieldDescriptor empty(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        String otherName = other.name;
        return !this.name.equals(otherName) || !properties.equals(other.properties) ? false : result;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the name's hash plus the map's hash, which fits equals comparing
        // the same two fields.
        int h = name.hashCode() * 31;
        return properties.hashCode() + h;
    }

    @Override
    public final String toString() {
        // Only the map's values are printed, not its keys.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }
}
