package pt.utl.ist.paws.common.ui.editor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.ui.BindingContext;

/**
 * Section part showing an input. Its controls are built when the part is added to a managed form:
 * first the title bar controls, then the client.
 */
public abstract class DefaultFormSectionPart<T> extends SectionPart {
	protected final T _input;
	protected final IWorkbenchPage _page;
	/** Bound edits mark the part dirty. */
	protected final BindingContext _context = new BindingContext(this::markDirty);
	final FormToolkit _toolkit;

	public DefaultFormSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, T input) {
		this(parent, toolkit, page, input, Section.TITLE_BAR);
	}

	public DefaultFormSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, T input, int sectionStyle) {
		super(parent, toolkit, sectionStyle);
		_toolkit = toolkit;
		_page = page;
		_input = input;
	}

	@Override
	public void initialize(IManagedForm form) {
		super.initialize(form);
		Section section = getSection();
		Composite controls = initializeControls(_toolkit, section);
		if (controls != null) {
			section.setTextClient(controls);
		}
		Composite client = _toolkit.createComposite(section);
		initializeComponents(_toolkit, client);
		section.setClient(client);
	}

	/** Returns the controls for the section's title bar; none by default. */
	protected Composite initializeControls(FormToolkit toolkit, Section section) {
		return null;
	}

	protected abstract void initializeComponents(FormToolkit toolkit, Composite client);
}
