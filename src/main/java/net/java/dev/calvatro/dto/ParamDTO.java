package net.java.dev.calvatro.dto;

import java.util.HashMap;

/**
 * Request parameters of a command. The operation is the value under "op".
 */
public class ParamDTO extends HashMap {
    public static final String KEY_OP = "op";

    public String getAsString(String key) {
        Object value = get(key);
        // Any non-null value is read through toString, so Integer 3 gives "3".
        return value==null? null: value.toString();
    }
    public String getOp() {
        return getAsString(KEY_OP);
    }
    public boolean isOp(String op) {
        // Called on the argument, so a missing op gives false.
        return op.equals(getOp());
    }
}
