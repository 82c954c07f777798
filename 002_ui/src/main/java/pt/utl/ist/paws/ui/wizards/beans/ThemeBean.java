/*
 * Collects a name, description and project for a new XP theme. Setters store each value and fire a
 * change event, and createTheme builds the theme from them.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPTheme;

public class ThemeBean extends DomainBean {

	private XPProject _project;
	private String _name;
	private String _description;

	@Override
	public void dispose() {
		// Nothing to do...
	}

	/**
	 * The theme is created with its name and project and then given its description, all in one
	 * transaction; it is not returned to the caller.
	 */
	public void createTheme() {
		Transaction.withTransaction(new TransactionalCommand() {
			@Override
			public void doIt() {
				XPTheme theme = new XPTheme(getName(), getProject());
				theme.setDescription(getDescription());
			}
		});
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = _name;
		_name = name;
		firePropertyChange("name", oldValue, name);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		String oldValue = _description;
		_description = description;
		firePropertyChange("description", oldValue, description);
	}

	public XPProject getProject() {
		return _project;
	}

	public void setProject(XPProject project) {
		XPProject oldValue = _project;
		_project = project;
		firePropertyChange("project", oldValue, project);
	}
}
