/*
 * Builds the summary page of the project editor as a single column of form sections that all edit
 * one XPProject. The sections are project details, dates, development pace, themes, description,
 * existing comments and a new comment. Each section is registered with the managed form. Saving
 * goes through the inherited doSave, and known consistency exceptions become per-field error
 * messages on the page. The theme section edits the project's theme relation directly: the add and
 * remove links change the domain inside STM transactions and then refresh the table and reflow the
 * form.
 */
package pt.utl.ist.paws.ui.editor.xp.project;

import dml.runtime.RequiredSlotException;

import jvstm.TransactionalCommand;
import jvstm.cps.ConsistencyException;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.editor.core.project.ProjectDatesSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommentsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommonDetailsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.DescriptionSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.NewCommentSectionPart;
import pt.utl.ist.paws.ui.view.xp.theme.ThemeTableViewerFactory;
import pt.utl.ist.paws.ui.wizards.NewThemeWizard;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPTheme;

public class SummaryPage extends PawsFormPage implements IFormPage {

    /**
     * Binds two spinners to the project's default release and iteration lengths, in days.
     */
    public class DevelopmentPaceSectionPart extends SaveableFormSectionPart<XPProject> {

	private static final String DEVELOPMENT_PACE_SECTION = "Development Pace";
	/**
	 * Release length may run from 5 to 365 days, and iteration length from 1 to 90. The spinners
	 * enforce these bounds.
	 */
	private static final int MIN_RELEASE_PERIOD = 5;
	private static final int MAX_RELEASE_PERIOD = 365;
	private static final int MIN_ITERATION_PERIOD = 1;
	private static final int MAX_ITERATION_PERIOD = 90;

	public DevelopmentPaceSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPProject input) {
	    super(parent, toolkit, page, input);
	}

