/*
 * Builds the summary page of a release. It stacks sections for details, path, dates, description,
 * existing comments and a new comment, each added to the managed form. doSave maps each known
 * consistency failure to a message under a field key. Specific exceptions are caught before the
 * general ConsistencyException, which reports anything else.
 */
package pt.utl.ist.paws.ui.editor.xp.release;

import dml.runtime.RequiredSlotException;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.runtime.IProgressMonitor;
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
import pt.utl.ist.paws.xp.XPRelease;

public class SummaryPage extends PawsFormPage implements IFormPage {

	/**
	 * Restricts the owner choices to the members of the release's team, which are fetched through
	 * the plugin's domain manager.
	 */
	public class ReleaseDetailsSectionPart extends CommonDetailsSectionPart<XPRelease> {
		public ReleaseDetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPRelease input) {
			super(parent, toolkit, page, input);
		}

		@Override
		protected IObservableList getUserListObservable() {
			return PawsCommonPlugin.getDefault().getDomainManager().getTeamMembers(_input.getTeam());
		}
		
	}

	public SummaryPage(FormEditor editor) {
		super(editor, "summary", "Summary");
	}

	/**
	 * The first argument of each message names the field it belongs to. The three time-span
	 * failures share the "time" key, so a negative span, an overlap with a sibling release and a
	 * span outside the project all show against the date fields.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			super.doSave(monitor);
		} catch (WorkDefinitionWithoutOwner e) {
			addConsistencyErrorMessage("owner", "The release must have a owner.");
		} catch (NegativeTimeSpanException e) {
			addConsistencyErrorMessage("time", "Start date is after the end date.");
		}  catch (OverlapingTimeSpanException e) {
			addConsistencyErrorMessage("time", "This release's time span is overlaping a sibbling release.");
		} catch (OutOfBoundsSubIterationException e) {
			addConsistencyErrorMessage("time", "This release's time span is outside the boundaries of the project.");
		} catch (RequiredSlotException e) {
			// Only the "start" and "end" slots produce a message. For any other slot name the
			// exception is caught and no message is added.
			if (e.getSlotname().equals("start"))
				addConsistencyErrorMessage(e.getSlotname() ,"Start date is mandatory");
			if (e.getSlotname().equals("end"))
				addConsistencyErrorMessage(e.getSlotname() ,"End date is mandatory");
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
		parent.setLayout(new GridLayout(1, false));

		XPRelease release = (XPRelease) getEditorInput().getAdapter(XPRelease.class);
		
		ReleaseDetailsSectionPart detailsSection = new ReleaseDetailsSectionPart(parent, toolkit, getSite().getPage(), release);
		detailsSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		getManagedForm().addPart(detailsSection);
		
		PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), release);
		pathSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		getManagedForm().addPart(pathSection);
		
		// This section shows the release's start and end dates, which the RequiredSlotException
		// and time-span messages above refer to.
		IterationDatesSectionPart durationSection = new IterationDatesSectionPart(parent, toolkit, getSite().getPage(), release);
		durationSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		getManagedForm().addPart(durationSection);
		
		// The description and both comment sections grab space both ways. The first three sections
		// grab only width.
		DescriptionSectionPart descriptionSection = new DescriptionSectionPart(parent, toolkit, getSite().getPage(), release);
		descriptionSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		getManagedForm().addPart(descriptionSection);
		
		CommentsSectionPart commentsSection = new CommentsSectionPart(parent, toolkit, getSite().getPage(), release);
		commentsSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		getManagedForm().addPart(commentsSection);
		
		NewCommentSectionPart newCommentsSection = new NewCommentSectionPart(parent, toolkit, getSite().getPage(), release);
		newCommentsSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		getManagedForm().addPart(newCommentsSection);
	}
	
}
