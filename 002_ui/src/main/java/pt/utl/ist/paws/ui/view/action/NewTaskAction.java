/*
 * Opens a new task editor for the story selected in a view, using the current repository from the
 * common plugin and the view's workbench page. init and selectionChanged store the view and
 * selection that run needs, and run(IAction) forwards to run.
 */
package pt.utl.ist.paws.ui.view.action;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;
import pt.utl.ist.paws.xp.XPStory;

public class NewTaskAction extends Action implements IViewActionDelegate, IExecutableExtension
{

    private IViewPart _view;
    private ISelection _selection;

    public NewTaskAction()
    {
        super();
    }

    public void run()
    {
        IStructuredSelection selection = (IStructuredSelection) _selection;
        // Only the first selected element is used and it must be an XPStory; it is passed to the
        // editor factory along with a null third argument.
        XPStory story = (XPStory) selection.getFirstElement();
        PawsCommonUiPlugin.newTaskEditor(PawsCommonPlugin.getDefault()
                .getCurrentRepository(), _view.getSite().getPage(), null, story);
    }

    public void run(IAction action)
    {
        run();
    }

    public void init(IViewPart view)
    {
        _view = view;
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        _selection = selection;
    }

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
            throws CoreException
    {

    }
}
