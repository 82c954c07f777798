/*
 * Lazily created single instance that exposes every constant of the Priority, Value, Risk and
 * State enums as sets, as a source of choices for UI bindings. The sets are filled once in the
 * private constructor, and each setter rejects writes by throwing UnsupportedOperationException.
 */
package pt.utl.ist.paws.ui.beans;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.xp.Risk;
import pt.utl.ist.paws.xp.Value;

public class EnumValuesSource extends DomainBean {

	private final Set<Priority> _priorities = new HashSet<Priority>();

	private final Set<Value> _values = new HashSet<Value>();

	private final Set<Risk> _risks = new HashSet<Risk>();

	private final Set<State> _states = new HashSet<State>();

	/**
	 * Stays null until the first getInstance call, which creates the one instance every later call
	 * returns.
	 */
	private static EnumValuesSource _instance = null;

	/**
	 * Registers no listeners, so there is nothing to release.
	 */
	@Override
	public void dispose() {

	}

	private EnumValuesSource() {
		// Each set receives values() of its enum, so it holds all constants that enum declares.
		this._priorities.addAll(Arrays.asList(Priority.values()));
		this._values.addAll(Arrays.asList(Value.values()));
		this._risks.addAll(Arrays.asList(Risk.values()));
		this._states.addAll(Arrays.asList(State.values()));
	}

	public static EnumValuesSource getInstance() {
		if (EnumValuesSource._instance == null) {
			EnumValuesSource._instance = new EnumValuesSource();
		}
		return EnumValuesSource._instance;
	}

	public Set<Priority> getPriorities() {
		return this._priorities;
	}

	/**
	 * Throws with the rejected argument in the message, so the priority set cannot be replaced
	 * through this method.
	 */
	public void setPriorities(final Set<Priority> priorities) {
		throw new UnsupportedOperationException("setPriorities(" + priorities + ")");
	}

	public Set<Value> getValues() {
		return this._values;
	}

	public void setValues(final Set<Value> values) {
		throw new UnsupportedOperationException("setValues(" + values + ")");
	}

	public Set<Risk> getRisks() {
		return this._risks;
	}

	public void setRisks(final Set<Risk> risks) {
		throw new UnsupportedOperationException("setRisks(" + risks + ")");
	}

	public Set<State> getStates() {
		return this._states;
	}

	public void setStates(final Set<State> states) {
		throw new UnsupportedOperationException("setStates(" + states + ")");
	}
}
