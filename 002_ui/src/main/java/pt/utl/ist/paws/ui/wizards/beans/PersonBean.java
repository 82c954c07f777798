/*
 * Collects username, password, name and email in a wizard and turns them into a new XPPerson. Each
 * setter stores its value and fires a change event named after the field; createPerson reads all
 * of them in one transaction.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPPerson;

public class PersonBean extends DomainBean {

	private String _username;
	private String _password;
	private String _name;
	private String _email;

	@Override
	public void dispose() {
		// Nothing to do...
	}
	
	/**
	 * The person is created and filled inside a single transaction and is not returned. The
	 * password is stored only after passing through SecurityTools.encryptPassword, while this bean
	 * keeps the value as typed.
	 */
	public void createPerson() {

		Transaction.withTransaction(new TransactionalCommand() {
			@Override
			public void doIt() {
				XPPerson person = new XPPerson();
				person.setUsername(getUsername());
				person.setPassword(SecurityTools.encryptPassword(getPassword()));
				person.setName(getName());
				person.setEmail(getEmail());
			}
		});
	}

	public String getUsername() {
		return _username;
	}

	public void setUsername(String username) {
		String oldValue = getUsername();
		_username = username;
		firePropertyChange("username", oldValue, username);
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		String oldValue = getPassword();
		_password = password;
		firePropertyChange("password", oldValue, password);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = getName();
		_name = name;
		firePropertyChange("name", oldValue, name);
	}

	public String getEmail() {
		return _email;
	}

	public void setEmail(String email) {
		String oldValue = getEmail();
		_email = email;
		firePropertyChange("email", oldValue, email);
	}
}
