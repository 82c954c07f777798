package pt.utl.ist.paws.relationadapters;

import net.sourceforge.landeria.domain.DomainObject;

import dml.runtime.Relation;
import dml.runtime.RelationListener;

/**
 * Turns the links of a relation between one A and many Bs into events: a set change on the A
 * under the name of its set, and a property change on the B under the name of its role.
 */
public class OneToManyRelationAdapter<A, B> implements RelationListener<A, B> {

	private final String _manySideRoleProperty;

	private final String _oneSideSetProperty;

	/**
	 * For example ("project", "team", Team.class) on the project-teams relation: "project" is the
	 * role on Team, "team" the set on Project.
	 */
	public OneToManyRelationAdapter(final String manySideRoleProperty, final String oneSideSetProperty, final Class<B> manySideClass) {
		_manySideRoleProperty = manySideRoleProperty;
		_oneSideSetProperty = oneSideSetProperty;
	}

	@Override
	public void afterAdd(final Relation<A, B> relation, final A one, final B many) {
		((DomainObject) one).fireSetAddition(_oneSideSetProperty, many);
		((DomainObject) many).firePropertyChange(_manySideRoleProperty, null, one);
	}

	@Override
	public void afterRemove(final Relation<A, B> relation, final A one, final B many) {
		((DomainObject) one).fireSetRemoval(_oneSideSetProperty, many);
		((DomainObject) many).firePropertyChange(_manySideRoleProperty, one, null);
	}

}
