/*
 * Builds the project editor's Tracking page, which for now sets up only a one-column form body for
 * the XP project. Saving delegates to the inherited form page.
 */
package pt.utl.ist.paws.ui.editor.xp.project;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;

import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.xp.XPProject;

public class TrackingPage extends PawsFormPage implements IFormPage {
    
    public TrackingPage(FormEditor editor) {
	super(editor, "tracking", "Tracking");
    }
    
    /**
     * A consistency failure during save is reported as an error message on the page instead of
     * being thrown.
     */
    public void doSave(IProgressMonitor monitor) {
	try {
	    super.doSave(monitor);
	} catch (ConsistencyException e) {
	    addConsistencyErrorMessage(e);
	}
    }
    
    @Override
    protected void createFormContent(IManagedForm managedForm) {
	super.createFormContent(managedForm);
	
	managedForm.getToolkit();
	Composite parent = managedForm.getForm().getBody();
	parent.setLayout(new GridLayout(1, false));
	
	XPProject input = (XPProject) getEditorInput().getAdapter(XPProject.class); 
    }
}