	protected void initializeComponents(FormToolkit toolkit, Composite client) {
	    getSection().setText(DEVELOPMENT_PACE_SECTION);

	    // Two columns, so each label sits beside its spinner on one row.
	    client.setLayout(new GridLayout(2, false));

	    Spinner spinner;

	    toolkit.createLabel(client, "Default Release Duration (days):");

	    spinner = createSpinner(client, MIN_RELEASE_PERIOD, MAX_RELEASE_PERIOD);
	    // The spinner's selection is bound to the project's releasePeriod property through the
	    // section's binding context.
	    _context.bindSelectionInput(spinner, _input, "releasePeriod");
	    spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

	    toolkit.createLabel(client, "Default Iteration Duration (days):");

	    spinner = createSpinner(client, MIN_ITERATION_PERIOD, MAX_ITERATION_PERIOD);
	    _context.bindSelectionInput(spinner, _input, "iterationPeriod");
	    spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

	}

    }

    /**
     * Lists the project's themes in a table, with add and remove links in the section header.
     */
    public class ThemeSectionPart extends SaveableFormSectionPart<XPProject> {

	/**
	 * Set in initializeComponents; the link listeners read it when they are clicked.
	 */
	private TableViewer _viewer;

	public ThemeSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPProject input) {
	    super(parent, toolkit, page, input);
	}

	private Control createAddButton(FormToolkit toolkit, Composite parent) {
	    ImageHyperlink add;

	    add = toolkit.createImageHyperlink(parent, SWT.NONE);
	    add.setImage(PawsCommonUiImages.ADD.createImage());
	    add.addDisposeListener(e -> add.getImage().dispose());
	    add.setToolTipText("Add");
	    add.setBackground(null);

	    add.addHyperlinkListener(new HyperlinkAdapter() {
		public void linkActivated(HyperlinkEvent e) {
		    NewThemeWizard themeWizard = new NewThemeWizard(_input);
		    WizardDialog dialog = new WizardDialog(SummaryPage.this.getSite().getShell(), themeWizard);
		    int result = dialog.open();
		    // The table is refreshed only when the wizard finishes with OK; a cancel leaves it as
		    // it is.
		    if (result == Dialog.OK) {
			// The refresh reads the project's theme set, so it runs inside a transaction.
			Transaction.withTransaction(new TransactionalCommand() {
			    @Override
			    public void doIt() {
				_viewer.refresh();
				getManagedForm().reflow(true);
			    }
			});
		    }
		}
	    });

	    return add;
	}

	private Control createRemoveButton(FormToolkit toolkit, Composite parent) {
	    ImageHyperlink remove;

	    remove = toolkit.createImageHyperlink(parent, SWT.NONE);
	    remove.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_TOOL_DELETE));
	    remove.setToolTipText("Remove");
	    remove.setBackground(null);

	    remove.addHyperlinkListener(new HyperlinkAdapter() {
		public void linkActivated(HyperlinkEvent e) {
		    // The remove link can delete several selected themes in one click.
		    IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();

		    for (Object item : selection.toArray()) {
			if (item instanceof XPTheme) {
			    final XPTheme theme = (XPTheme) item;

			    // The loop stops at the first theme that still has stories. Themes earlier in the
			    // selection have already been deleted and stay deleted.
			    if (theme.hasAnyStory()) {
				PawsMessageDialog.cannotRemoveUsedTheme(SummaryPage.this.getEditorSite().getShell());
				return;
			    }
			    // Each theme gets its own transaction: it is first detached from the project, then
			    // deleted.
			    Transaction.withTransaction(new TransactionalCommand() {
				@Override
				public void doIt() {
				    _input.removeTheme(theme);
				    Transaction.deleteObject(theme);
				}
			    });

			    // Reflows after each removal so the section's size follows the shorter table.
			    getManagedForm().reflow(true);
			} else {
			    System.err.println("Unknown elements in theme list");
			}
		    }
		}
	    });

	    return remove;
	}

	/**
	 * Supplies the header controls: the add and remove links laid out in a row.
	 */
	protected Composite initializeControls(FormToolkit toolkit, Section section) {
	    Composite controls = toolkit.createComposite(section);
	    controls.setLayout(new RowLayout());
	    controls.setBackground(null);

	    createAddButton(toolkit, controls);
	    createRemoveButton(toolkit, controls);

	    return controls;
	}

	@SuppressWarnings("unchecked")
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
	    getSection().setText("Themes");

	    GridLayout layout = new GridLayout(5, false);
	    client.setLayout(layout);

	    ThemeTableViewerFactory factory;

	    factory = new ThemeTableViewerFactory(this, client, _page);
	    // The observable follows the project's "theme" relation, so the table shows the project's
	    // current themes.
	    DmlObservableSet<XPProject, XPTheme> input = new DmlObservableSet<XPProject, XPTheme>(_input, "theme");

	    _viewer = factory.makeTableViewer(input);
	    toolkit.adapt(_viewer.getTable());
	    // The table spans all five grid columns and takes the extra space in both directions.
	    _viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));

	    addViewer(_viewer);
	}

    }

    /**
     * Details section for an XP project that offers every user known to the domain manager as the
     * user list.
     */
    public class ProjectDetailsSectionPart extends CommonDetailsSectionPart<XPProject> {

	public ProjectDetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPProject input) {
	    super(parent, toolkit, page, input);
	}

	@Override
	protected IObservableList getUserListObservable() {
	    return PawsCommonPlugin.getDefault().getDomainManager().getAllUsers();
	}

    }

    public SummaryPage(FormEditor editor) {
	super(editor, "summary", "Summary");
    }

    /**
     * Runs the inherited save and turns each known consistency failure into an error message
     * attached to a field key.
     */
    public void doSave(IProgressMonitor monitor) {
	try {
	    super.doSave(monitor);
	} catch (RequiredSlotException e) {
	    // Only a missing "start" slot gets a message here.
	    if (e.getSlotname().equals("start")) {
		addConsistencyErrorMessage("start", "Start date is mandatory");
	    }
	} catch (WorkDefinitionWithoutOwner e) {
	    addConsistencyErrorMessage("owner", "The project must have a owner.");
	} catch (NegativeTimeSpanException e) {
	    addConsistencyErrorMessage("time", "Start date is after the end date.");
	} catch (NotUniqueNameException e) {
	    addConsistencyErrorMessage("name", "Name not unique.");
	} catch (ConsistencyException e) {
	    addConsistencyErrorMessage(e);

	}
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
	super.createFormContent(managedForm);

	FormToolkit toolkit = managedForm.getToolkit();
	Composite parent = managedForm.getForm().getBody();
	// One column, so the sections stack vertically in the order they are created.
	parent.setLayout(new GridLayout(1, false));

	XPProject input = (XPProject) getEditorInput().getAdapter(XPProject.class);

	ProjectDetailsSectionPart sectionPart;

	sectionPart = new ProjectDetailsSectionPart(parent, toolkit, getSite().getPage(), input);
	// The first three sections fill horizontally only. The themes, description and comment
	// sections fill both ways and share the extra height.
	sectionPart.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	// Registering the part with the managed form lets the form lifecycle reach it.
	getManagedForm().addPart(sectionPart);

	ProjectDatesSectionPart durationSectionPart;

	durationSectionPart = new ProjectDatesSectionPart(parent, toolkit, getSite().getPage(), input);
	durationSectionPart.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	getManagedForm().addPart(durationSectionPart);

	DevelopmentPaceSectionPart developmentPaceSectionPart;

	developmentPaceSectionPart = new DevelopmentPaceSectionPart(parent, toolkit, getSite().getPage(), input);
	developmentPaceSectionPart.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	getManagedForm().addPart(developmentPaceSectionPart);

	ThemeSectionPart themeSectionPart;

	themeSectionPart = new ThemeSectionPart(parent, toolkit, getSite().getPage(), input);
	themeSectionPart.getSection().setLayoutData(new GridData(GridData.FILL_BOTH));
	getManagedForm().addPart(themeSectionPart);

	DescriptionSectionPart descriptionPart;

	descriptionPart = new DescriptionSectionPart(parent, toolkit, getSite().getPage(), input);
	descriptionPart.getSection().setLayoutData(new GridData(GridData.FILL_BOTH));
	getManagedForm().addPart(descriptionPart);

	CommentsSectionPart commentsPart;

	commentsPart = new CommentsSectionPart(parent, toolkit, getSite().getPage(), input);
	commentsPart.getSection().setLayoutData(new GridData(GridData.FILL_BOTH));
	getManagedForm().addPart(commentsPart);

	NewCommentSectionPart newCommentPart;

	newCommentPart = new NewCommentSectionPart(parent, toolkit, getSite().getPage(), input);
	newCommentPart.getSection().setLayoutData(new GridData(GridData.FILL_BOTH));
	getManagedForm().addPart(newCommentPart);

    }
}
