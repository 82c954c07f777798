package net.sourceforge.landeria.persistenceTier;

import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.xp.Risk;
import pt.utl.ist.paws.xp.Value;

/**
 * Turns the text stored for an enum slot back into the constant. The store keeps the constant's
 * name(), not its toString(): Priority.toString() gives "Very Low", which valueOf rejects.
 */
public class SQL2JavaConverters {

    public static class State2SqlStringConversion {
        public static State sqlToJava(String sql) {
            return sql == null ? null : State.valueOf(sql);
        }
    }

    public static class Priority2SqlStringConversion {
        public static Priority sqlToJava(String sql) {
            return sql == null ? null : Priority.valueOf(sql);
        }
    }

    public static class Risk2SqlStringConversion {
        public static Risk sqlToJava(String sql) {
            return sql == null ? null : Risk.valueOf(sql);
        }
    }

    public static class Value2SqlStringConversion {
        public static Value sqlToJava(String sql) {
            return sql == null ? null : Value.valueOf(sql);
        }
    }

}
