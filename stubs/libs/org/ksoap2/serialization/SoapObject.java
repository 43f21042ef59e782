/*
 * Stand-in for ksoap2's SOAP reply node (org.ksoap2.serialization.SoapObject), a library that no
 * registry serves: a node with an ordered list of named properties, each a text or another node.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property with that name, or null. */
    public Object getProperty(String name) {
        // A name that is not present gives null in this stub, unlike ksoap2, which throws a
        // RuntimeException.
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < values.size(); i++) {
            text.append(i == 0 ? "" : "; ").append(names.get(i)).append('=').append(values.get(i));
        }
        return text.append('}').toString();
    }
}
