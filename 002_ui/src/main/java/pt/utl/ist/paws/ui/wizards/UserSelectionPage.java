/*
 * A wizard page that shows a list of people taken from one bean property and writes the chosen
 * person to another bean's property. Single selection mode lets at most one row be chosen, and the
 * page is complete exactly when one row is selected.
 */
package pt.utl.ist.paws.ui.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.core.Person;

public class UserSelectionPage<P extends Person> extends PawsWizardPage
{

	private final Class<P> _personClass;
	private final Object _listBean;
	private final Object _bean;
	private final String _listProperty;
	private final String _property;

	public UserSelectionPage(String name, Object listBean, String listProperty, Object bean, String property,
			Class<P> personClass)
	{
		super(name);
		_listBean = listBean;
		_listProperty = listProperty;
		_bean = bean;
		_property = property;
		_personClass = personClass;

		setPageComplete(false);
	}

	public void createControl(Composite parent)
	{
		Composite control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(1, false));

		final List people = new List(control, SWT.SINGLE);
		_context.bindItemsList(people, _listBean, _listProperty, Person.class);
		// Items come from _listBean's _listProperty, while the selection is bound to _bean's
		// _property.
		_context.bindSelectionInput(people, _bean, _property, Person.class);
		people.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		people.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				setPageComplete(people.getSelectionCount() == 1);
			}
		});

		setControl(control);

		// Checked once after binding, so a selection that is already present counts without a
		// click.
		setPageComplete(people.getSelectionCount() == 1);
	}

}
