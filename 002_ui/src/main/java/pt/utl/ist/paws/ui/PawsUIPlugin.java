package pt.utl.ist.paws.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.mylyn.core.PawsRepositoryConnector;

/**
 * The activator class controls the plug-in life cycle
 */
public class PawsUIPlugin extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "pt.utl.ist.paws.ui";

    // The shared instance
    private static PawsUIPlugin _plugin;

    /**
     * Gets the plug-in.
     *
     * @return Returns the shared instance.
     */
    public static PawsUIPlugin getDefault() {
        return _plugin;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext
     * )
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // Calls super.start first so the bundle is fully started before the instance is published.
        super.start(context);
        // getDefault returns null until this runs and again after stop.
        _plugin = this;
        // The instance is not kept. Only its construction is needed at this point.
        new PawsRepositoryConnector();
        PawsCommonPlugin.getDefault().getConnector();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop, so getDefault already returns null while shutdown proceeds.
        _plugin = null;
        super.stop(context);
    }

    public static ImageDescriptor getImageDescriptor(String path) {
        // The literal matches PLUGIN_ID. The result is null when the path cannot be found in the
        // bundle.
        return AbstractUIPlugin.imageDescriptorFromPlugin("pt.utl.ist.paws.ui", path);
    }
}
