/*
 * Supplies tree children for domain objects. A project yields the teams the current user owns or
 * belongs to, a team yields its iterations, and a composite yields its child composites. Child
 * sets are built inside a software transaction: if a transaction is already running it reads
 * directly, and otherwise it runs the read in a new transaction and returns the result.
 */
package pt.utl.ist.paws.ui.view.factories;

import jvstm.Transaction;

import net.sourceforge.landeria.stm.OutputTransactionCommand;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.internal.databinding.observable.tree.IUnorderedTreeProvider;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.PawsComposite;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;

public class CompositeTreeContentProvider implements IUnorderedTreeProvider {
	public IObservableSet createChildSet(final Object element) {
		// A set given as an element is returned unchanged; this is how the root input set becomes
		// the top level of the tree.
		if (element instanceof IObservableSet) {
			return (IObservableSet) element;
		}

		// A transaction is already active on this thread, so the child set is built within it and
		// no new transaction is nested.
		if (Transaction.current() != null) {
			return getChildren(element);
		}

		// With no active transaction, the lookup is wrapped in a command so it runs inside a
		// transaction and its result can be read afterwards.
		OutputTransactionCommand<IObservableSet> output =
				new OutputTransactionCommand<IObservableSet>() {
			@Override
			public IObservableSet compute() {
				return getChildren(element);
			}
		};

		net.sourceforge.landeria.stm.Transaction.withTransaction(output);
		return output.getOutput();
	}

	private IObservableSet getChildren(Object element) {
		if (element instanceof Project) {
			Project project = (Project) element;
			// The filter is tested per team and reads the current user at test time. A team is
			// shown when that user is its owner or in its member set, and hidden otherwise.
			PropertyFilter<Team> filter = new PropertyFilter<Team>() {
				public boolean test(Team team) {
					Person current = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
					if(team.getOwner().equals(current) || team.getMemberSet().contains(current)) {
						return true;											
					}
					return false;
				}
			};

			return new FilteredDmlObservableSet<Project, Team>(project, "team", filter);
		}

		if (element instanceof Team) {
			Team team = (Team) element;
			return new DmlObservableSet<Team, Iteration>(team, "iteration");
		}

		// This check comes after Project and Team, so those types get their specific children
		// first if they are also composites.
		if (element instanceof PawsComposite) {
			PawsComposite composite = (PawsComposite) element;
			return new DmlObservableSet<PawsComposite, PawsComposite>(composite, "child");
		}

		// Any other element type has no child set, so it shows as a leaf.
		return null;
	}

	public Realm getRealm() {
		return null;
	}
}
