// Replacement for the persistence tier (net.sourceforge.landeria.persistenceTier); no registry serves it. Written from its callers.
package net.sourceforge.landeria.persistenceTier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import dml.runtime.Role;
import dml.runtime.RoleMany;
import dml.runtime.RoleOneFenix;
import net.sourceforge.landeria.stm.CommitListener;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.Transaction;
import net.sourceforge.landeria.stm.VBox;

/**
 * The store, an embedded H2 database. Each domain class has a table named after it (XPPerson ->
 * XP_PERSON) with a column per value slot (keyProject -> KEY_PROJECT) and OJB_CONCRETE_CLASS; a
 * many-to-many relation has a link table named after one of its ends (Person.team -> PERSON_TEAM,
 * columns KEY_PERSON and KEY_TEAM). Every commit writes what it created, changed and deleted.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PersistenceSupport implements IPersistentObject, CommitListener {
	private static final String ID = "ID_INTERNAL", CLASS = "OJB_CONCRETE_CLASS";

	private final Map<Class<?>, Mapping> mappings = new HashMap<Class<?>, Mapping>();

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	private final Set<String> tables = new HashSet<String>();

	private Connection connection;

	private String url;

	public IPersistentObject getIPersistentObject() {
		return this;
	}

	public synchronized Object readByOID(Class<?> c, Integer idInternal) {
		Object o = objects.get(idInternal);
		return c.isInstance(o) ? o : null;
	}

	/**
	 * Opens the database at url, then closes the one opened before, and builds every stored object
	 * through its OJB constructor and readSlotsFromResultSet. Then it links the references from
	 * the key slots and fills the to-many ends. Returns the objects by id. Loading the same url
	 * again keeps one object per row: an object already loaded is read again in place, with its
	 * relations rebuilt from the store; rows that are gone drop out of the graph.
	 */
	public synchronized SortedMap<Integer, Object> load(String url, String user, String password, ClassLoader loader)
			throws Exception {
		Properties p = new Properties();
		p.setProperty("user", user);
		p.setProperty("password", password == null ? "" : password);
		Connection old = connection;
		connection = new org.h2.Driver().connect(url, p);
		connection.setAutoCommit(false);
		if (old == null) Transaction.addCommitListener(this);
		else old.close();
		tables.clear();
		if (!url.equals(this.url)) objects.clear();
		this.url = url;
		List<String> names = new ArrayList<String>();
		try (PreparedStatement s = connection.prepareStatement(
				"SELECT TABLE_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND COLUMN_NAME = ?")) {
			s.setString(1, "PUBLIC");
			s.setString(2, CLASS);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) names.add(rs.getString(1));
			}
		}
		TreeMap<Integer, Object> loaded = new TreeMap<Integer, Object>();
		for (String table : names) {
			try (PreparedStatement s = connection.prepareStatement("SELECT * FROM " + q(table)); ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					Object o = build(loader.loadClass(rs.getString(CLASS)), rs, objects.get(rs.getInt(ID)));
					loaded.put(id(o), o);
				}
			}
		}
		for (Object o : loaded.values()) {
			Mapping m = mapping(o.getClass());
			for (Ref r : m.refs()) r.role().getBox(o).persistentLoad(null, 0);
			for (RoleMany r : m.sets()) ((RelationList) r.getSet(o)).setFromOJB(o, null, new OJBFunctionalSetWrapper(List.of()));
		}
		Set<String> linked = new HashSet<String>();
		for (Object o : loaded.values()) {
			Mapping m = mapping(o.getClass());
			for (Ref r : m.refs()) {
				Integer key = (Integer) value(r.key(), o);
				Object other = key == null ? null : loaded.get(key);
				if (other == null) continue;
				r.role().getBox(o).persistentLoad(other, 0);
				Role back = r.role().getInverseRole();
				if (back instanceof RoleMany) ((RelationList) ((RoleMany) back).getSet(other)).persistentAdd(o);
				else ((RoleOneFenix) back).getBox(other).persistentLoad(o, 0);
			}
			ensure(m);
			for (Link l : m.links()) {
				if (!linked.add(l.table())) continue;
				try (PreparedStatement s = connection.prepareStatement("SELECT " + q(l.own()) + ", " + q(l.other()) + " FROM " + q(l.table()));
						ResultSet rs = s.executeQuery()) {
					while (rs.next()) {
						Object a = loaded.get(rs.getInt(1)), b = loaded.get(rs.getInt(2));
						if (a == null || b == null) continue;
						((RelationList) l.role().getSet(a)).persistentAdd(b);
						((RelationList) ((RoleMany) l.role().getInverseRole()).getSet(b)).persistentAdd(a);
					}
				}
			}
		}
		connection.commit();
		objects.clear();
		objects.putAll(loaded);
		return loaded;
	}

	/** Writes the transaction's objects in one database transaction; a failure undoes them all. */
	public synchronized void beforePublish(Set<Object> written, Set<Object> deleted) throws Exception {
		try {
			// Tables first: H2 commits at each DDL statement.
			for (Object o : written) ensure(mapping(o.getClass()));
			for (Object o : deleted) ensure(mapping(o.getClass()));
			for (Object o : written) {
				if (!deleted.contains(o)) store(o);
			}
			for (Object o : deleted) {
				Mapping m = mapping(o.getClass());
				update("DELETE FROM " + q(m.table()) + " WHERE " + q(ID) + " = ?", id(o));
				for (Link l : m.links()) update("DELETE FROM " + q(l.table()) + " WHERE " + q(l.own()) + " = ?", id(o));
			}
			connection.commit();
		} catch (Exception e) {
			connection.rollback();
			throw e;
		}
		for (Object o : written) objects.put(id(o), o);
		for (Object o : deleted) objects.remove(id(o));
	}

	/** The object's row, and its rows in the link tables: those of its other ends follow when they are written. */
	private void store(Object o) throws Exception {
		Mapping m = mapping(o.getClass());
		List<String> columns = new ArrayList<String>(m.slots().keySet());
		if (!columns.contains(CLASS)) columns.add(CLASS);
		StringBuilder sql = new StringBuilder("MERGE INTO ").append(q(m.table())).append(" (");
		for (String c : columns) sql.append(q(c)).append(", ");
		sql.setLength(sql.length() - 2);
		sql.append(") KEY (").append(q(ID)).append(") VALUES (").append("?, ".repeat(columns.size() - 1)).append("?)");
		Object[] values = new Object[columns.size()];
		for (int i = 0; i < values.length; i++) {
			Field f = m.slots().get(columns.get(i));
			Object v = f == null ? o.getClass().getName() : value(f, o);
			values[i] = v instanceof Enum ? ((Enum) v).name() : v instanceof Date ? new Timestamp(((Date) v).getTime()) : v;
		}
		update(sql.toString(), values);
		for (Link l : m.links()) {
			update("DELETE FROM " + q(l.table()) + " WHERE " + q(l.own()) + " = ?", id(o));
			for (Object e : (Collection) l.role().getSet(o)) {
				update("INSERT INTO " + q(l.table()) + " (" + q(l.own()) + ", " + q(l.other()) + ") VALUES (?, ?)", id(o), id(e));
			}
		}
	}

	/** Creates the class's tables and columns that are missing. */
	private void ensure(Mapping m) throws SQLException {
		if (!tables.contains(m.table())) {
			update("CREATE TABLE IF NOT EXISTS " + q(m.table()) + " (" + q(ID) + " INTEGER PRIMARY KEY, " + q(CLASS) + " VARCHAR)");
			for (Map.Entry<String, Field> e : m.slots().entrySet()) {
				update("ALTER TABLE " + q(m.table()) + " ADD COLUMN IF NOT EXISTS " + q(e.getKey()) + " " + type(arg(e.getValue(), 0)));
			}
			tables.add(m.table());
		}
		for (Link l : m.links()) {
			if (tables.add(l.table())) update("CREATE TABLE IF NOT EXISTS " + q(l.table()) + " (" + q(l.own()) + " INTEGER, " + q(l.other()) + " INTEGER)");
		}
	}

	private void update(String sql, Object... values) throws SQLException {
		try (PreparedStatement s = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) s.setObject(i + 1, values[i]);
			s.executeUpdate();
		}
	}

	private static String type(Class<?> t) {
		if (t == String.class || t.isEnum()) return "VARCHAR";
		if (t == Integer.class) return "INTEGER";
		if (t == Double.class) return "DOUBLE PRECISION";
		if (Date.class.isAssignableFrom(t)) return "TIMESTAMP";
		throw new IllegalStateException("No column type for " + t);
	}

	/** What the store keeps of a class: table, value slots by column, references, many-to-many ends, all to-many ends. */
	private record Mapping(String table, Map<String, Field> slots, List<Ref> refs, List<Link> links, List<RoleMany> sets) {
	}

	/** A to-one end and its key slot. */
	private record Ref(RoleOneFenix role, Field key) {
	}

	/** A many-to-many end: its link table, the owner's column and the other end's column. */
	private record Link(RoleMany role, String table, String own, String other) {
	}

	/**
	 * Read from the generated pattern: a static role$$x holding a RoleOneFenix marks the box x as
	 * a reference whose key is the box keyX; every other VBox is a value slot.
	 */
	private Mapping mapping(Class<?> c) throws Exception {
		Mapping m = mappings.get(c);
		if (m != null) return m;
		m = new Mapping(snake(c.getSimpleName()), new LinkedHashMap<String, Field>(), new ArrayList<Ref>(), new ArrayList<Link>(),
				new ArrayList<RoleMany>());
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				f.setAccessible(true);
				boolean isStatic = Modifier.isStatic(f.getModifiers());
				Object role = isStatic && f.getName().startsWith("role$$") ? f.get(null) : null;
				if (role instanceof RoleOneFenix) {
					Field key = k.getDeclaredField("key" + cap(f.getName().substring(6)));
					key.setAccessible(true);
					m.refs().add(new Ref((RoleOneFenix) role, key));
				} else if (role instanceof RoleMany) {
					m.sets().add((RoleMany) role);
					if (((RoleMany) role).getInverseRole() instanceof RoleMany) m.links().add(link(f, (RoleMany) role));
				} else if (!isStatic && f.getType() == VBox.class && !isReference(k, f.getName())) {
					m.slots().put(snake(f.getName()), f);
				}
			}
		}
		mappings.put(c, m);
		return m;
	}

	private static boolean isReference(Class<?> k, String slot) {
		try {
			return RoleOneFenix.class.isAssignableFrom(k.getDeclaredField("role$$" + slot).getType());
		} catch (NoSuchFieldException e) {
			return false;
		}
	}

	/** Both ends name the same table, after the end whose class and slot sort first. */
	private static Link link(Field f, RoleMany role) throws Exception {
		Class<?> c = arg(f, 0), d = arg(f, 1);
		String x = f.getName().substring(6), y = null;
		for (Class<?> k = d; k != null; k = k.getSuperclass()) {
			for (Field g : k.getDeclaredFields()) {
				g.setAccessible(true);
				if (Modifier.isStatic(g.getModifiers()) && g.getName().startsWith("role$$") && g.get(null) == role.getInverseRole()) {
					y = g.getName().substring(6);
				}
			}
		}
		boolean first = (c.getName() + "." + x).compareTo(d.getName() + "." + y) < 0;
		return new Link(role, snake(first ? c.getSimpleName() + cap(x) : d.getSimpleName() + cap(y)),
				"KEY_" + snake(first ? c.getSimpleName() : y), "KEY_" + snake(first ? x : d.getSimpleName()));
	}

	/** Reads the row into existing when it is of the row's class, else into a new object. */
	private static Object build(Class<?> c, ResultSet rs, Object existing) throws Exception {
		for (Constructor<?> k : c.getConstructors()) {
			if (k.getParameterCount() == 1 && k.getParameterTypes()[0].getName().equals("org.apache.ojb.odmg.OJB")) {
				Object o = existing != null && existing.getClass() == c ? existing : k.newInstance((Object) null);
				for (Class<?> s = c; s != null; s = s.getSuperclass()) {
					try {
						Method read = s.getDeclaredMethod("readSlotsFromResultSet", ResultSet.class, int.class);
						read.setAccessible(true);
						read.invoke(o, rs, 0);
						return o;
					} catch (NoSuchMethodException e) {
						// declared higher up
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
						throw e;
					}
				}
			}
		}
		throw new IllegalStateException("Cannot build " + c + " from the store");
	}

	private Integer id(Object o) throws Exception {
		return (Integer) value(mapping(o.getClass()).slots.get(ID), o);
	}

	private static Object value(Field box, Object o) throws IllegalAccessException {
		return ((VBox) box.get(o)).get(o, box.getName());
	}

	private static Class<?> arg(Field f, int i) {
		Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[i];
		return (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
	}

	private static String cap(String s) {
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** keyRootDomainObject -> KEY_ROOT_DOMAIN_OBJECT, XPStoryType -> XP_STORY_TYPE */
	private static String snake(String s) {
		return s.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toUpperCase();
	}

	private static String q(String name) {
		return '"' + name + '"';
	}
}
