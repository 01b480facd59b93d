package app.util;

/** A group id wrapped under a prefix; equal when prefix and id are equal. */
public class GroupKey {
    public final String prefix;
    public final Object id;

    private GroupKey(String prefix, Object id) {
        this.prefix = prefix;
        this.id = id;
    }

    public static GroupKey create(String prefix, Object id) {
        return new GroupKey(prefix, id);
    }

    public boolean equals(Object o) {
        if (!(o instanceof GroupKey)) {
            return false;
        }
        GroupKey k = (GroupKey) o;
        return prefix.equals(k.prefix) && (id == null ? k.id == null : id.equals(k.id));
    }

    public int hashCode() {
        return prefix.hashCode() * 31 + (id == null ? 0 : id.hashCode());
    }
}
