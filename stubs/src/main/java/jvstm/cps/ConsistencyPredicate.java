// Replacement for the JVSTM consistency-predicate runtime (jvstm.cps); no registry serves it. Written from its callers.
package jvstm.cps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a boolean method checked at commit; false throws a new value(). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConsistencyPredicate {
	Class<? extends RuntimeException> value() default ConsistencyException.class;
}
