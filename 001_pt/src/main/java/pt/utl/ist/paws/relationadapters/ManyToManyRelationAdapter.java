package pt.utl.ist.paws.relationadapters;

import net.sourceforge.landeria.domain.DomainObject;

import dml.runtime.Relation;
import dml.runtime.RelationListener;

/**
 * Turns the links of a many-to-many relation into set change events on both ends.
 */
public class ManyToManyRelationAdapter<A, B> implements RelationListener<A, B> {

	private final String _bSideSetProperty;

	private final String _aSideSetProperty;

	/**
	 * For example ("team", "member") on the team-members relation: "team" is the set on Person,
	 * "member" the set on Team.
	 */
	public ManyToManyRelationAdapter(final String bSideSetProperty, final String aSideSetProperty) {
		_bSideSetProperty = bSideSetProperty;
		_aSideSetProperty = aSideSetProperty;
	}

	@Override
	public void afterAdd(final Relation<A, B> relation, final A a, final B b) {
		((DomainObject) a).fireSetAddition(_aSideSetProperty, b);
		((DomainObject) b).fireSetAddition(_bSideSetProperty, a);
	}

	@Override
	public void afterRemove(final Relation<A, B> relation, final A a, final B b) {
		((DomainObject) a).fireSetRemoval(_aSideSetProperty, b);
		((DomainObject) b).fireSetRemoval(_bSideSetProperty, a);
	}

}
