// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jvstm.TransactionalCommand;
import jvstm.cps.ConsistencyPredicate;

/**
 * Transactions run one at a time under one lock; a nested call joins the outer one. Writes go to
 * a log (VBox -> value, RelationList -> contents): commit publishes it, any failure drops it.
 */
public final class Transaction extends jvstm.Transaction {
	private static final Object LOCK = new Object();

	private static final List<CommitListener> LISTENERS = new CopyOnWriteArrayList<CommitListener>();

	private final Map<Object, Object> log = new IdentityHashMap<Object, Object>();

	private final Set<Object> written = new LinkedHashSet<Object>();

	private final Set<Object> deleted = new LinkedHashSet<Object>();

	private final List<Runnable> afterCommit = new ArrayList<Runnable>();

	private Transaction() {
	}

	/** Runs cmd and commits; an exception from cmd or a predicate rolls back and reaches the caller. */
	public static void withTransaction(TransactionalCommand cmd) {
		if (current() != null) {
			cmd.doIt();
			return;
		}
		synchronized (LOCK) {
			Transaction tx = new Transaction();
			setCurrent(tx);
			try {
				cmd.doIt();
				tx.commit();
			} finally {
				setCurrent(null);
			}
			for (Runnable r : tx.afterCommit) {
				r.run();
			}
		}
	}

	/** Runs r once the current transaction has committed (at once outside one); an abort drops it. */
	public static void afterCommit(Runnable r) {
		Transaction tx = (Transaction) current();
		if (tx == null) r.run();
		else tx.afterCommit.add(r);
	}

	public static void addCommitListener(CommitListener l) {
		LISTENERS.add(l);
	}

	/** Marks o deleted; if it is still linked, its own authorisedDelete takes it apart first. */
	public static void deleteObject(Object o) {
		Transaction tx = (Transaction) current();
		if (tx == null) {
			withTransaction(() -> deleteObject(o));
		} else if (tx.deleted.add(o) && Boolean.FALSE.equals(call(o, "checkDisconnected"))) {
			call(o, "authorisedDelete");
		}
	}

	/** What slot holds now: this transaction's write, else the committed value. */
	static Object read(Object slot, Object committed) {
		Transaction tx = (Transaction) current();
		return tx != null && tx.log.containsKey(slot) ? tx.log.get(slot) : committed;
	}

	/** Logs a write; false outside a transaction, where the caller writes directly. */
	static boolean write(Object slot, Object owner, Object value) {
		Transaction tx = (Transaction) current();
		if (tx == null) return false;
		tx.log.put(slot, value);
		tx.written.add(owner);
		return true;
	}

	@SuppressWarnings("unchecked")
	private void commit() {
		for (Object o : new ArrayList<Object>(written)) {
			if (!deleted.contains(o)) checkPredicates(o);
		}
		for (CommitListener l : LISTENERS) {
			try {
				l.beforePublish(written, deleted);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		for (Map.Entry<Object, Object> e : log.entrySet()) {
			if (e.getKey() instanceof VBox) ((VBox<Object>) e.getKey()).committed = e.getValue();
			else ((RelationList<?, Object>) e.getKey()).committed = (List<Object>) e.getValue();
		}
	}

	/** Every @ConsistencyPredicate of every class of o; false throws a new instance of its class. */
	private static void checkPredicates(Object o) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				ConsistencyPredicate p = m.getAnnotation(ConsistencyPredicate.class);
				if (p != null && Boolean.FALSE.equals(invoke(m, o))) {
					try {
						throw p.value().getDeclaredConstructor().newInstance();
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/** Calls o's no-arg method name (any visibility, found up the hierarchy); null if none. */
	private static Object call(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return invoke(c.getDeclaredMethod(name), o);
			} catch (NoSuchMethodException e) {
				// declared higher up
			}
		}
		return null;
	}

	private static Object invoke(Method m, Object o) {
		try {
			m.setAccessible(true);
			return m.invoke(o);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			if (t instanceof Error) throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
