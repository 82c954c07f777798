package pt.utl.ist.paws.mylyn.core;

/**
 * The connector of the PAWS task repository. Tasks are made by PawsCommonUiPlugin.newTaskEditor
 * in the repository that PawsCommonPlugin.getCurrentRepository names, so building one does nothing
 * more.
 */
public class PawsRepositoryConnector {
}
