/*
 * Summary page of an iteration editor. It stacks details, path, dates, description, comments and
 * new-comment sections in a one-column grid and registers each one with the managed form. Saving
 * delegates to the base page, and each known consistency failure becomes an error message keyed to
 * the field it concerns, such as owner, start, end or name. The details section offers as users
 * the members of the iteration's team.
 */
package pt.utl.ist.paws.ui.editor.xp.iteration;

import dml.runtime.RequiredSlotException;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.core.exception.consistency.OverlapingTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationDatesSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommentsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommonDetailsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.DescriptionSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.NewCommentSectionPart;
import pt.utl.ist.paws.xp.XPIteration;

public class SummaryPage extends PawsFormPage implements IFormPage {

	// ----------------------------------------------------------------------
	// Local Classes
	// ----------------------------------------------------------------------

	class IterationDetailsSectionPart extends CommonDetailsSectionPart<XPIteration> {

		public IterationDetailsSectionPart(final Composite parent, final FormToolkit toolkit, final IWorkbenchPage page,
				final XPIteration input) {
			super(parent, toolkit, page, input);
		}

		protected IObservableList getUserListObservable() {
			// Looked up from _input's team each time it is called, through the plugin's domain
			// manager rather than the iteration itself.
			return PawsCommonPlugin.getDefault().getDomainManager().getTeamMembers(_input.getTeam());
		};
	}

	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------

	private static final String PAGE_ID = "summary";
	private static final String PAGE_TITLE = "Summary";

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public SummaryPage(final FormEditor editor) {
		super(editor, PAGE_ID, PAGE_TITLE);
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	@Override
	public void doSave(final IProgressMonitor monitor) {
		// Catch clauses are tried top to bottom, so each specific failure gets its own field key
		// and message. The final ConsistencyException catch handles whatever the earlier clauses
		// did not match.
		try {
			super.doSave(monitor);
		} catch (final WorkDefinitionWithoutOwner e) {
			this.addConsistencyErrorMessage("owner", "The iteration must have a owner.");
		} catch (final NegativeTimeSpanException e) {
			// Example: a start date later than the end date raises NegativeTimeSpanException, and
			// the message is shown under "start".
			this.addConsistencyErrorMessage("start", "Start date is after the end date.");
		} catch (final OverlapingTimeSpanException e) {
			this.addConsistencyErrorMessage("end", "This iteration's time span is overlaping a sibbling iteration.");
		} catch (final OutOfBoundsSubIterationException e) {
			// Reported under "start" even though the whole span lies outside the release.
			this.addConsistencyErrorMessage("start", "This iteration's time span is outside the boundaries of the release.");
		} catch (final NotUniqueNameException e) {
			this.addConsistencyErrorMessage("name", "Name not unique.");
		} catch (final RequiredSlotException e) {
			if (e.getSlotname().equals("start")) {
				this.addConsistencyErrorMessage(e.getSlotname(), "Start date is mandatory");
			}
			if (e.getSlotname().equals("end")) {
				this.addConsistencyErrorMessage(e.getSlotname(), "End date is mandatory");
			}
		} catch (final ConsistencyException e) {
			this.addConsistencyErrorMessage(e);
		}
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		super.createFormContent(managedForm);

		final FormToolkit toolkit = managedForm.getToolkit();
		final Composite parent = managedForm.getForm().getBody();
		parent.setLayout(new GridLayout(1, false));

		// Adapted from the editor input; every section below is built on this same iteration.
		final XPIteration iteration = (XPIteration) this.getEditorInput().getAdapter(XPIteration.class);
		// Sections are stacked in creation order. Details, path and dates keep their natural
		// height, while description, comments and new comment fill the width and split the
		// remaining height.
		final IterationDetailsSectionPart detailsSection = new IterationDetailsSectionPart(parent, toolkit, this.getSite()
				.getPage(), iteration);
		detailsSection.getSection().setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(detailsSection);

		final PathSectionPart pathSection = new PathSectionPart(parent, toolkit, this.getSite().getPage(), iteration);
		pathSection.getSection()
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(pathSection);

		// Start and end dates are edited here, which is why the date-related save failures are
		// keyed to "start" and "end".
		final IterationDatesSectionPart durationSection = new IterationDatesSectionPart(parent, toolkit, this.getSite()
				.getPage(), iteration);
		durationSection.getSection().setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(durationSection);

		final DescriptionSectionPart descriptionSection =
				new DescriptionSectionPart(parent, toolkit, this.getSite().getPage(), iteration);
		descriptionSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(descriptionSection);

		final CommentsSectionPart commentsSection = new CommentsSectionPart(parent, toolkit, this.getSite().getPage(),
				iteration);
		commentsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(commentsSection);

		// Registered last like the others, so the managed form covers this section when it commits
		// or refreshes its parts.
		final NewCommentSectionPart newCommentsSection = new NewCommentSectionPart(parent, toolkit, this.getSite()
				.getPage(), iteration);
		newCommentsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(newCommentsSection);
	}
}
