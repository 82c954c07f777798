/*
 * Gives tree children for UI bean objects by following one level of the bean hierarchy per type. A
 * ProjectBean yields its teams, a TeamBean its releases, an XPReleaseBean its iterations and a
 * StoryBean its tasks. The root input set is passed through unchanged.
 */
package pt.utl.ist.paws.ui.view.factories;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.internal.databinding.observable.tree.IUnorderedTreeProvider;

import pt.utl.ist.paws.common.beans.ProjectBean;
import pt.utl.ist.paws.common.beans.StoryBean;
import pt.utl.ist.paws.common.beans.TeamBean;
import pt.utl.ist.paws.common.beans.XPReleaseBean;

public class DomainBeanTreeContentProvider implements IUnorderedTreeProvider {
	public IObservableSet createChildSet(Object element) {
		// The viewer's input set is returned as-is, so it forms the root level.
		if (element instanceof IObservableSet) {
			return (IObservableSet) element;
		}
		if (element instanceof ProjectBean) {
			return ((ProjectBean)element).getTeams();
		}
		if (element instanceof TeamBean) {
			return ((TeamBean)element).getReleases();
		}
		if (element instanceof XPReleaseBean) {
			return ((XPReleaseBean)element).getIterations();
		}
		if (element instanceof StoryBean) {
			return ((StoryBean)element).getTasks();
		}
		
		// Every other bean type, iteration beans included, yields null and is shown as a leaf.
		return null;
	}

	public Realm getRealm() {
		return null;
	}
}
