/*
 * A name and value pair with value equality; unlike Headers, names compare with case.
 */
package unnamed;

import android.text.TextUtils;

/** One HTTP header: name and value. */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HttpHeader)) {
            return false;
        }
        HttpHeader other = (HttpHeader) o;
        // TextUtils.equals treats two nulls as equal, so headers with null parts still compare.
        return TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same parts that equals compares, counting null as 0, so equal headers hash
        // alike.
        return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
