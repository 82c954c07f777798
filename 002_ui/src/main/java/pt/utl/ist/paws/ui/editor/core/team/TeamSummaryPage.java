/*
 * Builds the summary tab of the team editor. It stacks details, path, description, existing
 * comments and a new-comment box, all bound to the team from the editor input and registered with
 * the managed form. The details section differs from its generic base only in offering the members
 * of the team's project as its user list. Saving reports consistency failures as form messages
 * instead of letting them escape.
 */
package pt.utl.ist.paws.ui.editor.core.team;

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
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommentsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommonDetailsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.DescriptionSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.NewCommentSectionPart;

public class TeamSummaryPage extends PawsFormPage implements IFormPage {

	private static final String PAGE_TITLE = "Summary";
	private static final String PAGE_ID = "summary";
	
	/**
	 * Narrows the common details section's user list to the people on the team's project.
	 */
	class TeamDetailsSectionPart extends CommonDetailsSectionPart<Team> {

		public TeamDetailsSectionPart(Composite parent, FormToolkit toolkit,
				IWorkbenchPage page, Team input) {
			super(parent, toolkit, page, input);
		}

		 @Override
		 protected IObservableList getUserListObservable() {
			 // Reads the project through the team when the list is asked for, so it follows the
			 // team's current project.
			 return PawsCommonPlugin.getDefault().getDomainManager().getProjectMembers(_input.getProject());
		 }
		
	}
	
	public TeamSummaryPage(FormEditor editor) {
		super(editor, PAGE_ID, PAGE_TITLE);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			// Catching here keeps a failed save on the page as a message rather than an unhandled
			// exception.
			super.doSave(monitor);
		} catch (ConsistencyException e) {
			addConsistencyErrorMessage(e);
		}
	}
	
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		
		FormToolkit toolkit = managedForm.getToolkit();
		Composite parent = managedForm.getForm().getBody();
		
		// A single column stacks the sections top to bottom in the order they are added below.
		parent.setLayout(new GridLayout(1, false));		

		Team team = ((Team) getEditorInput().getAdapter(Team.class));
		
		TeamDetailsSectionPart detailsSection = new TeamDetailsSectionPart( parent, toolkit, getSite().getPage(), team);
		// Details and path stretch only horizontally, while the description and comment sections
		// below fill both ways and share the leftover height.
		detailsSection.getSection().setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));  
		
		// Registering each part with the managed form brings it into the form's dirty tracking and
		// saving.
		getManagedForm().addPart(detailsSection);
		
		PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), team);
		pathSection.getSection().setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
		
		getManagedForm().addPart(pathSection);
		
		DescriptionSectionPart descriptionSection = new DescriptionSectionPart(parent, toolkit, getSite().getPage(), team);
		descriptionSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		getManagedForm().addPart(descriptionSection);
		
		CommentsSectionPart commentsSection = new CommentsSectionPart(parent, toolkit, getSite().getPage(), team);
		commentsSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		getManagedForm().addPart(commentsSection);
		
		NewCommentSectionPart newCommentsSection = new NewCommentSectionPart(parent, toolkit, getSite().getPage(), team);
		newCommentsSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		getManagedForm().addPart(newCommentsSection);
	}

	
}
