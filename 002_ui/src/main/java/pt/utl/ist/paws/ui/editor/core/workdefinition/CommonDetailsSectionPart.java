/*
 * Lays out the details shared by work-definition editors: a name field checked by NameValidator,
 * an optional owner combo, and a row of read-only ID, creation and modification values. Every
 * field is bound through the inherited context to a property of the input. Subclasses decide which
 * people the owner combo offers by implementing getUserListObservable.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.ui.databinding.validators.NameValidator;

public abstract class CommonDetailsSectionPart<Type extends WorkDefinition> extends SaveableFormSectionPart<Type> {
	private static final String ID_LABEL = "ID:";
	private static final String CREATED_LABEL = "Created:";
	private static final String OWNER_LABEL = "Owner:";
	private static final String DETAILS_SECTION = "Details";
	private static final String MODIFIED_LABEL = "Modified:";

	/**
	 * Set only by the constructor. When false, the owner label and combo are never created.
	 */
	private final boolean _showOwner;

	public CommonDetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Type input) {
		// This constructor shows the owner.
		this(parent, toolkit, page, input, true);
	}

	public CommonDetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Type input, boolean showOwner) {
		// The section is created with NO_TITLE, so the "Details" text set later is not drawn as a
		// heading.
		super(parent, toolkit, page, input, Section.NO_TITLE);
		_showOwner = showOwner;
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(DETAILS_SECTION);
		GridLayout layout = new GridLayout(1, false);
		// Zero margins let the inner composites line up with the section's edges.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		client.setLayout(layout);

		// Top composite
		Composite top = toolkit.createComposite(client);
		top.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Three columns fit the name field, the owner label and the owner combo on one row.
		// Without the owner, only the first column is filled.
		layout = new GridLayout(3, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		top.setLayout(layout);

		// Name section
		Text name = createText(top, SWT.BORDER);
		// The name is bound to the "name" property, and NameValidator checks it.
		_context.bindTextInput(name, _input, "name", new NameValidator());
		name.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		// Owner section
		if (_showOwner) {
			PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();
			toolkit.createLabel(top, OWNER_LABEL);
			CCombo owner = createCombo(top);
			// The combo's items come from the subclass's observable list, and its selection is
			// bound to the "owner" property as a Person.
			_context.bindItemsObservableList(owner, getUserListObservable(), Person.class);
			_context.bindSelectionInput(owner, _input, "owner", Person.class);
			// Only the current owner can change the owner. This is checked once, when the section
			// is built.
			owner.setEnabled(domainManager.getCurrentUser().equals(_input.getOwner()));
			owner.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		}

		// Bottom composite
		Composite bottom = toolkit.createComposite(client);
		bottom.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		RowLayout rowLayout = new RowLayout();
		// 20 pixels separate the ID, created and modified groups.
		rowLayout.spacing = 20;
		bottom.setLayout(rowLayout);
		// ID section
		Composite id = toolkit.createComposite(bottom);
		id.setLayout(new RowLayout());
		toolkit.createLabel(id, ID_LABEL);
		// The ID is a plain label rather than a binding, so its value is read only once.
		toolkit.createLabel(id, Integer.toString(_input.getIdInternal()));
		// Creation Date section
		Composite creation = toolkit.createComposite(bottom);
		creation.setLayout(new RowLayout());
		toolkit.createLabel(creation, CREATED_LABEL);
		// Both dates are bound outputs, so they track the "creation" and "modification"
		// properties.
		_context.createDateOutput(creation, _input, "creation", SWT.LEFT);
		// Modification Date section
		Composite modification = toolkit.createComposite(bottom);
		modification.setLayout(new RowLayout());
		toolkit.createLabel(modification, MODIFIED_LABEL);
		_context.createDateOutput(modification, _input, "modification", SWT.LEFT);
	}

	/**
	 * Supplies the people listed in the owner combo. It is called once while the section is built,
	 * and only when the owner is shown.
	 */
	protected abstract IObservableList getUserListObservable();
}
