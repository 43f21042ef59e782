/*
 * Stand-in for the SOAP reply node class org.b.a.k of an obfuscated SOAP library that no registry
 * serves: a node with an ordered list of named properties, each a text or another node.
 */
package org.b.a;

import java.util.ArrayList;
import java.util.List;

public class k {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void add(String name, Object value) {
        names.add(name);
        values.add(value);
    }

    /** The number of properties. */
    public int a() {
        return values.size();
    }

    /** Property i. */
    public Object a(int i) {
        return values.get(i);
    }

    /** The first property with that name, or null. */
    public Object a(String name) {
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
