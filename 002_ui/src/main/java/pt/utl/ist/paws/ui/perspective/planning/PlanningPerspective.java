/*
 * Supplies a workbench perspective factory whose initial layout is left exactly as the workbench
 * passes it, adding no views, folders or editors.
 */
package pt.utl.ist.paws.ui.perspective.planning;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PlanningPerspective implements IPerspectiveFactory
{
    /**
     * The perspective unique identifier.
     */
    public static final String ID = "pt.utl.ist.paws.ui.planning";
    
    /**
     * Empty constructor.
     */
    public PlanningPerspective()
    {
        
    }

    @Override
    public void createInitialLayout(IPageLayout layout)
    {
        
    }
}
