package pt.utl.ist.paws.common.ui.wizard;

import org.eclipse.jface.wizard.WizardPage;

import pt.utl.ist.paws.common.ui.BindingContext;

/**
 * Wizard page whose bound edits reach the beans at once.
 */
public abstract class PawsWizardPage extends WizardPage {
	protected final BindingContext _context = new BindingContext(null);

	protected PawsWizardPage(String pageName) {
		super(pageName);
	}
}
