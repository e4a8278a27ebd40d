package unnamed;

import java.util.Iterator;
import java.util.TreeMap;

/** An array value of the expression evaluator: values by index, holes allowed. */
public class ValueList extends ScriptValue {
    public final TreeMap<Integer, ScriptValue> items = new TreeMap<>();

    public ValueList() {
        super(null);
    }

    @Override
    public Object getValue() {
        return items;
    }

    public Iterator keys() {
        return items.keySet().iterator();
    }

    public boolean has(int index) {
        return items.containsKey(index);
    }

    public ScriptValue get(int index) {
        return items.get(index);
    }

    public void put(int index, ScriptValue value) {
        items.put(index, value);
    }

    /** One more than the highest index, 0 when empty. */
    public int size() {
        return items.isEmpty() ? 0 : items.lastKey() + 1;
    }
}
